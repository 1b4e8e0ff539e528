/*
 * Shows a vertical list of SectionData, each with its name, a view-all link and a horizontal row
 * of its articles built by DataListSubjectAdapter. Article taps go to itemListener, and a view-all
 * tap sends the section, repackaged as a ContentX, to viewAllListener.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.common.SectionData
import vn.briveren.digo.citizens.model.news.ContentX

/**
 * One section per special subject: its name, a "view all" link and a row of its articles.
 */
class ListCategoryAdapter(
    private val context: Context,
    private val sections: ArrayList<SectionData>,
    private val viewAllListener: OnViewsAllListener,
    private val itemListener: DataListSubjectAdapter.OnItemListener
) : RecyclerView.Adapter<ListCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_category, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = sections[position]
        holder.tvName.text = section.name
        // A new layout manager and inner adapter are made on every bind, so a recycled row shows
        // only the current section's articles.
        holder.revContent.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.revContent.adapter = DataListSubjectAdapter(section.list, itemListener)
    }

    override fun getItemCount(): Int = sections.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.item_category_tv_name)
        val tvViewAll: TextView = view.findViewById(R.id.item_category_tv_view_all)
        val revContent: RecyclerView = view.findViewById(R.id.item_category_rev)

        init {
            tvViewAll.setOnClickListener {
                // The position is read at tap time, so the link follows whichever section the
                // recycled holder now shows.
                val section = sections[adapterPosition]
                // The section's id, image id and name are copied into a ContentX, the type the
                // listener takes.
                viewAllListener.onItemClick(ContentX(section.id, section.imageId, section.name))
            }
        }
    }

    interface OnViewsAllListener {
        fun onItemClick(contentX: ContentX)
    }
}
