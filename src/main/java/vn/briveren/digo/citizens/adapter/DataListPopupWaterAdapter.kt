/*
 * Backs a dropdown popup showing KhuVuc entries by moTa or Phuong entries by ten in the tvTitle
 * field of the custom_dropdown_spinner layout. getCount and getItem prefer listKV and fall back to
 * listPhuong only when listKV is null. They return 0 and null when both lists are absent.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import java.util.ArrayList

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.water.register.KhuVuc
import vn.briveren.digo.citizens.model.water.register.Phuong

class DataListPopupWaterAdapter(
    private val listKV: ArrayList<KhuVuc>?,
    private val listPhuong: ArrayList<Phuong>?,
    private val context: Context
) : BaseAdapter() {

    /**
     * Resolved once from the Context at construction and used by every getView call.
     */
    var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.custom_dropdown_spinner, null)
        val txt = rootView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.tvTitle) as TextView
        if (listKV != null) {
            txt.text = listKV[position].moTa
        }
        // Checked after listKV, so with both lists present the Phuong name replaces the KhuVuc
        // text, while getItem still returns the KhuVuc.
        if (listPhuong != null) {
            txt.text = listPhuong[position].ten
        }
        return rootView
    }

    override fun getItem(position: Int): Any? {
        return try {
            if (listKV != null) {
                listKV[position]
            } else {
                if (listPhuong != null) listPhuong[position]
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
            if (listKV != null) {
                listKV.size
            } else {
                if (listPhuong != null) listPhuong.size else 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
