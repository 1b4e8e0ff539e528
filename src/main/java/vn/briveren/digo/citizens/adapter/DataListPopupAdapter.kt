/*
 * Feeds a dropdown, such as a spinner popup, from either a String array or a list of Nation
 * objects, showing one text line per entry in custom_dropdown_spinner rows. getCount and getItem
 * use list first and fall back to listNation, and with neither set the dropdown is empty.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.account.Nation

class DataListPopupAdapter(private val list: Array<String>?,
                           private val listNation: List<Nation>?, private val context: Context) : BaseAdapter() {

    /**
     * Gets the system layout inflater once, and getView reuses it for every row.
     */
    var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A new row is inflated on each call. When both sources are set, the Nation name written last
     * is the text that stays.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.custom_dropdown_spinner, null)
        val names = view.findViewById<View>(vn.briveren.digo.SmartAppQuangNam.R.id.tvTitle) as TextView
        if (list != null) names.text = list[position]
        if (listNation != null) names.text = listNation[position].name

        return view
    }

    /**
     * Returns a String or a Nation depending on the source. An out-of-range index is printed and
     * gives null, as does having neither source.
     */
    override fun getItem(position: Int): Any? {
        try {
            if (list != null)
                return list[position]
            else if (listNation != null)
                return listNation[position]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * For example, a 3-element array gives 3 whatever listNation holds, and two null sources give
     * 0.
     */
    override fun getCount(): Int {
        var size = 0
        try {
            size = when {
                list != null -> list.size
                listNation != null -> listNation.size
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * The id is simply the position, so ids are not stable across data changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
