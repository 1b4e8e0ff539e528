/*
 * Opens a fixed web page in the WebView from fragment_land_map, with the BaseFragment hooks
 * showing toolbar and back button and hiding the avatar. In setUpViewModel the WebView is first
 * sized for the orientation, then configured, given a client and told to load the page.
 * onConfigurationChanged later resets its size on rotation. requireView() throws when no view
 * exists; setUpViewModel catches this, onConfigurationChanged does not.
 */
package vn.briveren.digo.citizens.module.webview

import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.fragment_land_map.view.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class VirusFragment : BaseFragment() {

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_land_map
    }

    override fun setUpUI(view: View) {

    }

    override fun setUpEvent() {

    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun setUpViewModel() {
        try {
            // Landscape sets an explicit pixel height, while portrait keeps whatever params the
            // layout gave webView.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape
                val displayMetrics = DisplayMetrics()
                // The default display's current size in pixels is written into displayMetrics and
                // depends on rotation.
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Landscape height is the shorter side, so a 1920x1080 display gives a 1080 px tall
                // view.
                val height = displayMetrics.heightPixels
                // The params make webView as wide as its parent and as tall as the display.
                requireView().webView.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            }

            // Turning on JavaScript and DOM storage lets scripted pages run and store data
            // locally.
            requireView().webView.settings.javaScriptEnabled = true
            // Together these read the page's viewport width and open it zoomed out to the screen
            // width.
            requireView().webView.settings.loadWithOverviewMode = true
            requireView().webView.settings.useWideViewPort = true
            // Pinch zoom is kept, but the zoom buttons are not drawn.
            requireView().webView.settings.builtInZoomControls = true
            requireView().webView.settings.displayZoomControls = false
            requireView().webView.settings.domStorageEnabled = true
            // A cached copy is used whenever one exists, even if expired, and the network only
            // when it does not.
            requireView().webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            // With a default WebViewClient, links open in this WebView instead of an outside app.
            requireView().webView.webViewClient = WebViewClient()
            requireView().webView.loadUrl("https://ncov.moh.gov.vn")

        } catch (e: Exception) {
            // Failures are printed and swallowed, leaving the WebView without a loaded page.
            e.printStackTrace()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape and portrait both reset height to MATCH_PARENT, overriding the display height
        // from setUpViewModel; any other orientation changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }
}
