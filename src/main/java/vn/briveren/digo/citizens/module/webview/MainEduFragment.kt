/*
 * Shows a menu of cards, and each card opens a different target when tapped: a fragment pushed
 * through mMainListener, another app, a payment flow or a short toast. setUpUI wires every
 * listener through requireView(), and the other hooks are empty. Each lookup uses a safe call, so
 * a card missing from the layout simply gets no listener.
 */
package vn.briveren.digo.citizens.module.webview

import android.view.View
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.VnptPaySdkManager
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.place.PlaceFragment
import vn.briveren.digo.citizens.utils.launchNewActivity

class MainEduFragment : BaseFragment() {

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_edu
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun setUpEvent() {
    }

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        requireView().findViewById<CardView>(R.id.cv_main_edu_school)?.setOnClickListener {
            // If mMainListener is null the tap does nothing; the title and tag constant are passed
            // straight to PlaceFragment.getInstance.
            mMainListener?.addFragment(
                PlaceFragment.getInstance("Trường học",Constant.ID_TAG_TRUONG_HOC)
            )
        }
        requireView().findViewById<CardView>(R.id.cv_main_edu_cong_thong_tin)?.setOnClickListener {
            // The shared flag is set to false before the fragment is added; the PlaceFragment and
            // WebViewFragment cards leave it unchanged.
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(
                CongThongTinFragment()
            )
        }

        requireView().findViewById<CardView>(R.id.cv_main_edu_gd_so)?.setOnClickListener {
            // Passes a fixed package name to launchNewActivity to open another app.
            launchNewActivity(requireContext(), "com.vnptit.vnedu.parent")
        }

        requireView().findViewById<CardView>(R.id.cv_main_edu_tt_hoc_lieu)?.setOnClickListener {
            // This card has no target screen; it only shows a fixed message for the short
            // duration.
            Toast.makeText(activity, "Chức năng đang được phát triển", Toast.LENGTH_SHORT).show()
        }

        requireView().findViewById<CardView>(R.id.cv_main_edu_pay_vnedu)?.setOnClickListener {
            // Calls thanhToanHocPhi on the payment manager singleton, passing the host activity
            // and MainActivity's class.
            VnptPaySdkManager.getInstance().thanhToanHocPhi(requireActivity(), MainActivity::class.java)
        }

        requireView().findViewById<CardView>(R.id.cv_main_edu_tra_cuu_diem)?.setOnClickListener {
            // Pushes the general WebViewFragment with a fixed address.
            mMainListener?.addFragment(
                WebViewFragment.getInstance("https://gdqn.edu.vn/tracuu")
            )
        }
    }
}
