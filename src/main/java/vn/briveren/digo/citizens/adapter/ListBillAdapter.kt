/*
 * Shows a PagedList of Bill as rows of period, customer, amount in VND and paid status, and sends
 * taps to onClick. DIFF lets the paging adapter match bills by id and redraw a row only when its
 * bill no longer equals the old one.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.helper.formatVND
import vn.briveren.digo.citizens.model.electricitywater.Bill

/**
 * The looked-up electricity or water bills, page by page: period, customer, amount and whether it
 * is paid; a tap hands the bill to onClick.
 */
class ListBillAdapter(private val onClick: (Bill) -> Unit) : PagedListAdapter<Bill, ListBillAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_bill, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem gives null for a placeholder not yet loaded, and the row then keeps whatever it
        // showed before.
        val bill = getItem(position) ?: return
        holder.tvPeriod.text = "Tháng ${bill.month}/${bill.year}"
        // A missing customer name leaves the code and the dash, e.g. code 123 with no name shows
        // "123 - ".
        holder.tvCustomer.text = "${bill.customerCode} - ${bill.customerName ?: ""}"
        // A missing amount is shown as zero.
        holder.tvAmount.text = formatVND(bill.amount ?: 0)
        // Only an explicit true counts as paid; false and null both show as unpaid.
        holder.tvStatus.text = if (bill.paid == true) "Đã thanh toán" else "Chưa thanh toán"
        holder.itemView.setOnClickListener { onClick(bill) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPeriod: TextView = view.findViewById(R.id.tv_bill_period)
        val tvCustomer: TextView = view.findViewById(R.id.tv_bill_customer)
        val tvAmount: TextView = view.findViewById(R.id.tv_bill_amount)
        val tvStatus: TextView = view.findViewById(R.id.tv_bill_status)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Bill>() {
            override fun areItemsTheSame(oldItem: Bill, newItem: Bill) = oldItem.id == newItem.id
            // equals decides whether a bill with the same id needs its row redrawn.
            override fun areContentsTheSame(oldItem: Bill, newItem: Bill) = oldItem == newItem
        }
    }
}
