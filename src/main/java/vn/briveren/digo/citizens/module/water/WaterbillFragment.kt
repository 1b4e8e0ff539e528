/*
 * Searches water customers by code, name and address and shows the matches in a list. The search
 * button calls searchCustomers. That method builds a CustomerWater request from the three trimmed
 * fields, asks the view model for the list and registers observers again. Each result rebuilds the
 * list adapter. Tapping a customer stores its IDKH in the shared view model and opens
 * DetailWaterBillFragment.
 */
package vn.briveren.digo.citizens.module.water

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListCustomerWaterAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.water.DATA
import vn.briveren.digo.citizens.module.water.viewmodel.WaterBillListViewModel
import vn.briveren.digo.citizens.network.water.requests.CustomerWater

class WaterbillFragment : BaseFragment(), DataListCustomerWaterAdapter.OnItemListener {

    private lateinit var viewModel: WaterBillListViewModel
    private lateinit var adapter: DataListCustomerWaterAdapter

    override fun getRootLayoutId(): Int = R.layout.fragment_waterbill

    override fun needShowToolBar(): Boolean = true

    override fun needShowAvatar(): Boolean = false

    override fun needShowBackButton(): Boolean = true

    override fun isBelowToolBar(): Boolean = true

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpUI(view: View) {}

    override fun setUpEvent() {
        // view!! assumes the view already exists when events are set up.
        view!!.findViewById<Button>(R.id.btnSearch).setOnClickListener {
            searchCustomers()
        }
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(WaterBillListViewModel::class.java)

    }

    private fun searchCustomers() {
        // Empty fields are sent as "", so a search with all fields blank still goes out.
        var request = CustomerWater()
            .withIdkh(view!!.findViewById<EditText>(R.id.edtMaKH).text.toString().trim())
            .withTenkh(view!!.findViewById<EditText>(R.id.edtTenKH).text.toString().trim())
            .withDiachi(view!!.findViewById<EditText>(R.id.edtDiachi).text.toString().trim())
        // The request is made before observing, but LiveData hands its latest value to a new
        // observer, so a result that is already set still arrives.
        viewModel.getListCustomer(request)
        // Each search observes again, so the last search's observers go first.
        viewModel.dataLoading.removeObservers(viewLifecycleOwner)
        // listCustomer is observed with the fragment as owner, not viewLifecycleOwner, so it must
        // be removed with the same owner.
        viewModel.listCustomer.removeObservers(this)
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                mMainListener?.showLoading()
            } else {
                mMainListener?.hideLoading()
            }
        })
        viewModel.listCustomer.observe(this, Observer {
            val recyclerView = view?.findViewById<RecyclerView>(R.id.list_waterbill)
            recyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
            // A new adapter is built for every result list.
            adapter = DataListCustomerWaterAdapter(it,this ,requireActivity())
            view?.findViewById<RecyclerView>(R.id.list_waterbill)?.adapter = adapter
            view?.findViewById<RecyclerView>(R.id.list_waterbill)!!.isNestedScrollingEnabled = true
        })
    }

    override fun onItemClick(customer: DATA?) {
        // customer!! requires a non-null item. The id is stored before the detail fragment is
        // added, so that fragment can read it.
        shareDataViewModel.setIdCustomerWaterBill(customer!!.IDKH)
        mMainListener?.addFragment(DetailWaterBillFragment())
    }

}
