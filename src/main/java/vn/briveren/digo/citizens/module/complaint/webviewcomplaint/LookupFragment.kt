/*
 * Shows a second fixed web page in a WebView, with the toolbar and back button visible. Its setup
 * and orientation handling match the complaint-sending screen; only the loaded page differs.
 * setUpViewModel pins the height in landscape and configures scripting, zoom, storage and
 * cache-first loading. It then attaches a plain WebViewClient and loads the page.
 * onConfigurationChanged restores MATCH_PARENT height on an orientation change. The WebView is
 * looked up by id on each use, so the fragment's view must already exist.
 */
package vn.briveren.digo.citizens.module.complaint.webviewcomplaint

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class LookupFragment : BaseFragment() {
    override fun setUpUI(view: View) {

    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun setUpViewModel() {
        // Failures are only printed. Whatever comes after the failing step, including loadUrl,
        // does not run.
        try {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displayMetrics = DisplayMetrics()
                val windowManager = requireActivity().windowManager
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // In landscape the height is taken from heightPixels, so the WebView is as tall as
                // the display.
                val height: Int = displayMetrics.heightPixels
                // For example, heightPixels of 720 gives a full-width WebView exactly 720 px tall.
                // The parent must be a LinearLayout for these params.
                requireView().findViewById<WebView>(R.id.webView).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            }
            val webSettings = requireView().findViewById<WebView>(R.id.webView).settings
            webSettings.javaScriptEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            webSettings.domStorageEnabled = true
            // A cached copy is used whenever one exists, even if expired, so the page shown can be
            // stale.
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // Without a WebViewClient, link taps could open outside this WebView; the plain client
            // keeps them here.
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://kntc.quangnam.gov.vn/Default.aspx?tabid=101")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpEvent() {



    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Either orientation resets the height to MATCH_PARENT, replacing the fixed height;
        // any other value leaves the params unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun getBackgroundColorId(): Int = R.color.white
    /**
     * It reuses fragment_land_map, so that layout must hold the WebView with the id webView.
     */
    override fun getRootLayoutId(): Int = R.layout.fragment_land_map
    override fun needShowAvatar(): Boolean = false
    override fun needShowBackButton(): Boolean = true
    override fun needShowToolBar(): Boolean = true
}
