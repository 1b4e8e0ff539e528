/*
 * Displays a fixed page from the tax portal in a WebView, with a toolbar and back button shown and
 * the avatar hidden. setUpViewModel performs the whole setup: it applies a display-height layout
 * in landscape, enables JavaScript, DOM storage, overview mode and pinch zoom, installs a default
 * WebViewClient and loads the page. onConfigurationChanged resets the size to fill the parent when
 * a landscape or portrait change arrives. Setup errors are caught and printed only.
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

class TaxPolicyFragment :BaseFragment(){
    override fun getRootLayoutId(): Int = R.layout.fragment_land_map

    override fun needShowToolBar(): Boolean  = true

    override fun needShowBackButton(): Boolean = true

    override fun needShowAvatar(): Boolean = false

    override fun setUpEvent() {
    }

    override fun setUpUI(view: View) {

    }

    /**
     * Each findViewById call goes through requireView(), which throws IllegalStateException before
     * the view exists. That exception is caught below, and the page is left unloaded.
     */
    override fun setUpViewModel() {
        try {
            if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Display height taken as the height, e.g. 1080 px on 2340x1080.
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
                // Built-in zoom enables pinch gestures, while displayZoomControls set to false
                // keeps the on-screen zoom buttons hidden.
                builtInZoomControls = true
                displayZoomControls = false
                // Allows the page to use localStorage and sessionStorage; many script-driven pages
                // fail without it.
                domStorageEnabled = true
                // Prefers any cached copy, even an expired one, and falls back to the network only
                // when nothing is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            // Setting a plain WebViewClient keeps navigation inside this WebView rather than
            // sending links to an external browser.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://quangnam.gdt.gov.vn/wps/portal/!ut/p/z1/04_Sj9CPykssy0xPLMnMz0vMAfIjo8ziDUwsPX0swoL9vTxcDQw8PZyczQwNTQ0NXIz0wwkpiAJJ4wCOBkD9URAlcBOcXU0MPH0MPVy9fUINDTyNYQpwm1GQG2GQ6aioCACTQ7U8/dz/d5/L2dBISEvZ0FBIS9nQS")
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape and portrait both end with fill-parent params, overriding the display-height
        // size from setup. Undefined orientations fall through without changes.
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
