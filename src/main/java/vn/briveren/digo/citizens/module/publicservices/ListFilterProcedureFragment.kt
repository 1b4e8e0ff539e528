package vn.briveren.digo.citizens.module.publicservices

import android.view.View
import android.widget.ListView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListPopupProcedureAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.publicservices.DataFilterProcedure
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.BaseFilter

/**
 * Lists the options of one filter of the procedure search (position 0: level of execution, 1:
 * level, 2: subject). A tap hands the pick, with position, to ShareDataViewModel.dataFilterProcedure
 * and closes this screen.
 */
class ListFilterProcedureFragment(private val list: ArrayList<BaseFilter>, private val position: Int) : BaseFragment() {

    override fun getRootLayoutId() = R.layout.fragment_list_filter

    override fun getBackgroundColorId() = R.color.white_f2

    override fun setUpViewModel() {}

    override fun setUpUI(view: View) {
        view.findViewById<ListView>(R.id.lv_filter).adapter = DataListPopupProcedureAdapter(null, list, requireActivity())
    }

    override fun setUpEvent() {
        requireView().findViewById<ListView>(R.id.lv_filter).setOnItemClickListener { _, _, index, _ ->
            shareDataViewModel.setDataFilterProcedure(DataFilterProcedure(position, list[index]))
            mMainListener?.onBackPress()
        }
    }
}
