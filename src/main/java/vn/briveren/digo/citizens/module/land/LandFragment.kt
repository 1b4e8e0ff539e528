/*
 * Shows a map page in a WebView as a screen hosted by BaseFragment, which reads the layout,
 * background colour and toolbar, avatar and back-button flags from the overrides below. All setup
 * happens in setUpViewModel: in landscape the WebView first gets a fixed pixel height, then
 * JavaScript is turned on and the page is loaded. onConfigurationChanged later resets the WebView
 * to fill its parent in either orientation.
 */
package vn.briveren.digo.citizens.module.land

import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class LandFragment : BaseFragment() {
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_land_map
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun setUpViewModel() {
        try {
            // Only landscape gets a fixed height; in portrait the layout params from the layout
            // resource are kept.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // đang ở chế độ LANDSCAPE
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // The display height is used as the height. In landscape that is the shorter side,
                // so the view is as tall as the screen.
                val height = displayMetrics.heightPixels
                // The new params fill the parent's width and use the measured pixel height, for
                // example 1080 on a 1920x1080 screen held sideways.
                requireView().findViewById<WebView>(R.id.webView).layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height
                    )


            }
            val webSettings = requireView().findViewById<WebView>(R.id.webView).settings
            webSettings.javaScriptEnabled = true

            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // links to another app.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView)
                .loadUrl("https://land-map.example")
        } catch (e: Exception) {
            // Any failure, such as requireView throwing when no view exists yet, is only printed,
            // and the page is not loaded.
            e.printStackTrace()
        }

    }

    override fun setUpUI(view: View) {
    }

    override fun setUpEvent() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
        }
    }
}
