/*
 * Lists procedure costs, showing the last Cost as a footer total row with its own layout.
 * getItemViewType marks only the final position as FOOTERVIEW, and onCreateViewHolder inflates the
 * footer or plain layout to match. Both holder kinds are bound from the same Cost name and
 * formatVND amount. With four costs, rows 0 to 2 are plain and row 3 is the footer. A single cost
 * shows only a footer, and an empty list shows nothing.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.helper.formatVND
import vn.briveren.digo.citizens.model.publicservices.Cost

class ListCostAdapter (private val listCost: ArrayList<Cost>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * This value differs from the 0 that the default getItemViewType returns for the other
         * rows.
         */
        const val FOOTERVIEW = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOTERVIEW) FooterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.items_footer_procedure_cost, parent, false)
        )
        else MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_cost, parent, false)
        )

    }

    override fun getItemViewType(position: Int): Int {

        // The footer position follows the list size, so whatever Cost is last is shown as the sum
        // row.
        return when (position) {

            (listCost.size - 1) -> FOOTERVIEW

            else ->

                super.getItemViewType(position)


        }
    }

    override fun getItemCount() = listCost.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder) {
                is MyViewHolder -> {
                    holder.nameCost.text = listCost[position].typeName
                    holder.cost.text = formatVND(listCost[position].cost)

                }
                is FooterHolder -> {
                    // The footer shows the last Cost's own name and amount, with no total worked
                    // out here.
                    holder.nameCostSum.text = listCost [position].typeName
                    holder.costSum.text = formatVND(listCost[position].cost)

                }

            }
        } catch (e: Exception) {
            // Binding errors are printed and the row is left as it was.
            e.printStackTrace()
        }

    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        val nameCost: TextView = view.findViewById(R.id.tv_cost_name)
        val cost: TextView = view.findViewById(R.id.tv_cost_value)

    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameCostSum: TextView = view.findViewById(R.id.tv_sum)

        val costSum: TextView = view.findViewById(R.id.tv_sum_value)
    }


}
