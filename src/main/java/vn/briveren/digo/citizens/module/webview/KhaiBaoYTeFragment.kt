/*
 * Shows one fixed web page in the WebView of the land-map layout, with the toolbar and back button
 * shown and no avatar. setUpViewModel does all the work: in landscape it first pins the WebView
 * height to the display height, then sets the web options, installs a plain WebViewClient and
 * loads the page. onConfigurationChanged later replaces that fixed height with MATCH_PARENT, and
 * setUpUI and setUpEvent do nothing.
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

class KhaiBaoYTeFragment : BaseFragment() {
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
        // Each step calls requireView(), which throws if the fragment has no view yet; the catch
        // below then skips everything after the failing step, so no page loads.
        try {
            val orientation = resources.configuration.orientation
            if (orientation == ORIENTATION_LANDSCAPE) {
                // In landscape the web view height is set to the screen height
                val displaymetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
                // In landscape, heightPixels is the shorter side of the screen.
                val height = displaymetrics.heightPixels
                // Example: a landscape display reporting 1080 heightPixels gives the WebView a
                // fixed height of 1080 px at full parent width.
                requireView().findViewById<WebView>(R.id.webView).layoutParams =
                    LinearLayout.LayoutParams(MATCH_PARENT, height)
            }

            requireView().findViewById<WebView>(R.id.webView).settings.apply {
                javaScriptEnabled = true
                // Together with useWideViewPort, the page is laid out at its declared viewport
                // width and then zoomed out to fit the screen.
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                domStorageEnabled = true
                // Cached resources are used even when expired, and the network is used only for
                // resources that are not in the cache.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }

            // Once a client is set, links open inside this WebView rather than in an external
            // browser.
            requireView().findViewById<WebView>(R.id.webView).webViewClient =
                WebViewClient()

            val url = "https://tokhaiyte.vn/"

            requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations get MATCH_PARENT height, which drops the fixed pixel height from
        // setup; an undefined orientation leaves the params as they are.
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
