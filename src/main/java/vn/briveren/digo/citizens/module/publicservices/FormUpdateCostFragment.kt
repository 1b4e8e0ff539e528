/*
 * Shows the fee list of a submitted public-service form and answers the cancel and update buttons
 * with warning popups. setUpViewModel obtains the ViewModel and calls fetchData, which starts
 * fetchDataFromApi and observes listProcedure. Each delivered list goes to setUpListProcedure,
 * which appends total, paid and debt rows to a copy and installs a fresh adapter. setUpUI binds
 * the lateinit views, fills a fixed description with a view-more/view-less toggle, and wires both
 * buttons to a full-screen popup_warning shown over mLayout. costs must be bound by setUpUI before
 * the first list arrives, or reading the lateinit throws.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.ListCostUpdateAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.publicservices.ProCost

class FormUpdateCostFragment : BaseFragment() {
    private lateinit var viewModel: FormUpdateCostViewModel
    private lateinit var costs: RecyclerView
    private lateinit var mLayout: LinearLayout
    private lateinit var cancel: Button
    private lateinit var update: Button
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_form_update_cost
    }

    /**
     * Data loading starts here, so setUpListProcedure depends on setUpUI having already bound
     * costs when the LiveData delivers.
     */
    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(FormUpdateCostViewModel::class.java)
        fetchData()
    }

    override fun setUpEvent() {
    }

    override fun setUpUI(view: View) {
        costs = view.findViewById(R.id.rev_cost)
        mLayout = view.findViewById(R.id.layout_parent_popup)
        cancel = view.findViewById(R.id.fab_cancel)
        update = view.findViewById(R.id.fab_update)
        // The text goes into the collapsed view only; the full view gets it when view-more is
        // tapped.
        requireView().findViewById<TextView>(R.id.tv_text_detail_less).text = "Đăng ký khai thác khoáng sản vật liệu xây dựng thông thường trong diện tích dự án xây dựng công trình có (đã được cơ quan nhà nước có thẩm quyền phê duyệt hoặc cho phép đầu tư mà sản phẩm khai thác chỉ được sử dụng cho xây dựng công trình đó) bao gồm cả đăng ký khối lượng cát, sỏi thu hồi từ dự án nạo vét, khơi thông luồng lạch"
        // View-less hides the expanded panel and shows the collapsed one; view-more below does the
        // reverse.
        requireView().findViewById<TextView>(R.id.tv_view_less).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.fr_view_more).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fr_view_less).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_view_more).setOnClickListener {
            // The text is copied on every tap, so the expanded panel always matches the collapsed
            // text.
            requireView().findViewById<TextView>(R.id.tv_text_detail_full).text =
                requireView().findViewById<TextView>(R.id.tv_text_detail_less).text
            requireView().findViewById<LinearLayout>(R.id.fr_view_more).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.fr_view_less).visibility = View.GONE
        }

        cancel.setOnClickListener {
            val inflater =
                view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the popup's size comes from the PopupWindow arguments
            // rather than the root layout params.
            val customView: View = inflater.inflate(R.layout.popup_warning, null, false)
            // MATCH_PARENT both ways, so the popup covers the whole window.
            val popupWindow = PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val closePopupBtn = customView.findViewById<Button>(R.id.btn_close)
            val headerWarning = customView.findViewById<TextView>(vn.briveren.digo.SmartAppQuangNam.R.id.tv_warning_header)
            val bodyWarning = customView.findViewById<TextView>(vn.briveren.digo.SmartAppQuangNam.R.id.tv_body_warning)
            val icWarning = customView.findViewById<ImageView>(vn.briveren.digo.SmartAppQuangNam.R.id.ic_warning)
            icWarning.setImageResource(R.drawable.ic_popup_can_not_cancel)
            headerWarning.text = getString(R.string.can_not_cancel_form)
            bodyWarning.text = getString(R.string.warning_form_was_accept)
            // Each tap builds a new popup, and its close button dismisses only that instance.
            closePopupBtn.setOnClickListener { popupWindow.dismiss() }
            // mLayout only supplies the window to attach to; the popup is centred with zero
            // offset.
            popupWindow.showAtLocation(mLayout, Gravity.CENTER, 0, 0)
        }

        update.setOnClickListener {
            val inflater =
                view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView: View = inflater.inflate(R.layout.popup_warning, null, false)
            val popupWindow = PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val closePopupBtn = customView.findViewById<Button>(R.id.btn_close)
            val headerWarning = customView.findViewById<TextView>(vn.briveren.digo.SmartAppQuangNam.R.id.tv_warning_header)
            val bodyWarning = customView.findViewById<TextView>(vn.briveren.digo.SmartAppQuangNam.R.id.tv_body_warning)
            val icWarning = customView.findViewById<ImageView>(vn.briveren.digo.SmartAppQuangNam.R.id.ic_warning)
            // Differs from the cancel popup only in its icon and header text.
            icWarning.setImageResource(R.drawable.ic_popup_can_not_update)
            // Uses the same body text as the cancel popup.
            headerWarning.text = getString(R.string.warning_upload_false)
            bodyWarning.text = getString(R.string.warning_form_was_accept)
            closePopupBtn.setOnClickListener { popupWindow.dismiss() }
            popupWindow.showAtLocation(mLayout, Gravity.CENTER, 0, 0)
        }
    }

    private fun fetchData() {
        viewModel.fetchDataFromApi()
        // Every delivery, including a repeat after the fragment restarts, rebuilds the list and
        // its adapter.
        viewModel.listProcedure.observe(this, Observer {
            setUpListProcedure(it)
        })
    }

    /**
     * Appends three summary rows (total, paid, debt) after a copy of the items and shows the
     * result.
     */
    private fun setUpListProcedure(it: List<ProCost>) {
        // Example: items costing 100 with type 0 and 50 with type 1 give a sum of 150 and a
        // residual of 100.
        val sumCost = sumCostF(it)
        val residualCost = residualCostF(it)
        // data is a copy, so the list the LiveData holds keeps only the items when it is delivered
        // again.
        var data = ArrayList(it)
        // Summary rows appended after the items: total, paid and remaining debt
        data.add(
            ProCost(
                0,
                "",
                sumCost,
                getString(R.string.sum),
                0
            )
        )
        // Paid is the total minus the type-0 sum, so every item whose type is not 0 counts as
        // paid; in the example that is 50.
        data.add(
            ProCost(
                0,
                "",
                sumCost - residualCost,
                getString(R.string.paid),
                0
            )
        )
        data.add(
            ProCost(
                0,
                "",
                residualCost,
                getString(R.string.debt),
                0
            )
        )
        // A new layout manager and adapter are set on each delivery rather than updating the old
        // adapter.
        costs.layoutManager = LinearLayoutManager(requireActivity())
        costs.adapter = ListCostUpdateAdapter(data)
    }

    /**
     * Int sum; an empty list gives 0, so all three summary rows show 0.
     */
    private fun sumCostF(data: List<ProCost>) = data.sumBy { it.cost }

    /**
     * Only type-0 items count toward the remaining debt.
     */
    private fun residualCostF(data: List<ProCost>) =
            data.filter { it.type == 0 }.sumBy { it.cost }
}
