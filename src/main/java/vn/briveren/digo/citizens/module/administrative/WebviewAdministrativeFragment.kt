/*
 * Shows a single web page in a WebView. The page address is stored in the fragment arguments and
 * read back through url. setUpViewModel enables JavaScript and sets a plain WebViewClient, so
 * pages the user follows open inside this WebView. It then loads the url. Any exception there is
 * printed and swallowed. The WebView's size follows orientation: in landscape, setup fixes its
 * height, and a later rotation handled by onConfigurationChanged sets both width and height to
 * match parent.
 */
package vn.briveren.digo.citizens.module.administrative

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

/**
 * url comes through the constructor and is kept in the arguments, so the screen that the system
 * rebuilds loads it again; a null url fails inside the try below, leaving a blank page.
 */
class WebviewAdministrativeFragment(
    url: String? = null
) : BaseFragment() {
    init { arguments = Bundle().apply { putString("url", url) } }
    /**
     * Read from the arguments on every access rather than kept in a field.
     */
    val url: String? get() = arguments?.getString("url")
    override fun getRootLayoutId(): Int = R.layout.fragment_land_map

    override fun getBackgroundColorId(): Int = R.color.white

    override fun needShowBackButton(): Boolean = true
    override fun needShowToolBar(): Boolean = true
    override fun needShowAvatar(): Boolean = false
    /**
     * Every step sits inside one try, so a failure at any point, such as a missing url, skips the
     * remaining steps. The page may then be left unloaded or only partly configured.
     */
    override fun setUpViewModel() {
        try {
            // In landscape, height is set to the screen height, e.g. 1080 px on a 1920x1080
            // display.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val metrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                val desiredHeight = metrics.heightPixels
                requireView().findViewById<WebView>(R.id.webView).layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, desiredHeight)
            }
            requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            requireView().findViewById<WebView>(R.id.webView).loadUrl(url!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpEvent() {

    }

    override fun setUpUI(view: View) {

    }

    /**
     * Both branches set both dimensions to MATCH_PARENT, which replaces the fixed screen-height
     * value set during setup. Any other orientation value leaves the layout params unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<WebView>(R.id.webView).layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
    }
}
