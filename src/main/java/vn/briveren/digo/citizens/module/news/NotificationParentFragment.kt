package vn.briveren.digo.citizens.module.news

import android.view.View

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.base.FullScreenFragment

/**
 * The notifications tab: hosts the notification screens opened from it.
 */
class NotificationParentFragment : FullScreenFragment() {

    override fun getBackgroundColorId(): Int = R.color.transparent
    override fun getRootLayoutId(): Int = R.layout.fragment_content

    override fun setUpUI(view: View) {
    }

    override fun setUpViewModel() {
    }

    override fun setUpEvent() {
    }

    /**
     * Opens frag on this tab for the notification with this id (the detail screen reads it from
     * the shared model).
     */
    fun commitFragmentFromParent(frag: BaseFragment, notificationId: String) {
        shareDataViewModel.setNotification(notificationId)
        addChildFragment(this, frag, frag.javaClass.simpleName, false)
    }

    override fun resetToolbarState() {
        (findLastChildFragment(this) as BaseFragment?)?.resetToolbarState()
    }
}
