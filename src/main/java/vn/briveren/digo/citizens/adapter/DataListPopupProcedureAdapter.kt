/*
 * Feeds a dropdown popup with rows drawn from plain strings or BaseFilter entries, rendering each
 * as the tvTitle text of the custom_dropdown_spinner layout. The hosting widget calls getCount,
 * then getView for each visible position, and getItem to read the chosen value back. That value is
 * a String or a BaseFilter, depending on which source was given.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.BaseFilter

/**
 * Shows either plain strings or BaseFilter entries. The count and getItem take list when present
 * and listFilter only when list is null.
 */
class DataListPopupProcedureAdapter(
    private val list: Array<String>?,
    private val listFilter: List<BaseFilter>?,
    private val context: Context
) : BaseAdapter() {

    var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Every call inflates a new row with a null root; if both sources are set, the BaseFilter name
     * written second is what shows.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.custom_dropdown_spinner, null)
        val txt = rootView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.tvTitle) as TextView
        if (list != null) {
            txt.text = list[position]
        }
        if (listFilter != null) {
            txt.text = listFilter[position].name
        }
        return rootView
    }

    override fun getItem(position: Int): Any? {
        return try {
            if (list != null) {
                list[position]
            } else {
                if (listFilter != null) listFilter[position]
                else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The id is the position itself, so row 2 reports id 2; no field of the BaseFilter is used.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return try {
            if (list != null) {
                list.size
            } else {
                if (listFilter != null) listFilter.size else 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
