/*
 * Shows a web page in a WebView, taking the URL from the fragment arguments. getInstance stores
 * the URL in a bundle. setUpViewModel reads it back, sizes the WebView to the display height when
 * the fragment starts in landscape, turns on JavaScript, DOM storage, wide viewport and pinch
 * zoom, and then loads the page. onConfigurationChanged sets the height back to MATCH_PARENT on
 * each later rotation. Both methods find the WebView through requireView, so the fragment's view
 * must exist when they run.
 */
package vn.briveren.digo.citizens.module.media

import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.os.Bundle
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class WebviewMediaFragment : BaseFragment() {

    companion object {
        const val KEY_CONTENT = "content_object"

        /**
         * The URL is stored as a Serializable String under KEY_CONTENT, the same key that
         * setUpViewModel reads back.
         */
        fun getInstance(url: String): WebviewMediaFragment {
            val fragment = WebviewMediaFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_CONTENT, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var duongDan: String? = null

    override fun setUpViewModel() {
        duongDan = arguments?.getSerializable(KEY_CONTENT) as String
        // Any exception from the view lookup, the settings or the page load is printed, and the
        // steps after it are skipped.
        try {
            // In landscape at setup, the WebView height is set to the display height. On a
            // 2340×1080 landscape screen it gets 1080 px, the screen's height.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels
                val webView = requireView().findViewById<WebView>(R.id.webView)
                // The height is in pixels from DisplayMetrics, and the width still fills the
                // parent.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
                )
                webView.layoutParams = params
            }

            requireView().findViewById<WebView>(R.id.webView).apply {
                settings.javaScriptEnabled = true
                // Wide viewport with overview mode zooms the page out to fit its width. Built-in
                // zoom with the display controls turned off allows pinch zoom without on-screen
                // buttons.
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.domStorageEnabled = true
            }

            requireView().findViewById<WebView>(R.id.webView).apply {
                // Setting a WebViewClient before loadUrl keeps navigation inside this WebView
                // instead of handing links to another app.
                webViewClient = WebViewClient()
                loadUrl(duongDan)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both branches set MATCH_PARENT height, so any later orientation change replaces the
     * display height set during setup.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // An undefined orientation matches neither branch and leaves the layout as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val webView = requireView().findViewById<WebView>(R.id.webView)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            webView.layoutParams = params

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val webView = requireView().findViewById<WebView>(R.id.webView)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            webView.layoutParams = params
        }
    }

    val url: String? = duongDan

    override fun setUpUI(view: View) {

    }

    override fun setUpEvent() {

    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    /**
     * This layout must contain a WebView with id webView, which both setup and rotation handling
     * look up.
     */
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_land_map
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }
}
