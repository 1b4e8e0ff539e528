/*
 * Shows the water bill details for one customer. Setup reads the customer id from the shared view
 * model and asks WaterBillListViewModel to load that customer's details. It also mirrors the
 * loading flag onto the host's loading indicator. When the bill list arrives, setUpUI fills three
 * header labels and binds a fresh adapter to a vertical list. setUpUI needs the lateinit
 * viewModel, so setUpViewModel must have run first.
 */
package vn.briveren.digo.citizens.module.water

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListDetailWaterBillAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.water.viewmodel.WaterBillListViewModel
import vn.briveren.digo.citizens.network.water.requests.DetailWaterBill

class DetailWaterBillFragment : BaseFragment() {
    companion object {
        /**
         * Every instance of this fragment shares this value, and each setUpViewModel call
         * overwrites it.
         */
        var idCustomer:String? = null;
    }
    private lateinit var adapter: DataListDetailWaterBillAdapter;
    private lateinit var viewModel: WaterBillListViewModel
    override fun getRootLayoutId(): Int = R.layout.fragment_detail_waterbill

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(
            WaterBillListViewModel::class.java
        )
        // The !! throws if no customer id was put into the shared view model before this screen
        // opened.
        idCustomer = shareDataViewModel.idCustomerWaterBill.value!!;
        val detailWaterBill = DetailWaterBill().withIdkh(idCustomer)
        viewModel.getDetailWaterBill(detailWaterBill);

        // True shows the host's loading indicator and false hides it; if no listener is attached,
        // neither call is made.
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                mMainListener?.showLoading()
            } else {
                mMainListener?.hideLoading()
            }

        })
    }

    override fun setUpEvent() {

    }

    override fun setUpUI(view: View) {

        // The header reads the customer fields from the first entry; with no bills it stays empty.
        viewModel.listDetailWaterBill.observe(viewLifecycleOwner, Observer { listDetailWaterBill ->

            requireView().findViewById<TextView>(R.id.tvMaKHValue).setText(Html.fromHtml("<b> M\u00e3 kh\u00e1ch h\u00e0ng: </b> " + (listDetailWaterBill?.getOrNull(0)?.IDKH ?: "")));
            requireView().findViewById<TextView>(R.id.tvTenKHValue).setText(Html.fromHtml("<b> T\u00ean kh\u00e1ch h\u00e0ng: </b> " + (listDetailWaterBill?.getOrNull(0)?.TENKH ?: "")));
            requireView().findViewById<TextView>(R.id.tvDiachiValue).setText(Html.fromHtml("<b> \u0110\u1ecba ch\u1ec9: </b> " + (listDetailWaterBill?.getOrNull(0)?.DIACHI ?: "")));

            // Each emission builds a new layout manager and adapter, so the list is rebuilt rather
            // than updated in place.
            requireView().findViewById<RecyclerView>(R.id.list_detail_waterbill).layoutManager =
                LinearLayoutManager(
                    requireActivity()
                )
            adapter = DataListDetailWaterBillAdapter(
                listDetailWaterBill,
                requireActivity())

            requireView().findViewById<RecyclerView>(R.id.list_detail_waterbill)?.adapter =
                adapter;
            requireView().findViewById<RecyclerView>(R.id.list_detail_waterbill).isNestedScrollingEnabled = true;
        })

    }


    /**
     * These four overrides give fixed answers: below the toolbar, back button shown, avatar hidden
     * and toolbar shown.
     */
    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    @ColorRes
    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }
}
