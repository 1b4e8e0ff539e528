/*
 * Shows a water customer's bill periods as cards, or one empty-state card when there are none. The
 * item count and the view type follow the same rule: a null or empty list becomes a single
 * EMPTY_VIEW row, and otherwise there is one VIEW_ITEM row per Detail. Binding writes labelled
 * texts for meter readings, consumption, reading dates, the total and the debt status. It also
 * passes the debt flag, together with the card, to Constant.changeLabelDetailWaterBill. Rows here
 * have no click handling.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat
import java.text.NumberFormat

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.water.DATA
import vn.briveren.digo.citizens.model.water.detailwaterbill.Detail

class DataListDetailWaterBillAdapter(var list: List<Detail>?, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val EMPTY_VIEW = 1000
    private val VIEW_ITEM = 1
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvTerm: TextView = itemView.findViewById(R.id.tv_term)
        val tvNumStart: TextView = itemView.findViewById(R.id.tv_NumStart)
        val tvNumEnd: TextView = itemView.findViewById(R.id.tv_NumEnd)
        val tvSpent: TextView = itemView.findViewById(R.id.tvSpent)
        val tvStartDate: TextView = itemView.findViewById(R.id.tvStartDate)
        val tvEndDate: TextView = itemView.findViewById(R.id.tvEndDate)
        val tvCost: TextView = itemView.findViewById(R.id.tvCost)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val cvWaterBill: CardView = itemView.findViewById(R.id.items_list_waterbill_cav_bg)
    }
    inner class NothingYetViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.rootView.context)
        if (viewType == EMPTY_VIEW) {
            val nothingYetView = inflater.inflate(R.layout.item_empty, parent, false)
            v = NothingYetViewHolder(nothingYetView)
        } else {
            val view = inflater.inflate(R.layout.item_list_detail_waterbill, parent, false)
            v = ItemViewHolder(view)
        }
        return v
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ItemViewHolder) {
                // Each label is built with a string template, so a null field shows up as the text
                // null.
                holder.tvTerm.text = "Kỳ ${list?.get(position)?.KYHD}"
                holder.tvNumStart.text = "Chỉ số đầu: ${list?.get(position)?.CHISODAU}"
                holder.tvNumEnd.text = "Chỉ số cuối: ${list?.get(position)?.CHISOCUOI}"
                holder.tvSpent.text = "Tiêu thụ: ${list?.get(position)?.KLTIEUTHU} (m3)"
                // Splitting on T keeps only the date part of a timestamp shaped like
                // yyyy-MM-ddTHH:mm:ss, and a value without a T is shown whole.
                val startDate = list?.get(position)?.NGAYNHAP_TT?.split("T")
                holder.tvStartDate.text = "Ngày ghi đầu: ${startDate?.get(0)}"
                val endDate = list?.get(position)?.NGAYNHAP?.split("T")
                holder.tvEndDate.text = "Ngày ghi cuối: ${endDate?.get(0)}"
                // HETNO is passed in its text form, true or false, rather than as a Boolean.
                Constant.changeLabelDetailWaterBill(
                    "${list?.get(position)?.HETNO}",
                    holder.cvWaterBill
                )
                // The pattern keeps no decimals and groups thousands with the default locale's
                // separator, so 1234567.4 becomes 1,234,567 where that separator is a comma.
                val formatter: NumberFormat = DecimalFormat("#,###")
                val sum: String = formatter.format(list?.get(position)?.TONGTIEN)
                holder.tvCost.text = "Tổng tiền: ${sum} VNĐ"

                // The status text comes from the same HETNO flag handed to Constant above. A
                // failure earlier in this block skips this step and leaves whatever text the view
                // already had.
                if (list!![position].HETNO) {
                    holder.tvStatus.text = "Tình trạng: Hết nợ"
                } else {
                    holder.tvStatus.text = "Tình trạng: Còn nợ"

                }
            } else {
                holder as NothingYetViewHolder
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // One Detail yields 1 row and ten yield 10, but an empty or null list still yields 1 row
        // for the empty-state layout.
        return list?.let {
            if (it.isNotEmpty()) {
                it.size
            } else {
                1
            }
        } ?: 1
    }

    override fun getItemViewType(position: Int): Int {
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
