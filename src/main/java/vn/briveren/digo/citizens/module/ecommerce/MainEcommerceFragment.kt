/*
 * Shows an e-commerce menu screen inside the shared toolbar frame, with a back button and no
 * avatar. Tapping the postmart card pushes a PostMartFragment through the main listener.
 */
package vn.briveren.digo.citizens.module.ecommerce

import android.view.View

import androidx.cardview.widget.CardView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class MainEcommerceFragment : BaseFragment() {

  override fun setUpViewModel() {
  }

  override fun getRootLayoutId(): Int {
    return R.layout.fragment_main_ecommerce
  }

  override fun getBackgroundColorId(): Int {
    return R.color.white_f2
  }

  override fun needShowToolBar(): Boolean {
    return true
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

  override fun setUpUI(view: View) {
    // The card lookup is nullable, so a layout without that id just gets no click handler.
    view.findViewById<CardView?>(R.id.cv_main_ecom_postmart)?.setOnClickListener {
      // The shared flag is set to false before the new fragment is added, so the pushed screen
      // sees the updated value.
      shareDataViewModel.setIsFormView(false)
      mMainListener?.addFragment(PostMartFragment())
    }
  }

  override fun setUpEvent() {

  }
}
