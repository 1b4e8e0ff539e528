/*
 * Acts as a full-screen host. It adds the home screen when its UI is set up and passes toolbar
 * resets on to its newest child fragment. showAccountFragment reads the shared isCurrentUser flag
 * and adds either the user-info or the login screen. It skips the add when findListChildFragment
 * already returns that type.
 */
package vn.briveren.digo.citizens.module.contain

import android.view.View

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.base.FullScreenFragment
import vn.briveren.digo.citizens.module.account.InfoUserFragment
import vn.briveren.digo.citizens.module.account.LoginFragment
import vn.briveren.digo.citizens.module.dashboard.HomeFragment

class ContentFragment : FullScreenFragment() {

    override fun getBackgroundColorId(): Int = R.color.transparent
    override fun getRootLayoutId(): Int = R.layout.fragment_content

    override fun setUpUI(view: View) {
        // addFragment is called with a new HomeFragment each time setUpUI runs.
        mMainListener?.addFragment(HomeFragment())
    }

    override fun setUpViewModel() {
    }

    /**
     * The last child is cast to BaseFragment?. When there is no child, the null result makes this
     * do nothing.
     */
    override fun resetToolbarState() {
        (findLastChildFragment(this) as BaseFragment?)?.resetToolbarState()
    }

    fun showAccountFragment() {
        val isCurrentUser = shareDataViewModel.isCurrentUser.value
        // An unset flag adds no screen. True leads to InfoUserFragment and false to LoginFragment,
        // each added only if it is not already the returned child.
        if (isCurrentUser != null) {
            if (isCurrentUser) {
                if (mMainListener?.findListChildFragment() !is InfoUserFragment)
                    mMainListener?.addFragment(InfoUserFragment())

            } else {
                if (mMainListener?.findListChildFragment() !is LoginFragment)
                    mMainListener?.addFragment(LoginFragment())

            }
        }
    }

    override fun setUpEvent() {

    }
}
