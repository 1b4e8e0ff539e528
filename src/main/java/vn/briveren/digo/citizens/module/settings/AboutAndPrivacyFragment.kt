/*
 * Chooses its content from the type argument: only TYPE_PRIVACY shows the terms. Any other value,
 * or no arguments at all, shows the app name and version.
 */
package vn.briveren.digo.citizens.module.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.utils.formatHtml

/**
 * About the app (type 0: its name and version) or its terms of use (type 1, from the deployment
 * configuration).
 */
class AboutAndPrivacyFragment : BaseFragment() {

    override fun getRootLayoutId(): Int = R.layout.fragment_about_privacy

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        val title = view.findViewById<TextView>(R.id.fr_about_tv_title)
        val content = view.findViewById<TextView>(R.id.fr_about_tv_content)
        // getInt returns 0 for a missing key, and a null arguments gives null, so both cases fall
        // to the version branch.
        if (arguments?.getInt(KEY_TYPE) == TYPE_PRIVACY) {
            title.setText(R.string.fr_settings_privacy)
            // The terms come from the deployment config held by CitizensApp. If that config has
            // not loaded, formatHtml receives null.
            content.formatHtml(CitizensApp.instance.configDeploy?.configuration?.termsOfService)
        } else {
            title.setText(R.string.fr_settings_version)
            // When no version name is available, the text is the app name followed by a single
            // trailing space.
            content.text = getString(R.string.app_name) + " " + (CitizensApp.instance.getVersionName() ?: "")
        }
    }

    override fun setUpEvent() {
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val TYPE_PRIVACY = 1

        fun newInstance(type: Int): AboutAndPrivacyFragment {
            return AboutAndPrivacyFragment().apply {
                arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            }
        }
    }
}
