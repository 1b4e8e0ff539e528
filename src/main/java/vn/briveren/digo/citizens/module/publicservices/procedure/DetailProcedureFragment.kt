/*
 * Shows the detail screen for the procedure already selected in the shared view model, with four
 * tabs. setUpViewModel reads that procedure and requests its detail. When the detail arrives, the
 * fragment fills the header, stores the detail in shareDataViewModel and requests the publication
 * decisions. The first decision's number is then stored in shareDataViewModel too, and onDestroy
 * clears it again.
 */
package vn.briveren.digo.citizens.module.publicservices.procedure

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.ViewPagerAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.helper.setSafeOnClickListener

class DetailProcedureFragment : BaseFragment() {
    private lateinit var viewModel: DetailProcViewModel

    override fun getRootLayoutId() = R.layout.fragment_pub_service_detail_procedure

    override fun needShowToolBar() = true

    override fun needShowBackButton() = true

    override fun getBackgroundColorId() = R.color.white_f2

    override fun needShowAvatar(): Boolean {
        return true
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(DetailProcViewModel::class.java)

        // Any error from either request shows the same fixed popup, whatever the message says.
        viewModel.toastMessage.observe(viewLifecycleOwner, Observer {
            showPopupError("Không thể tải chi tiết thủ tục", true)
        })

        // shareDataViewModel.procedure must be set before this screen opens, because the !! throws
        // on null.
        val detailData = shareDataViewModel.procedure.value!!
        viewModel.getDetailProc(detailData.MATTHC)

        // The level comes from the first implementing agency only. An empty agency list shows no
        // level.
        requireView().findViewById<TextView>(R.id.detail_proc_tv_level).text = "Mức độ " + detailData.coquanthuchien.firstOrNull()?.MUCDO.orEmpty()

        viewModel.detailProc.observe(viewLifecycleOwner, Observer {
            // The second request depends on the decision id that only arrives with the detail, so
            // it is started from this observer.
            viewModel.getIdPublic(it.IDQUYETDINHCONGBO)
            try {
                requireView().findViewById<TextView>(R.id.detail_proc_tv_views)?.text = "Thủ tục: ${it.TENTTHC}"
                requireView().findViewById<TextView>(R.id.detail_proc_tv_code)?.text = "Mã thủ tục: ${it.MATTHC}"

                shareDataViewModel.setDetailProcedureQNM(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

        viewModel.quyetDinhCongBo.observe(viewLifecycleOwner, Observer {
            // Only the first decision's number is shared.
            shareDataViewModel.setIdPublic(it.first().SOQUYETDINH)
        })

        // The upload button only shows a toast and does nothing else.
        requireView().findViewById<ImageButton?>(R.id.btn_upload_proc)?.setSafeOnClickListener {
            Toast.makeText(activity, "Chức năng đang được phát triển", Toast.LENGTH_SHORT).show()
        }
    }

    override fun setUpUI(view: View) {
        setUpTabLayout()
    }

    /**
     * The tabs are, in order: general, steps, components, requirements. setupWithViewPager takes
     * each tab's title from the adapter.
     */
    private fun setUpTabLayout() {
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(TabGeneralDetailProcFragment(), resources.getString(R.string.tab_general_detail_procedure))
        adapter.addFragment(TabStepsDetailProcFragment(), resources.getString(R.string.tab_flow_detail_procedure))
        adapter.addFragment(TabComponentDetailProcFragment(), resources.getString(R.string.tab_hs_detail_procedure))
        adapter.addFragment(TabRequirementDetailProcFragment(), resources.getString(R.string.tab_require_detail_procedure))
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.viewPager))
    }

    override fun setUpEvent() {}


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the decision number stops a later screen from reading this procedure's value.
        shareDataViewModel.setIdPublic(null)
    }
}
