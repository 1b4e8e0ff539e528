/*
 * Lists water customers as tappable rows, or shows a single placeholder row when there are none.
 * getItemCount and getItemViewType both treat a null or empty list as one EMPTY_VIEW row.
 * onCreateViewHolder picks the layout from that type, and onBindViewHolder fills only real rows.
 * Tapping a real row hands its DATA to OnItemListener.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.water.DATA

class DataListCustomerWaterAdapter(var list: List<DATA>?, private val mOnItemListener: OnItemListener, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This must differ from VIEW_ITEM, since onCreateViewHolder tells the two layouts apart only
     * by this number.
     */
    private val EMPTY_VIEW = 1000 // Hiện thị trạng thái trống
    private val VIEW_ITEM = 1 // Hiện thị danh sách

    // Giao diện Trống
    inner class NothingYetViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Giao diện điền vào Recycle View
    inner class ItemViewHolder(view: View, private var onItemListener: OnItemListener) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        val tvMaKH: TextView = itemView.findViewById(R.id.tv_maKH)
        val tvTenKH: TextView = itemView.findViewById(R.id.tv_tenKH)
        val tvDiachi: TextView = itemView.findViewById(R.id.tvDiachiKH)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Only customer rows get this listener, so the placeholder row never reports a click.
            onItemListener.onItemClick(list?.get(adapterPosition))
        }
    }

    // Giao diện tạo ban đầu
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: RecyclerView.ViewHolder
        // Layouts are inflated with the context of the parent's root view, not the context passed
        // to the constructor.
        val inflater = LayoutInflater.from(parent.rootView.context)
        if (viewType == EMPTY_VIEW) {
            val nothingYetView = inflater.inflate(R.layout.item_empty_cus_waterbill, parent, false)
            v = NothingYetViewHolder(nothingYetView)
        } else {
            val view = inflater.inflate(R.layout.list_item_waterbill, parent, false)
            v = ItemViewHolder(view, mOnItemListener)
        }
        return v
    }

    // Ràng buộc giao diện
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ItemViewHolder) {
                // A missing record or field shows as an empty string instead of the text null.
                holder.tvMaKH.text = list?.get(position)?.IDKH ?: ""
                holder.tvTenKH.text = list?.get(position)?.TENKH ?: ""
                holder.tvDiachi.text = list?.get(position)?.DIACHI ?: ""
            } else {
                // The placeholder has no fields to fill, and the cast only confirms the holder
                // type; a mismatch would throw into the catch.
                holder as NothingYetViewHolder
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Kiểm tra xem có danh sách như yêu cầu không
    override fun getItemCount(): Int {
        // For example, three customers give 3 rows, while an empty or null list gives 1 row so
        // that the empty-state layout still appears.
        return list?.let {
            if (it.isNotEmpty()) {
                it.size
            } else {
                1
            }
        } ?: 1
    }

    // xử lý logic cho extend (empty list or full list)
    override fun getItemViewType(position: Int): Int {
        // Position is ignored, because the type depends only on whether the list has entries,
        // which matches the count above.
        list?.also {
            if (it.isNotEmpty()) {
                return VIEW_ITEM
            }
        }
        return EMPTY_VIEW
    }

    interface OnItemListener {
        fun onItemClick(customer: DATA?)
    }

}
