package vn.briveren.digo.citizens.module.environment

import android.view.View
import android.widget.TextView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

/**
 * The screen the home screen's leaf item opens. The environment service has no calls, so it shows
 * its title.
 */
class EnvironmentFragment : BaseFragment() {

    override fun getRootLayoutId(): Int = R.layout.fragment_about_privacy

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        view.findViewById<TextView>(R.id.fr_about_tv_title).setText(R.string.fr_environment_title)
    }

    override fun setUpEvent() {
    }
}
