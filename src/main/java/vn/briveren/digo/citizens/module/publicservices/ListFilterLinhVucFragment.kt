/*
 * The same flow as the agency filter, with fields in place of agencies. The constructor list backs
 * DataListPopupLinhVucAdapter, and the click listener set in setUpEvent reads from that same list.
 * The unchanged position travels with the pick inside DataFilterLinhVuc.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.view.View
import android.widget.ListView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListPopupLinhVucAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.publicservices.DataFilterLinhVuc
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc

/**
 * Lists the fields to filter the procedure search by. A tap hands the pick, with position, to
 * ShareDataViewModel.dataFilterLinhVuc and closes this screen.
 */
class ListFilterLinhVucFragment(private val list: ArrayList<LinhVuc>, private val position: Int) : BaseFragment() {

    override fun getRootLayoutId() = R.layout.fragment_list_filter

    override fun getBackgroundColorId() = R.color.white_f2

    override fun setUpViewModel() {}

    override fun setUpUI(view: View) {
        view.findViewById<ListView>(R.id.lv_filter).adapter = DataListPopupLinhVucAdapter(null, list, requireActivity())
    }

    override fun setUpEvent() {
        // index is taken straight into list, so a row in the adapter must sit at the same place as
        // its item in list.
        requireView().findViewById<ListView>(R.id.lv_filter).setOnItemClickListener { _, _, index, _ ->
            shareDataViewModel.setDataFilterLinhVuc(DataFilterLinhVuc(position, list[index]))
            mMainListener?.onBackPress()
        }
    }
}
