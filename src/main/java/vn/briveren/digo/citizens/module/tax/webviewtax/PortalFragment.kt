/*
 * Shows a fixed web page in a WebView, under a toolbar with a back button and no avatar. All
 * loading happens in setUpViewModel. In landscape it first pins the WebView height to the display
 * height. It then turns on scripts, DOM storage, fit-to-width layout and pinch zoom, attaches a
 * plain WebViewClient and loads the address. onConfigurationChanged later resets the WebView to
 * fill-parent params on a landscape or portrait change. Any exception during setup is printed and
 * swallowed, so the page is simply never loaded.
 */
package vn.briveren.digo.citizens.module.tax.webviewtax

import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class PortalFragment :BaseFragment(){
    override fun getRootLayoutId(): Int = R.layout.fragment_land_map

    override fun needShowToolBar(): Boolean  = true

    override fun needShowBackButton(): Boolean = true

    override fun needShowAvatar(): Boolean = false

    override fun setUpEvent() {
    }

    override fun setUpUI(view: View) {

    }

    /**
     * Every lookup here goes through requireView(), so this must run after the fragment's view
     * exists. Otherwise requireView() throws IllegalStateException, and the catch below only
     * prints it.
     */
    override fun setUpViewModel() {
        try {
            if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // In landscape the height comes from the display height, e.g. 1080 on a 2340x1080
                // screen.
                val height = displayMetrics.heightPixels
                val webView = requireView().findViewById<WebView>(R.id.webView)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
                )
                webView.layoutParams = params
            }
            requireView().findViewById<WebView>(R.id.webView).settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                domStorageEnabled = true
                // Cached copies are used even when stale, and the network is used only on a cache
                // miss, so an older cached page can be shown instead of a fresh one.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            // A default WebViewClient keeps link navigation inside this WebView instead of handing
            // each URL to another app.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://quangnam.gdt.gov.vn/wps/portal")
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations get the same fill-parent size, which replaces the fixed landscape
        // height set during setup. Any other orientation value leaves the current params
        // untouched.
        if(newConfig.orientation==  Configuration.ORIENTATION_LANDSCAPE){
            val webView = requireView().findViewById<WebView>(R.id.webView)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            webView.layoutParams = params
        }else if(newConfig.orientation ==  Configuration.ORIENTATION_PORTRAIT){
            val webView = requireView().findViewById<WebView>(R.id.webView)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            webView.layoutParams = params
        }
    }

    override fun getBackgroundColorId(): Int = R.color.white
}
