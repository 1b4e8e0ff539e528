/*
 * Backs a dropdown popup whose rows are either plain strings or LinhVuc records, each shown as the
 * tvTitle text of a newly inflated custom_dropdown_spinner row. getCount and getItem read list
 * whenever it is non-null and use listLinhVuc only when list is null. getView writes the string
 * first and then overwrites it with TENLINHVUC if listLinhVuc is also set.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc

class DataListPopupLinhVucAdapter(
    private val list: Array<String>?,
    private val listLinhVuc: List<LinhVuc>?,
    private val context: Context
) : BaseAdapter() {

    var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.custom_dropdown_spinner, null)
        val txt = rootView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.tvTitle) as TextView
        if (list != null) {
            txt.text = list[position]
        }
        if (listLinhVuc != null) {
            txt.text = listLinhVuc[position].TENLINHVUC
        }
        return rootView
    }

    /**
     * An out-of-range position, for example 5 on a three-element source, throws inside the try;
     * the stack trace is printed and null is returned instead of crashing.
     */
    override fun getItem(position: Int): Any? {
        return try {
            if (list != null) {
                list[position]
            } else {
                if (listLinhVuc != null) listLinhVuc[position]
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
                if (listLinhVuc != null) listLinhVuc.size else 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
