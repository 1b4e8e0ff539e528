/*
 * Takes a customer code and an optional month, asks ElecWaBillsViewModel for matching bills and
 * lists them; tapping a bill opens ElecWaBillDetailFragment. setUpViewModel sets the water or
 * electricity mode in the view model from the arguments, and setUpUI then picks the title from
 * that mode, so this order matters. Loading, empty and error states arrive through the view
 * model's LiveData. Each search stores the inputs, rebuilds and re-observes the bills LiveData,
 * then calls updateInfoCustomer.
 */
package vn.briveren.digo.citizens.module.electricitywater

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.ListBillAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.electricitywater.viewmodel.ElecWaBillsViewModel
import vn.briveren.digo.citizens.utils.visibility

/**
 * Looks up a customer's electricity bills, or water bills when made with isWater, optionally of
 * one month ("MM/yyyy"), and keeps the customer code in the logged-in user's profile.
 */
class ElecWaLookupFragment : BaseFragment() {
    companion object {
        private const val KEY_IS_WATER = "is_water"

        fun getInstance(isWater: Boolean = false): BaseFragment =
            ElecWaLookupFragment().apply { arguments = Bundle().apply { putBoolean(KEY_IS_WATER, isWater) } }
    }

    private lateinit var viewModel: ElecWaBillsViewModel
    /**
     * Each tapped bill is passed to a new detail screen, which mMainListener adds.
     */
    private val adapter = ListBillAdapter { mMainListener?.addFragment(ElecWaBillDetailFragment.getInstance(it)) }
    /**
     * Records whether a bills LiveData is already being observed, so the next search removes that
     * observer first.
     */
    private var searched = false

    override fun getRootLayoutId(): Int = R.layout.fragment_elecwa_lookup

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(ElecWaBillsViewModel::class.java)
        // Missing arguments fall back to electricity mode.
        viewModel.isWaterMode.value = arguments?.getBoolean(KEY_IS_WATER) ?: false
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) mMainListener?.showLoading() else mMainListener?.hideLoading()
        })
        viewModel.hasDataBills.observe(viewLifecycleOwner, Observer {
            // The empty-list text follows the negation of hasDataBills.
            requireView().findViewById<TextView>(R.id.tv_elecwa_empty).visibility(!it)
        })
        // Every error value shows the same fixed message; the error itself is not shown.
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            showPopupError(getString(R.string.wm_bills_error))
        })
    }

    override fun setUpUI(view: View) {
        view.findViewById<TextView>(R.id.tv_elecwa_title).setText(
            if (viewModel.isWaterMode.value == true) R.string.wm_bills_water else R.string.wm_bills_electricity
        )
        view.findViewById<RecyclerView>(R.id.rv_elecwa_bills).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    override fun setUpEvent() {
        requireView().findViewById<Button>(R.id.btn_elecwa_search).setOnClickListener { search() }
    }

    private fun search() {
        val code = requireView().findViewById<EditText>(R.id.edt_elecwa_customer_code).text.toString().trim()
        // A code that is blank after trimming stops the search before the view model is touched.
        if (code.isEmpty()) {
            showPopupError(getString(R.string.wm_bills_code_empty))
            return
        }
        hideKeyboard()
        viewModel.customerCode.value = code
        // The month is optional and may be stored as an empty string.
        viewModel.searchMonth.value = requireView().findViewById<EditText>(R.id.edt_elecwa_month).text.toString().trim()
        // Each search builds a new list, so the previous one is no longer observed
        if (searched) viewModel.getBills().removeObservers(viewLifecycleOwner)
        // This must come before the observe call below, so the new observer attaches to the list
        // built for this search.
        viewModel.initBillsLiveData()
        viewModel.getBills().observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        searched = true
        // Runs after customerCode holds the new code.
        viewModel.updateInfoCustomer()
    }
}
