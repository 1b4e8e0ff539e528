/*
 * Displays a fixed site in a web view, under a toolbar with a back button and no avatar. At setup,
 * the orientation decides whether the web view gets a fixed pixel height. The settings are applied
 * before the URL is loaded, so the first request already uses them. A later rotation reaching
 * onConfigurationChanged resets the web view to fill its parent. Setup errors are caught and
 * printed, which leaves an empty web view instead of a crash.
 */
package vn.briveren.digo.citizens.module.webview

import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class CongThongTinFragment : BaseFragment(){
    override fun setUpViewModel() {
        try {
            // If the view is missing, requireView throws here and the catch skips all remaining
            // setup.
            val orientation: Int = resources.configuration.orientation
            // Checked once at setup. The landscape height is heightPixels, the short side: 1080 px
            // on a 2340x1080 screen.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displaymetrics = DisplayMetrics()
                requireActivity()
                    .windowManager
                    .defaultDisplay
                    .getMetrics(displaymetrics)
                // In landscape the web view's height is set to the screen height
                val height: Int = displaymetrics.heightPixels
                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height
                )
                requireView().findViewById<WebView>(R.id.webView).layoutParams = params
            }
            val webSettings: WebSettings =
                requireView().findViewById<WebView>(R.id.webView).settings
            webSettings.javaScriptEnabled = true
            // useWideViewPort makes the page honour its viewport width, and overview mode then
            // scales that layout down to the screen width.
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true

            webSettings.builtInZoomControls = true
            // Pinch gestures still zoom, but no zoom buttons are drawn.
            webSettings.displayZoomControls = false
            webSettings.domStorageEnabled = true
            // LOAD_CACHE_ELSE_NETWORK serves any cached copy, stale or not, and goes to the
            // network only on a cache miss.
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            // A WebViewClient is set, so followed links stay in this web view.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("http://quangnam.edu.vn")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only if the activity handles configuration changes itself. Each orientation gets
     * full-parent width and height, overriding the screen-height value from setup.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            requireView().findViewById<WebView>(R.id.webView)
                .layoutParams = params
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            requireView().findViewById<WebView>(R.id.webView)
                .layoutParams = params
        }
    }

    /**
     * Reuses the layout of the other web-view fragments. It must hold a WebView with the id
     * webView.
     */
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_land_map
    }

    override fun setUpUI(view: View) {

    }

    override fun setUpEvent() {

    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }
}
