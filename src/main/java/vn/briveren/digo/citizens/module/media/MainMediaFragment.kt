/*
 * Shows a menu screen with two cards. Each card first writes its own code into
 * CitizensApp.instance.maNhom, then asks mMainListener to add the matching list screen,
 * NewspapersFragment or RadioTvFragment.
 */
package vn.briveren.digo.citizens.module.media

import android.view.View
import androidx.cardview.widget.CardView
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class MainMediaFragment : BaseFragment() {
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_media
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun setUpViewModel() {

    }

    override fun setUpUI(view: View) {
        // The safe call skips the listener if the card id is not in the layout. maNhom is set
        // before the new fragment is added, so the value is already in place when that fragment is
        // created.
        this.view!!.findViewById<CardView>(R.id.cv_main_listen_see_news)?.setOnClickListener {
            CitizensApp.instance.maNhom = "BAOCHI"
            mMainListener?.addFragment(NewspapersFragment())
        }

        this.view!!.findViewById<CardView>(R.id.cv_main_listen_see_radio_news)?.setOnClickListener {
            CitizensApp.instance.maNhom = "PHATTHANHTRUYENHINH"
            mMainListener?.addFragment(RadioTvFragment())
        }
    }

    override fun setUpEvent() {
    }
}
