/*
 * Hosts one web page in a WebView below a toolbar with a back button. setUpViewModel does the work
 * in order: in landscape it sizes the view to the display height, then configures the WebView
 * settings, sets a default client and loads the page. A later rotation delivered to
 * onConfigurationChanged switches the WebView to match its parent in both dimensions. A failure
 * anywhere in setup is printed and ignored, leaving a blank view.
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

class TaxPetitionFragment :BaseFragment(){
    override fun getRootLayoutId(): Int = R.layout.fragment_land_map

    override fun needShowToolBar(): Boolean  = true

    override fun needShowBackButton(): Boolean = true

    override fun needShowAvatar(): Boolean = false

    override fun setUpEvent() {
    }

    override fun setUpUI(view: View) {

    }

    /**
     * Uses requireView() on each lookup, so it needs the view to be created already. Without it,
     * the IllegalStateException lands in the catch and nothing loads.
     */
    override fun setUpViewModel() {
        try {
            if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Uses the display height, e.g. 1080 px on a 2340x1080 landscape screen.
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
                // This works together with loadWithOverviewMode: the page is laid out at its own
                // viewport width and then zoomed out so the whole width fits the screen.
                useWideViewPort = true
                builtInZoomControls = true
                // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
                displayZoomControls = false
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            // Without a client, tapping a link could open it outside the app; the default client
            // loads it in place.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://quangnam.gdt.gov.vn/wps/portal")
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The fixed landscape height from setup only lasts until the first change delivered here,
        // because both branches reset the WebView to fill-parent size.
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
