/*
 * Shows one fixed web page in the WebView of the fragment_land_map layout, with toolbar and back
 * button on and avatar off through the BaseFragment hooks. setUpViewModel sizes the WebView for
 * the current orientation, sets up its settings and client, then loads the page.
 * onConfigurationChanged resets the WebView size when the orientation changes. Both reach the
 * WebView through requireView(), which throws when the fragment has no view.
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

class TravelingFragment : BaseFragment() {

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
            // Only landscape gets a fixed pixel height here; in portrait the layout's own params
            // for webView are kept.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape
                val displayMetrics = DisplayMetrics()
                // getMetrics fills displayMetrics with the default display's size in pixels, which
                // swaps width and height as the device rotates.
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // In landscape the height is the shorter side, so on a 1920x1080 display this makes
                // the view 1080 px tall.
                val height = displayMetrics.heightPixels
                // Width fills the parent, and height is the display height read above.
                requireView().webView.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            }

            // JavaScript and DOM storage are on, so scripted pages can run and keep local data.
            requireView().webView.settings.javaScriptEnabled = true
            // Wide viewport with overview mode makes the page use its viewport width and start
            // zoomed out to fit the screen.
            requireView().webView.settings.loadWithOverviewMode = true
            requireView().webView.settings.useWideViewPort = true
            // Pinch zoom works while the on-screen zoom buttons stay hidden.
            requireView().webView.settings.builtInZoomControls = true
            requireView().webView.settings.displayZoomControls = false
            requireView().webView.settings.domStorageEnabled = true
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, before going to
            // the network.
            requireView().webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            // A plain WebViewClient keeps followed links inside this WebView rather than handing
            // them to another app.
            requireView().webView.webViewClient = WebViewClient()
            requireView().webView.loadUrl("https://travel-portal.example/vi/")

        } catch (e: Exception) {
            // Any exception above, such as requireView() with no view, is only printed, and the
            // page is not loaded.
            e.printStackTrace()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations switch to MATCH_PARENT height, replacing any display height set in
        // setUpViewModel; other orientation values leave the params as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }
}
