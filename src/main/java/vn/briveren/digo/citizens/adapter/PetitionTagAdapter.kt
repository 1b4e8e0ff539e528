/*
 * Shows paged Tag items as checkable rows in the platform single- or multiple-choice row layout.
 * The ticked ids live in selected, so ticks survive paging and recycling. Each tap updates that
 * set, redraws all rows and reports the tag and its new state.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.model.petition.Tag

/**
 * The paged petition fields (tags) to tick: any number of them, or one at a time when single (a
 * new tick replaces the old). onChange gets the tapped tag and whether it is now ticked.
 */
class PetitionTagAdapter(
    private val single: Boolean,
    private val onChange: (Tag, Boolean) -> Unit
) : PagedListAdapter<Tag, PetitionTagAdapter.ViewHolder>(DIFF) {

    /**
     * Holds ids rather than tags, so a re-fetched tag with the same id stays ticked.
     */
    private val selected = LinkedHashSet<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (single) android.R.layout.simple_list_item_single_choice else android.R.layout.simple_list_item_multiple_choice
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false) as CheckedTextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = getItem(position) ?: return
        // A tag without an id cannot be tracked in selected, so its row is left unbound.
        val id = tag.id ?: return
        holder.text.text = tag.name
        holder.text.isChecked = id in selected
        holder.text.setOnClickListener {
            val check = id !in selected
            // In single mode the set is emptied first, so a new tick replaces the old one. For
            // example, {a} becomes {b} after tapping b, and {} after tapping b again.
            if (single) selected.clear()
            if (check) selected.add(id) else selected.remove(id)
            notifyDataSetChanged()
            onChange(tag, check)
        }
    }

    class ViewHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Tag>() {
            override fun areItemsTheSame(oldItem: Tag, newItem: Tag) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Tag, newItem: Tag) = oldItem == newItem
        }
    }
}
