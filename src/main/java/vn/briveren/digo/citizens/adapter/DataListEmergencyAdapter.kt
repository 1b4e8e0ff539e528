/*
 * Shows emergency bookmarks as rows of icon, name and phone number, drawn from the public lists
 * field. filterList swaps in another list and redraws every row. A tap on a row's call button, not
 * on the row itself, passes that row's bookmark to the OnItemListener.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.emergencybookmark.Emergencybookmark

class DataListEmergencyAdapter(
    var lists: ArrayList<Emergencybookmark>,
    private val mOnItemListener: OnItemListener,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_list_emergencybookmark, parent, false)
        return ViewHolder(
            view,
            mOnItemListener
        )
    }

    override fun getItemCount(): Int {
        return lists.size
    }

    /**
     * Keeps the given list itself, not a copy, and notifyDataSetChanged rebinds every visible row
     * because no per-item changes are reported.
     */
    fun filterList(filteredList: ArrayList<Emergencybookmark>) {
        lists = filteredList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ViewHolder) {
                // icon is used as a drawable resource id.
                holder.imgViewLogo.setImageResource(lists[position].icon)
                holder.tvName.text = lists[position].name
                holder.tvSDT.text = lists[position].numberPhone
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning the position makes every row its own view type, so onCreateViewHolder runs for
     * each new position and no holder is shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(view: View, onItemListener: OnItemListener) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgViewLogo: ImageView = view.findViewById(R.id.imgView)
        val tvName: TextView = view.findViewById(R.id.tvTitle)
        val tvSDT: TextView = view.findViewById(R.id.tvContent)
        private var onItemListener: OnItemListener? = onItemListener

        init {
            // Only the call button listens for clicks; taps elsewhere on the row reach no listener
            // here.
            val imgButtonCall: ImageButton = view.findViewById(R.id.img_Call)
            imgButtonCall.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (onItemListener != null) {
                onItemListener!!.onItemClick(lists[adapterPosition])
            }
        }
    }

    interface OnItemListener {
        fun onItemClick(emergencybookmark: Emergencybookmark)
    }
}
