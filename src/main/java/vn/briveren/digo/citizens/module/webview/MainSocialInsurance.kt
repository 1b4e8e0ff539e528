/*
 * Shows a one-card menu below the toolbar, with the back button and no avatar. Tapping the card
 * sets the shared form-view flag to false and then pushes BHYTFragment through mMainListener.
 */
package vn.briveren.digo.citizens.module.webview

import android.view.View
import androidx.cardview.widget.CardView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class MainSocialInsurance : BaseFragment() {

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_social_insurance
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
        requireView().findViewById<CardView>(R.id.cv_main_social_insurance)?.setOnClickListener {
            // The flag is cleared before the add, so the new screen starts with it false; a null
            // listener skips the add.
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(
                BHYTFragment()
            )
        }
    }
}
