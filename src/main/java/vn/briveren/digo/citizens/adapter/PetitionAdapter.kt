/*
 * Shows a PagedList of PetitionList rows with thumbnail, title, created date and tag name, and
 * passes a tapped petition to onClick. DIFF matches petitions by id, so page updates redraw only
 * rows whose petition changed.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.petition.PetitionList
import vn.briveren.digo.citizens.utils.loadImageFromId1022

/**
 * The paged petitions, in the home screen's petition row; a tap hands the petition to onClick.
 */
class PetitionAdapter(private val onClick: (PetitionList) -> Unit) :
    PagedListAdapter<PetitionList, PetitionAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.items_list_pa_home, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a placeholder not yet paged in, and the row is left as it was.
        val petition = getItem(position) ?: return
        holder.tvTitle.text = petition.title
        // createdDate is shown as given, with no formatting.
        holder.tvDate.text = petition.createdDate
        holder.tvTag.text = petition.tag.name
        loadImageFromId1022(holder.imgContent, petition.thumbnailId)
        // The click listener is set again on every bind, so a recycled row always sends its
        // current petition.
        holder.itemView.setOnClickListener { onClick(petition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgContent: ImageView = view.findViewById(R.id.fr_home_items_pa_img_content)
        val tvTitle: TextView = view.findViewById(R.id.fr_home_items_pa_tv_title)
        val tvDate: TextView = view.findViewById(R.id.fr_home_items_pa_tv_date)
        val tvTag: TextView = view.findViewById(R.id.fr_home_items_pa_tv_tag)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PetitionList>() {
            // The same id means the same petition, and areContentsTheSame then uses equals to
            // decide on a redraw.
            override fun areItemsTheSame(oldItem: PetitionList, newItem: PetitionList) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PetitionList, newItem: PetitionList) = oldItem == newItem
        }
    }
}
