/*
 * Opens a fixed web page inside the shared web-view layout, with a toolbar and back button but no
 * avatar. setUpViewModel chooses a pixel height for the web view in landscape, turns on script,
 * DOM storage and zoom, and sets cache-first loading before it loads the page. Any exception in
 * that sequence is printed and stops the rest of it. onConfigurationChanged makes the web view
 * fill its parent after a later rotation.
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

class HoSoSucKhoeFragment : BaseFragment(){
    override fun setUpViewModel() {
        try {
            // Everything below, including requireView, which throws when no view exists yet, is
            // covered by the single catch at the end.
            val orientation: Int = resources.configuration.orientation
            // Evaluated once at setup. In landscape the height becomes heightPixels, the short side:
            // a 2340x1080 screen gives a 1080 px tall web view.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displaymetrics = DisplayMetrics()
                requireActivity().windowManager
                    .defaultDisplay.getMetrics(displaymetrics)
                // In landscape the web view's height is set to the screen height
                val height: Int = displaymetrics.heightPixels
                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
                )
                requireView().findViewById<WebView>(R.id.webView).setLayoutParams(params)
            }
            val webSettings: WebSettings = requireView().findViewById<WebView>(R.id.webView).getSettings()
            webSettings.setJavaScriptEnabled(true)
            // Overview mode combined with wide viewport lays the page out at its requested
            // viewport width and then zooms it out until it fits the screen.
            webSettings.setLoadWithOverviewMode(true)
            webSettings.setUseWideViewPort(true)

            // Built-in pinch zoom stays active while its on-screen controls are hidden.
            webSettings.setBuiltInZoomControls(true)
            webSettings.setDisplayZoomControls(false)
            webSettings.setDomStorageEnabled(true)
            // Any cached copy is used even past its expiry, and the network is contacted only when
            // no copy exists.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
            // Setting a WebViewClient keeps followed links inside this web view.
            requireView().findViewById<WebView>(R.id.webView).setWebViewClient(
                WebViewClient()
            )


            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://hssk.congdulieuyte.vn")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached only when the activity declares that it handles configuration changes. Both branches
     * set MATCH_PARENT in both dimensions, so a rotation discards the fixed height chosen at
     * setup.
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
     * The shared layout must include a WebView with the id webView for the lookups above to find
     * it.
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
