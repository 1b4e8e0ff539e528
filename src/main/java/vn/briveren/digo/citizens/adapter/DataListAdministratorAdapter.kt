/*
 * Shows a list of Administrative entries as tappable rows, each with an icon, a name and an
 * address. Rows are filled from the current list, and a tap reports the entry at that row through
 * OnItemListener. filterList swaps the whole list, and both binding and clicks read that same
 * field, so they agree on which entry a position means.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.administrative.Administrative

class DataListAdministratorAdapter(var lists: ArrayList<Administrative>, private val mOnItemListener: OnItemListener, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(view: View, private var onItemListener: OnItemListener) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgViewLogo: ImageView = itemView.findViewById(R.id.imgView)
        val tvName: TextView = itemView.findViewById(R.id.tvTitle)
        val tvAddress: TextView = itemView.findViewById(R.id.tvContent)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The entry is looked up when the row is tapped, so after filterList the click
            // resolves against the new list.
            onItemListener.onItemClick(lists[adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same layout.
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_administrative, parent, false)
        return ViewHolder(view, mOnItemListener)
    }

    override fun getItemCount(): Int {
        return lists.size
    }

    fun filterList(filteredList: ArrayList<Administrative>) {
        lists = filteredList
        // The full refresh redraws every row, because no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ViewHolder) {
                // A null icon throws here, and the catch below swallows it, so this row's name and
                // address are not written.
                holder.imgViewLogo.setImageResource(lists[position].icon!!)
                holder.tvName.text = lists[position].tenDonVi
                holder.tvAddress.text = lists[position].diaChi
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so a holder is only reused for the same position.
        return position
    }

    interface OnItemListener {
        fun onItemClick(administrative: Administrative)
    }
}
