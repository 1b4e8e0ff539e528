/*
 * Shows a remote web page inside a full-width WebView on a screen hosted by BaseFragment. The base
 * class takes the layout, background and toolbar flags from the overrides. setUpViewModel does the
 * real work: it sizes the WebView for the current orientation, configures its settings, then loads
 * the page. Later rotations go through onConfigurationChanged, which resets the WebView to fill
 * its parent.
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

class DichVuTrucTuyenFragment : BaseFragment() {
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
        // In both landscape and portrait the WebView gets MATCH_PARENT for width and height, so
        // the fixed pixel height set in setUpViewModel stops applying after a rotation. Any other
        // orientation value leaves the layout as it was.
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
        // requireView and requireActivity throw if the fragment has no view or activity. Any
        // exception here is only printed, and the page stays unloaded.
        try {

            // Height is fixed to the display height in pixels. For example, on a 2400x1080
            // landscape screen the WebView is 1080 px tall, the screen's height.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels
                val webView = requireView().findViewById<WebView>(R.id.webView)
                webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height
                )

            }
            val webView = requireView().findViewById<WebView>(R.id.webView)
            // JavaScript and DOM storage are on for the page's scripts. A wide viewport with
            // overview mode scales the page to the screen width, and pinch zoom stays on while the
            // on-screen zoom buttons are hidden.
            webView.settings.javaScriptEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.domStorageEnabled = true
            // A cached copy is used whenever one exists, even a stale one, and the network is used
            // only on a cache miss.
            webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://cskh.cpc.vn/frm_DichVuTrucTuyen.aspx")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
