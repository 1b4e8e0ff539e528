/*
 * Searches water bill details by customer code and lists the matching records. The search icon
 * reads the text field, builds a DetailWaterBill request and passes it to the view model. Results
 * come back through listDetailWaterBill, whose observer replaces the list and adapter. dataLoading
 * drives the loading indicator, and toastMessage drives the error display. The clear icon and
 * onDestroyView both reset the keyword, the shared QR content and the hint, list and count views
 * to their starting state. setUpEvent reads the lateinit viewModel, so setUpViewModel must run
 * before it.
 */
package vn.briveren.digo.citizens.module.water

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListWaterBillAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.water.detailwaterbill.Detail
import vn.briveren.digo.citizens.module.water.viewmodel.WaterBillListViewModel
import vn.briveren.digo.citizens.network.water.requests.DetailWaterBill

class SearchWaterBillFragment : BaseFragment(), DataListWaterBillAdapter.OnItemListener {

    private lateinit var adapter: DataListWaterBillAdapter
    /**
     * Stays null until the first result or setUpListBill, and each new result replaces it whole.
     */
    private var listBill: ArrayList<Detail>? = null
    internal lateinit var viewModel: WaterBillListViewModel
    /**
     * Holds the last submitted search text. It is reset to "" on blank input, on clear and when
     * the view is destroyed.
     */
    internal var keyword = ""

    override fun setUpEvent() {
        // The owner here is the view, so this observer goes with it.
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                mMainListener?.showLoading()
            } else {
                mMainListener?.hideLoading()
            }
        })

        viewModel.toastMessage.observe(viewLifecycleOwner, Observer {
            // The loading indicator is hidden on any message, because a failed call may not switch
            // dataLoading off.
            mMainListener?.hideLoading()
            // The message is compared as text, so only the exact string "404" gets the not-found
            // message and any other value gets the popup.
            if (it == "404") {
                showErrorMessage("Không tìm thấy hồ sơ")
            } else {
                showPopupError("Không thể tải tra cứu hồ sơ")
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the QR content kept in the shared view model so it does not carry over to the
        // next screen.
        shareDataViewModel.setContentQR(null)
    }

    override fun setUpViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it is not the
        // instance other fragments get.
        viewModel = ViewModelProvider(this).get(WaterBillListViewModel::class.java)
        registerLiveData()
    }

    private fun registerLiveData() {
        // Attaches an empty adapter first, so the RecyclerView has one before any result arrives.
        setUpListBill()
        viewModel.listDetailWaterBill.observe(viewLifecycleOwner, Observer<List<Detail>> {
            // A null result becomes an empty list on the next line. This keeps the later
            // listBill!! calls from failing.
            listBill = it as ArrayList<Detail>?
            if (listBill == null) listBill = arrayListOf()
            // Any result, even an empty one, hides the hint and shows the list. The count shows
            // only when the search found something.
            view?.findViewById<TextView>(R.id.txt_hint)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.revListDocument)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.txt_count_result)?.visibility =
                if (listBill!!.isEmpty()) View.GONE else View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.revListDocument)?.layoutManager =
                LinearLayoutManager(requireActivity())
            // Each result gets a new adapter and layout manager instead of updating the existing
            // adapter.
            adapter = DataListWaterBillAdapter(listBill!!, this, requireActivity())
            view?.findViewById<RecyclerView>(R.id.revListDocument)?.adapter = adapter
        })
    }

    private fun setUpListBill() {
        if (listBill == null) listBill = arrayListOf()
        view?.findViewById<RecyclerView>(R.id.revListDocument)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.revListDocument)?.layoutManager =
            LinearLayoutManager(requireActivity())
        adapter = DataListWaterBillAdapter(listBill!!, this, requireActivity())
        view?.findViewById<RecyclerView>(R.id.revListDocument)?.adapter = adapter
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_water_bill_search

    override fun needShowToolBar(): Boolean = true

    override fun needShowAvatar(): Boolean = false

    override fun needShowBackButton(): Boolean = true

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpUI(view: View) {
        mMainListener?.showAvatar(true)
        view.findViewById<TextView>(R.id.tv_title_fragment).text = "Lịch sử thanh toán"

        view.findViewById<EditText>(R.id.fr_search_document_edt_search).hint =
            "Nhập mã khách hàng"

        view.findViewById<TextView>(R.id.txt_hint).text =
            "Vui lòng nhập mã khách hàng cần tìm"

        view.findViewById<TextView>(R.id.txt_count_result)?.visibility = View.GONE

        view.findViewById<ImageView>(R.id.fr_search_document_img_search)?.setOnClickListener {
            val edtSearch = view.findViewById<EditText>(R.id.fr_search_document_edt_search)
            // isNullOrBlank also catches whitespace-only input, so "   " shows the warning and
            // sends no request.
            if (edtSearch?.text.isNullOrBlank()) {
                showWarningMessage(getString(R.string.text_string_empty))
                keyword = ""
            } else {
                // Swaps the search icon for the clear icon, so a search can only be repeated after
                // clearing.
                view.findViewById<ImageView>(R.id.fr_search_document_img_search)?.visibility =
                    View.GONE
                view.findViewById<ImageView>(R.id.fr_search_document_img_clear)?.visibility =
                    View.VISIBLE
                // The text is sent untrimmed, so " 123 " goes out with its spaces.
                keyword =
                    view.findViewById<EditText>(R.id.fr_search_document_edt_search)?.text.toString()
                mMainListener?.showLoading()
                val request = DetailWaterBill().withIdkh(keyword)
                viewModel.getDetailWaterBill(request)
            }
        }

        view.findViewById<ImageView>(R.id.fr_search_document_img_clear)?.setOnClickListener {
            view.findViewById<EditText>(R.id.fr_search_document_edt_search)?.setText("")
            view.findViewById<ImageView>(R.id.fr_search_document_img_search)?.visibility =
                View.VISIBLE
            view.findViewById<ImageView>(R.id.fr_search_document_img_clear)?.visibility = View.GONE
            shareDataViewModel.setContentQR(null)
            keyword = ""
            view?.findViewById<TextView>(R.id.txt_hint)?.visibility = View.VISIBLE
            // INVISIBLE hides the list but keeps its layout space, while the count uses GONE.
            view?.findViewById<RecyclerView>(R.id.revListDocument)?.visibility = View.INVISIBLE
            view.findViewById<TextView>(R.id.txt_count_result)?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every view lookup here is null-safe, so these steps do nothing if the view is gone. The
        // QR and keyword resets still run.
        view?.findViewById<EditText>(R.id.fr_search_document_edt_search)?.setText("")
        view?.findViewById<ImageView>(R.id.fr_search_document_img_search)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.fr_search_document_img_clear)?.visibility = View.GONE
        shareDataViewModel.setContentQR(null)
        keyword = ""
        view?.findViewById<TextView>(R.id.txt_hint)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.revListDocument)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.txt_count_result)?.visibility = View.INVISIBLE
    }

    override fun onItemClick(result: Detail) {
    }
}
