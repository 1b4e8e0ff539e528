/*
 * Hosts one fixed web page in a WebView on a screen with a toolbar and back button and no avatar.
 * setUpViewModel sizes the WebView for landscape, configures it for JavaScript, DOM storage,
 * zooming and cache-first loading, and then loads the page. onConfigurationChanged resets the
 * WebView to fill its parent whenever the orientation becomes landscape or portrait. Both methods
 * look up R.id.webView through requireView(), so they need the fragment's view to have been
 * created.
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

class ThanhToanTrucTuyenFragment : BaseFragment() {
    override fun setUpUI(view: View) {
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_land_map
    }

    override fun setUpViewModel() {
        // Catching Exception means a missing view or a failed cast only prints a stack trace, and
        // the WebView is then never configured or loaded.
        try {
            val mOrientation = resources.configuration.orientation
            // In landscape the WebView height is fixed to the display height in pixels; a 2340x1080
            // landscape display gives a height of 1080.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                val mDisplayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
                val height = mDisplayMetrics.heightPixels
                val webView = requireView().findViewById<View>(R.id.webView) as WebView
                val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height)
                webView.layoutParams = params
            }
            val webView = requireView().findViewById<View>(R.id.webView) as WebView
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            // This works together with useWideViewPort: the page keeps its declared viewport width
            // and first appears zoomed out to fit it.
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            webSettings.builtInZoomControls = true
            // This keeps pinch zoom while hiding the zoom buttons.
            webSettings.displayZoomControls = false
            webSettings.domStorageEnabled = true
            // Stale cached copies are used before any network request; the network is used only on
            // a cache miss.
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // Without a client set, clicking a link would leave the app for an external browser.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://cskh.cpc.vn/frm_ThanhToanTrucTuyen.aspx")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpEvent() {
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both branches set MATCH_PARENT width and height, overriding the pixel height chosen for
        // landscape in setUpViewModel. Orientations other than these two keep the current params.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val webView = requireView().findViewById<View>(R.id.webView) as WebView
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT)
            webView.layoutParams = params
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val webView = requireView().findViewById<View>(R.id.webView) as WebView
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT)
            webView.layoutParams = params
        }
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }
}
