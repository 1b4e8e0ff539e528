/*
 * Shows one fixed web page inside the land-map layout's WebView, with the toolbar and back button
 * visible. setUpViewModel handles everything in order: a landscape-only fixed height from the
 * display metrics, then the web settings, a default WebViewClient and finally loadUrl.
 * onConfigurationChanged later makes the WebView fill its parent in portrait or landscape, and the
 * UI and event hooks are empty.
 */
package vn.briveren.digo.citizens.module.webview

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class ThuocFragment : BaseFragment() {
    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_land_map
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun setUpEvent() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setUpViewModel() {
        // requireView() throws if the view does not exist yet; the catch only prints the trace, so
        // any step after the failure, including the load, is skipped.
        try {
            val orientation = resources.configuration.orientation
            if (orientation == ORIENTATION_LANDSCAPE) {
                // In landscape the web view height is set to the screen height
                val displaymetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
                // In landscape, heightPixels is the shorter side of the screen.
                val height = displaymetrics.heightPixels
                requireView().findViewById<WebView>(R.id.webView).layoutParams =
                    LinearLayout.LayoutParams(MATCH_PARENT, height)
            }

            requireView().findViewById<WebView>(R.id.webView).settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                // Together with loadWithOverviewMode, the page uses its wide viewport and opens
                // fully zoomed out.
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                domStorageEnabled = true
                // Stale cache entries are still served, and the network is reached only for
                // uncached resources.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }

            val url = "https://drugbank.vn"

            // Setting a client keeps navigation inside this WebView instead of launching a
            // browser.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations reset the height to MATCH_PARENT, replacing the fixed pixels from
        // setup; other orientation values leave the params untouched.
        if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams =
                LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        } else if (newConfig.orientation == ORIENTATION_PORTRAIT) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams =
                LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

    }

    override fun setUpUI(view: View) {
    }

}
