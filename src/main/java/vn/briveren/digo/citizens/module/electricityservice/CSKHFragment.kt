/*
 * Shows an electricity customer-service web page inside the shared toolbar frame, reusing the
 * fragment_land_map layout and its webView. During setUpViewModel the view gets a screen-height
 * size in landscape, then JavaScript, DOM storage, zoom and cache-first loading are set up before
 * a fixed URL is loaded. Rotation later resets the view to fill its parent.
 */
package vn.briveren.digo.citizens.module.electricityservice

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

class CSKHFragment: BaseFragment() {
  /**
   * After rotation, both orientations get MATCH_PARENT width and height, discarding the pixel
   * height chosen at setup; other orientation values change nothing.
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
   * The whole setup sits in one try block, so if an early step throws, the remaining settings and
   * the page load are skipped and the error is only printed.
   */
  override fun setUpViewModel() {
    try{
      // In landscape the web view height is set to the screen height
      if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // In landscape on a 2340x1080 screen, the height becomes 1080 px.
        val height = displayMetrics.heightPixels
        webView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
      }


      // These settings must be in place before loadUrl so the first request already uses them;
      // zoom works by gesture with no on-screen buttons.
      webView.settings.apply {
        javaScriptEnabled = true
        loadWithOverviewMode = true
        useWideViewPort = true
        builtInZoomControls = true
        setDisplayZoomControls(false)
        domStorageEnabled = true
        // Stale cached copies are served if present; the network is used only on a cache miss.
        cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
      }
      // Without its own client the WebView could send link clicks to an outside browser; this
      // keeps them in the fragment.
      webView.webViewClient = WebViewClient()
      webView.loadUrl("https://cskh.cpc.vn/frm_DichVuMoi.aspx")
    }catch (e : Exception){
      e.printStackTrace()
    }

  }

  override fun getRootLayoutId(): Int {
    // The webView accessed through the synthetic import exists only because this layout is
    // inflated.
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
