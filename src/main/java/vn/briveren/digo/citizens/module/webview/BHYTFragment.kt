/*
 * Shows one fixed web page in the shared web-view layout, under a toolbar with a back button and
 * no avatar. setUpViewModel sizes the web view for the orientation at setup, then configures its
 * settings and loads the page. All of this runs inside one try, so any failure is printed and
 * leaves the page unloaded. onConfigurationChanged then resizes the web view on each later
 * rotation.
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

class BHYTFragment : BaseFragment(){
    override fun setUpViewModel() {
        // requireView throws if the fragment's view does not exist yet. The catch below absorbs
        // that, along with any other setup error.
        try {
            val orientation: Int = resources.configuration.orientation
            // Only the starting orientation is checked. In landscape heightPixels is the short side,
            // so a 2340x1080 screen gets a 1080 px tall web view.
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
                requireView().findViewById<WebView>(R.id.webView).layoutParams = params
            }
            val webSettings: WebSettings = requireView().findViewById<WebView>(R.id.webView).getSettings()
            webSettings.setJavaScriptEnabled(true)
            // With wide viewport support, the page is laid out at the width its viewport asks for
            // and then zoomed out to fit the screen.
            webSettings.setLoadWithOverviewMode(true)
            webSettings.setUseWideViewPort(true)

            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            webSettings.setBuiltInZoomControls(true)
            webSettings.setDisplayZoomControls(false)
            webSettings.setDomStorageEnabled(true)
            // A cached copy is used even when it has expired, and the network is used only when
            // nothing is cached. The first load therefore needs a connection.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
            // With a WebViewClient set, links the page follows stay in this web view.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://baohiemxahoi.gov.vn/tracuu/Pages/tra-cuu-ho-gia-dinh.aspx")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Android calls this only when the hosting activity handles configuration changes itself
     * instead of being recreated. Both orientations get MATCH_PARENT in both dimensions, which
     * replaces the fixed landscape height set in setUpViewModel.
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
     * The layout must contain a WebView with the id webView, because every lookup in this fragment
     * uses that id.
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
