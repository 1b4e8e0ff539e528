/*
 * Shows a menu of three cards, and each card pushes its own fragment through mMainListener:
 * ThuocFragment, VirusFragment or HoSoSucKhoeFragment. Every listener first sets the shared
 * form-view flag to false, so the flag is already cleared when the next screen is added. If a card
 * is missing from the layout it gets no listener, and if the listener is null a tap does nothing.
 */
package vn.briveren.digo.citizens.module.webview

import android.view.View
import androidx.cardview.widget.CardView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class MainHealthFragment : BaseFragment() {

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_heath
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
        requireView().findViewById<CardView>(R.id.cv_main_health_tra_cuu_thuoc)?.setOnClickListener {
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(
                ThuocFragment()
            )
        }
        requireView().findViewById<CardView>(R.id.cv_main_health_tra_cuu_virus)?.setOnClickListener {
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(
                VirusFragment()
            )
        }
        requireView().findViewById<CardView>(R.id.cv_main_health_hs_suc_khoe)?.setOnClickListener {
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(
                HoSoSucKhoeFragment()
            )
        }
    }
}
