/*
 * Shows water bill details in a RecyclerView, or one placeholder row when the list is null or
 * empty. getItemCount and getItemViewType make the same emptiness check, so the count and the view
 * type always agree. onCreateViewHolder then inflates either the placeholder layout or the bill
 * item layout. onBindViewHolder fills the bill fields from the Detail at the row's position. A
 * click on a bill row passes that Detail to the OnItemListener given to the constructor.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.water.detailwaterbill.Detail

class DataListWaterBillAdapter(private var list: ArrayList<Detail>?, private val mOnItemListener: OnItemListener, private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The two view types must differ, because onCreateViewHolder tests only for EMPTY_VIEW and
     * treats any other value as a bill row.
     */
    private val VIEW_ITEM = 1
    private val EMPTY_VIEW = 1000


    inner class ItemViewHolder(view: View, onItemListener: OnItemListener) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private var onItemListener: OnItemListener? = onItemListener
        val tvTongTien: TextView = view.findViewById(R.id.tv44)
        val tvIDKH: TextView = view.findViewById(R.id.tv33)
        val tvTenKH: TextView = view.findViewById(R.id.tv11)
        val tvDiaChi: TextView = view.findViewById(R.id.tv22)
        val tvTienDaThu: TextView = view.findViewById(R.id.tv55)
        val tvTienConNo: TextView = view.findViewById(R.id.tv66)
        val tvChiSoCuoi: TextView = view.findViewById(R.id.tv88)
        val tvChiSoDau: TextView = view.findViewById(R.id.tv77)
        val tvKyHoaDon: TextView = view.findViewById(R.id.tv_ky_hoa_don)
        val tvMonth: TextView = view.findViewById(R.id.tv_month)


        override fun onClick(v: View?) {
            // Forwards the Detail at the holder's current adapter position, so the listener gets
            // the row that was tapped even after earlier rows shift.
            onItemListener?.onItemClick(list!![adapterPosition])

        }

        init {
            view.setOnClickListener(this)
        }
    }

    inner class NothingYetViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnItemListener {
        fun onItemClick(detail: Detail)
    }

    override fun getItemCount(): Int {
        // An empty or null list still yields one row, which is the placeholder. For example, three
        // details give three rows and zero details give one.
        return if (!list.isNullOrEmpty()) list!!.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list has entries, not on position, so every row in
        // one pass gets the same type.
        return if (!list.isNullOrEmpty()) VIEW_ITEM else EMPTY_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EMPTY_VIEW -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_water_bill_empty, parent, false)
                NothingYetViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.items_list_water_bill_search, parent, false)
                ItemViewHolder(itemView, mOnItemListener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        // Any exception while binding is only printed, and the row may be left partly filled.
        try {
            when (holder) {
                is ItemViewHolder -> {
                    // The "#,###" pattern groups thousands, so 1234567 becomes 1,234,567, with the
                    // separator taken from the default locale.
                    val formatter = DecimalFormat("#,###")
                    val TongTien = formatter.format(list!![position].TONGTIEN)
                    holder.tvTongTien.text = "$TongTien vnđ"
                    val TienDaThu = formatter.format(list!![position].TIENDATHU)
                    holder.tvTienDaThu.text = "$TienDaThu vnđ"
                    val TienConNo = formatter.format(list!![position].TIENCONNO)
                    holder.tvTienConNo.text = "$TienConNo vnđ"
                    val monthUpdate: String = list!![position].KYHD.toString()
                    holder.tvMonth.text ="Tháng $monthUpdate"
                   // Html.fromHtml renders the billing period KYHD in bold inside the label.
                   val html = "Kỳ hoá đơn tháng <b> ${list!![position].KYHD.toString()} </b>"
                    holder.tvKyHoaDon.setText(Html.fromHtml(html))
                    holder.tvTenKH.text = list?.get(position)?.TENKH
                    holder.tvDiaChi.text = list?.get(position)?.DIACHI
                    holder.tvIDKH.text = list?.get(position)?.IDKH
                    holder.tvChiSoDau.text = list?.get(position)?.CHISODAU.toString()
                    holder.tvChiSoCuoi.text = list?.get(position)?.CHISOCUOI.toString()
                }
                is NothingYetViewHolder -> {
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebinds every row from the current contents of list without changing it, and also switches
     * between placeholder and bill rows if emptiness changed.
     */
    fun filterList() {
        notifyDataSetChanged()
    }
}
