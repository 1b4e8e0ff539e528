/*
 * Embeds a remote web page in a WebView sized to the screen, as one screen hosted by BaseFragment.
 * The overrides give the base class its layout, white background and toolbar with a back button.
 * setUpViewModel fixes the height in landscape, applies the WebView settings and then loads the
 * page, in that order. A later rotation goes through onConfigurationChanged, which swaps the fixed
 * height for MATCH_PARENT.
 */
package vn.briveren.digo.citizens.module.electricityservice

import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class GiaDienUocTinhFragment : BaseFragment() {
    override fun needShowBackButton(): Boolean {
        return true
    }
    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_land_map
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun setUpUI(view: View) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientation branches set the same MATCH_PARENT size, so after any rotation the
        // WebView fills its parent whatever height it had before. Other orientation values change
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val webView = requireView().findViewById<WebView>(R.id.webView)
            webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            )

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val webView = requireView().findViewById<WebView>(R.id.webView)
            webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
    }
    override fun setUpEvent() {

    }

    override fun setUpViewModel() {
        // If the view or activity is gone, the require calls throw. The catch only prints the
        // trace and skips loading.
        try {

            // Uses the display height as the height. For example, a 2400x1080 landscape display
            // gives a 1080 px tall WebView.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels
                val webView = requireView().findViewById<WebView>(R.id.webView)
                webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height
                )

            }
            val webView = requireView().findViewById<WebView>(R.id.webView)
            // Script and DOM storage support let the page's own scripts run. The wide viewport
            // with overview mode fits wide pages to the screen, and zoom works by pinch only.
            webView.settings.javaScriptEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.domStorageEnabled = true
            // Cached content wins over the network, even when stale; the network is used only when
            // nothing is cached.
            webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // Without a client set, links could leave the app for a browser; this default client
            // keeps them in the WebView.
            webView.webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://cskh.cpc.vn/frm_GiaDien_TinhTienDien.aspx")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
