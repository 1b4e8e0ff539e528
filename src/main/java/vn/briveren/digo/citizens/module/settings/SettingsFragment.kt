/*
 * Builds the settings screen as a set of tappable rows wired up in setUpEvent. The privacy and
 * version rows open AboutAndPrivacyFragment through the main listener, with argument 1 for privacy
 * and 0 for version. The feedback row opens Constant.feedbackUrl in an external viewer. The
 * rate-app row reads the app-wide latest-version flag from CitizensApp: when true it shows an
 * update status and opens an update dialog, otherwise it clears the status and shows a toast. Once
 * the listeners are set, that row is hidden if Constant.evaluateEnable is 0.
 */
package vn.briveren.digo.citizens.module.settings

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.utils.visibility

class SettingsFragment : BaseFragment() {

    override fun getBackgroundColorId(): Int {
        return R.color.transparent
    }

    /**
     * No top margin is applied to this screen.
     */
    override fun getMarginTop(): Int {
        return 0
    }

    override fun setUpUI(view: View) {
        // The host fills in the version label; this fragment only supplies the TextView.
        getMMainListener()?.setVersionName(requireView().findViewById(R.id.txt_version_name))
    }

    override fun setUpViewModel() {

    }

    override fun setUpEvent() {

        // The safe call means a layout without this row just gets no listener, and nothing
        // crashes.
        requireView().findViewById<RelativeLayout>(R.id.fr_settings_rel_privacy)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    getMMainListener()?.addFragment(AboutAndPrivacyFragment.newInstance(1))
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.fr_settings_rel_version)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    getMMainListener()?.addFragment(AboutAndPrivacyFragment.newInstance(0))
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.fr_settings_rel_feedback)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val uriUrl = Uri.parse(Constant.feedbackUrl)
                    val launchBrowser = Intent(Intent.ACTION_VIEW, uriUrl)
                    // An implicit ACTION_VIEW intent; the system chooses which app opens the URL.
                    startActivity(launchBrowser)
                }
            })

        // The !! requires getLatestVersion() to be non-null when this runs; a null value throws
        // here before any later row is set up. The flag is read once, so changing it later does
        // not rewire the row.
        when (CitizensApp.instance.getLatestVersion()!!) {
            true -> {
                requireView().findViewById<TextView>(R.id.tv_status_version).text =
                    getString(R.string.fr_settings_string_update_app_has_new_ver)
                requireView().findViewById<RelativeLayout>(R.id.fr_settings_rel_rate_app)
                    ?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showPopupUpdateVersion()
                        }
                    })
            }
            false -> {
                // Clearing the status keeps the label from showing text left over from an earlier
                // state.
                requireView().findViewById<TextView>(R.id.tv_status_version).text =""
                requireView().findViewById<RelativeLayout>(R.id.fr_settings_rel_rate_app)
                    ?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            Toast.makeText(activity,"App chưa có phiên bản mới nhất", Toast.LENGTH_SHORT).show();
                        }
                    })
            }
        }

        initLanguage()
        // Runs after the rate-app listener is attached, so a disabled row keeps its listener but
        // is passed false through the visibility extension.
        setViewRateAppLayout()
    }



    /**
     * Hides any loading indicator first so it does not stay above the dialog. The update button
     * opens the store listing and then dismisses; skip only dismisses.
     */
    private fun showPopupUpdateVersion() {
        getMMainListener()?.hideLoading()
        val dialog: Dialog = Constant.createDialog(requireActivity(), R.layout.popup_update_version)
        // INVISIBLE hides the warning text but keeps its space in the popup's layout.
        dialog.findViewById<TextView>(R.id.tv_body_warning)?.visibility = View.INVISIBLE
        dialog.findViewById<Button>(R.id.btn_update_app)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    getMMainListener()?.openAppInPlayStore()
                    dialog.dismiss()
                }
            })

        dialog.findViewById<Button>(R.id.btn_skip_update)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun setViewRateAppLayout() {
        // Only the value 0 hides the row; any other value leaves it as it is.
        if (Constant.evaluateEnable == 0) {
            requireView().findViewById<RelativeLayout>(R.id.fr_settings_rel_rate_app)?.visibility(false)
        }
    }


    private fun initLanguage() {

    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_settings
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return false
    }

    override fun needShowToolBar(): Boolean {
        return false
    }

}
