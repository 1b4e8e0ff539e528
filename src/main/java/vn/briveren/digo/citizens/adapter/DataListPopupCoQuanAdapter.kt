/*
 * Backs a dropdown popup whose rows are either plain strings or CoQuan records. Each row is the
 * tvTitle text of a custom_dropdown_spinner layout. The hosting widget calls getCount for the row
 * total, then getView for each visible position, and getItem when a row is picked. Both sources
 * are vals fixed at construction, so the count stays the same for the adapter's life.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.CoQuan

/**
 * Shows either plain strings or CoQuan entries. The count and getItem use list whenever it is
 * non-null, and fall back to listCoQuan otherwise.
 */
class DataListPopupCoQuanAdapter(
    private val list: Array<String>?,
    private val listCoQuan: List<CoQuan>?,
    private val context: Context
) : BaseAdapter() {

    var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflates a new row on every call, with no parent attached; convertView is never reused.
        val rootView = inflater.inflate(R.layout.custom_dropdown_spinner, null)
        val txt = rootView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.tvTitle) as TextView
        if (list != null) {
            txt.text = list[position]
        }
        // Runs after the string branch, so when both sources are non-null the text shown comes
        // from listCoQuan.
        if (listCoQuan != null) {
            txt.text = listCoQuan[position].tenDonVi
        }
        return rootView
    }

    override fun getItem(position: Int): Any? {
        return try {
            if (list != null) {
                list[position]
            } else {
                if (listCoQuan != null)
                    listCoQuan[position]
                else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return try {
            if (list != null) {
                list.size
            } else {
                if (listCoQuan != null) listCoQuan.size else 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
