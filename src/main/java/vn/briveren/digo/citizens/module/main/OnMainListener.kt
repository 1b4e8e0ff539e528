/*
 * Lists the operations a host screen offers its fragments: toolbar, avatar and back button, bottom
 * navigation and tabs, loading indicator, locale, permission checks, fragment navigation and FCM.
 */
package vn.briveren.digo.citizens.module.main

import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment

import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.custom.CustomToolBar
import vn.briveren.digo.citizens.data.Constant

interface OnMainListener {

    fun isHavePermissionLocation(): Boolean

    fun requestPermissionUser()

    fun showToolbar(isShow: Boolean)

    fun contentBelowToolBar(isBelow: Boolean)

    fun getLocaleCurrent(): String

    fun updateLocale()

    fun updateAvatarLogin()

    fun showLoading()

    fun hideLoading()

    /**
     * By default the fragment goes on the back stack, nothing is cleared, and its tag is its
     * simple class name, so two fragments of the same class share a tag unless one is passed.
     */
    fun addFragment(
        frag: BaseFragment,
        addToBackStack: Boolean = true,
        clearAll: Boolean = false,
        tag: String = frag.javaClass.simpleName
    )

    fun addFragmentFromParent(frag: BaseFragment)

    /**
     * Defaults add the fragment to the back stack and show the bottom navigation bar.
     */
    fun replaceFragment(
        frag: BaseFragment,
        addToBackStack: Boolean = true,
        showBottomNav: Boolean = true
    )

    fun findListChildFragment(): Fragment?

    fun onBackPress(needShowPrev: Boolean = true)

    fun getToolBar(): CustomToolBar

    fun updateBackgroundColor(@ColorRes idResBg: Int)

    fun hideToolbar(isHide: Boolean)

    fun showBackButton(isShow: Boolean)

    fun setVersionName(tvVersion: TextView?)

    fun openAppInPlayStore()

    fun getToolBarHeight(): Int

    fun showBottomNavBar(isShow: Boolean)

    /**
     * With no argument, the home tab is selected.
     */
    fun changeTab(selectedId: Int = Constant.NAV_TAB_INDEX_HOME)

    fun needShowDetailNoti()

    /**
     * Called with no argument, this passes false.
     */
    fun showAvatar(needShow: Boolean = false)

    fun updateAvatar(resourceId: Int)

    fun setBackgroundToolbar(background: Int)

    fun isHavePermissionCamera(): Boolean

    fun isHavePermissionStorage(): Boolean

    fun needSubscribeFcm()

    fun updateFcm(userId: String?)
}
