/*
 * Lists a dossier's ProCost entries, each with its type name and its cost formatted as VND by
 * formatVND. The list is fixed at construction.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.helper.formatVND
import vn.briveren.digo.citizens.model.publicservices.ProCost

/**
 * One row per cost of a submitted dossier: its name and its amount.
 */
class ListCostUpdateAdapter(private val listCost: List<ProCost>) :
    RecyclerView.Adapter<ListCostUpdateAdapter.MyViewHolder>() {

    /**
     * Holds the two text views found once per inflated row, so binding only sets text.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameCost: TextView = view.findViewById(R.id.tv_cost_name)
        val cost: TextView = view.findViewById(R.id.tv_cost_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_list_cost, parent, false)
    )

    override fun getItemCount() = listCost.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Both texts come from the same list element. The list is never changed here, so
        // getItemCount and the binds stay in step.
        holder.nameCost.text = listCost[position].typeName
        holder.cost.text = formatVND(listCost[position].cost)
    }
}
