/*
 * Hosts an external shopping site in a WebView taken from the fragment_land_map layout.
 * setUpViewModel sizes the view for the current orientation, sets up JavaScript, storage, zoom and
 * caching, then loads a fixed URL. onConfigurationChanged later resets the size when the device
 * rotates. The settings must be applied before loadUrl so the first page load uses them.
 */
package vn.briveren.digo.citizens.module.ecommerce

import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.fragment_land_map.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class PostMartFragment: BaseFragment() {
  /**
   * Both orientations end up with MATCH_PARENT in both directions, which replaces the fixed
   * landscape height set during setup; any other orientation value leaves the params unchanged.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      webView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT)
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      webView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT)
    }

  }

  /**
   * All web setup runs here; any exception is only printed, so setup steps after the one that
   * failed are skipped and the page may not load.
   */
  override fun setUpViewModel() {
    try{
      // In landscape the web view height is set to the screen height
      if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // For a 2340x1080 screen held in landscape, heightPixels is 1080. The view is then 1080 px
        // tall, the screen's height.
        val height = displayMetrics.heightPixels
        webView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
      }

      // JavaScript and DOM storage are needed by script-driven pages; zoom gestures stay on while
      // the on-screen zoom buttons are hidden.
      webView.settings.apply {
        javaScriptEnabled = true
        loadWithOverviewMode = true
        useWideViewPort = true
        builtInZoomControls = true
        setDisplayZoomControls(false)
        domStorageEnabled = true
        // Cached resources are used whenever present, even if expired, and the network only when
        // nothing is cached.
        cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
      }
      // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
      // an external browser.
      webView.webViewClient = WebViewClient()
      webView.loadUrl("https://postmart.vn/")

    }catch (e : Exception){
      e.printStackTrace()
    }
  }

  override fun getRootLayoutId(): Int {
    // Shares its layout with other web screens; the synthetic webView reference depends on that
    // layout containing the view.
    return R.layout.fragment_land_map
  }

  override fun getBackgroundColorId(): Int {
    return R.color.white
  }

  override fun needShowToolBar(): Boolean {
    return true

  }


  override fun needShowAvatar(): Boolean {
    return false
  }

  override fun needShowBackButton(): Boolean {
    return true
  }


  override fun setUpUI(view: View) {

  }

  override fun setUpEvent() {

  }


}
