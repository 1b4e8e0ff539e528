/*
 * getInstance stores the url in the arguments, so it is kept across recreation, and setUpUI
 * configures the WebView and loads that url.
 */
package vn.briveren.digo.citizens.module.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

/**
 * Shows the web page at the url it was made with, navigation staying inside the page.
 */
class WebViewFragment : BaseFragment() {
    companion object {
        private const val KEY_URL = "url"

        fun getInstance(url: String): BaseFragment =
            WebViewFragment().apply { arguments = Bundle().apply { putString(KEY_URL, url) } }
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_land_map

    override fun getBackgroundColorId(): Int = R.color.white

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        view.findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Together with useWideViewPort, this lays the page out at its viewport width and
            // zooms out to fit it on screen.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            webViewClient = WebViewClient()
            // Without a url argument nothing is loaded and the WebView stays blank.
            arguments?.getString(KEY_URL)?.let { loadUrl(it) }
        }
    }

    override fun setUpEvent() {
    }
}
