/*
 * Acts as a container. setUpUI adds SettingsFragment as a child tagged with its simple class name,
 * and resetToolbarState is forwarded to whichever child was added last, so the visible screen sets
 * up the toolbar.
 */
package vn.briveren.digo.citizens.module.settings

import android.view.View

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.base.FullScreenFragment

/**
 * The settings tab: hosts SettingsFragment as its root screen and the screens opened from it.
 */
class ParentSettingsFragment : FullScreenFragment() {

    override fun getBackgroundColorId(): Int = R.color.transparent
    override fun getRootLayoutId(): Int = R.layout.fragment_content

    override fun setUpUI(view: View) {
        addChildFragment(this, SettingsFragment(), SettingsFragment::class.java.simpleName, false)
    }

    override fun setUpViewModel() {
    }

    override fun setUpEvent() {
    }

    override fun resetToolbarState() {
        (findLastChildFragment(this) as BaseFragment?)?.resetToolbarState()
    }
}
