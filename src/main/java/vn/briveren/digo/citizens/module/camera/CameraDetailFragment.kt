/*
 * Shows one camera chosen elsewhere. It reads the selected camera from the shared view model,
 * fills the title, address and area text, loads the camera's page in a WebView and puts a marker
 * for it on a Google map. setUpUI starts the map loading in the background and then loads the web
 * page. onMapReady runs later and reads the same shared camera value. The WebView's chrome client
 * keeps the full-screen video view, its callback and the saved system UI flags from
 * onShowCustomView until onHideCustomView.
 */
package vn.briveren.digo.citizens.module.camera

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import java.util.Date

import kotlin.math.roundToInt

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.CustomInfoWindowAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant

class CameraDetailFragment : BaseFragment(), OnMapReadyCallback {
    /**
     * Set only in onMapReady, so it stays null until the map has loaded.
     */
    private var mMap: GoogleMap? = null

    override fun setUpEvent() {
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_camera_detail
    }

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {

        val map = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        map?.getMapAsync(this)
        try {
            // If no camera is selected, nothing is filled or loaded. Any exception in this block
            // is printed and swallowed, such as first() on an empty tag list. The map request made
            // above still goes ahead.
            shareDataViewModel.detailTagCamera.value?.let { camera ->
                requireView().findViewById<TextView>(R.id.fr_camera_detail_tv_title)?.text = camera.name
                // A blank address gives only fullPlace. For example, address "12 Main St" with
                // fullPlace "Ward 1" gives "12 Main St, Ward 1".
                requireView().findViewById<TextView>(R.id.fr_camera_detail_tv_address)?.text =
                    (if (camera.baPlace.address.isNullOrBlank()) "" else camera.baPlace.address + ", ") + camera.baPlace.fullPlace
                requireView().findViewById<TextView>(R.id.fr_camera_detail_tv_area)?.text = camera.tag.first().name
                // If configDeploy, configuration or cameraUrl is null, Kotlin's String?
                // concatenation puts the text "null" in front of "?c=".
                val url: String = CitizensApp.getInstance().configDeploy?.configuration?.cameraUrl + "?c=" + camera.urlEncode
                displayWebView(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the settings and installs both clients before loadUrl, so callbacks from the first
     * load reach them.
     */
    private fun displayWebView(url: String) {
        requireView().findViewById<WebView>(R.id.fr_camera_detail_web_view)?.settings?.run {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            setAppCacheEnabled(true)
        }

        requireView().findViewById<WebView>(R.id.fr_camera_detail_web_view)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                activity?.title = view?.title
                super.onPageFinished(view, url)
                // The content is shown and the spinner hidden only when the WebView reports
                // progress 100. Otherwise both stay as they were.
                if (requireView().findViewById<WebView>(R.id.fr_camera_detail_web_view)?.progress == 100) {
                    requireView().findViewById<LinearLayout>(R.id.fr_camera_detail_view_root)?.visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.fr_camera_detail_progressBar)?.visibility = View.GONE
                }
            }
        }

        requireView().findViewById<WebView>(R.id.fr_camera_detail_web_view)?.webChromeClient = object : WebChromeClient() {
            private var mOriginalSystemUiVisibility: Int = 0
            private var mCustomView: View? = null
            private var mCustomViewCallback: CustomViewCallback? = null

            // A poster bitmap is returned only while a full-screen custom view is showing.
            // Otherwise it returns null.
            override fun getDefaultVideoPoster(): Bitmap? {
                return if (mCustomView == null) {
                    null
                } else BitmapFactory.decodeResource(requireActivity().resources, 2130837573)
            }

            // Reverses onShowCustomView. It removes the full-screen view from the decor view,
            // restores the saved UI flags and tells the WebView through its callback. The callback
            // is then cleared, so a second hide does not notify it again.
            override fun onHideCustomView() {
                (requireActivity().window.decorView as? FrameLayout)?.removeView(mCustomView)
                mCustomView = null
                requireActivity().window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                if (mCustomViewCallback != null) {
                    mCustomViewCallback?.onCustomViewHidden()
                }
                mCustomViewCallback = null
            }

            override fun onShowCustomView(customView: View?, callback: CustomViewCallback?) {
                // If a custom view is already showing, a new request hides the current one and
                // returns. The new view and its callback are not kept.
                if (mCustomView != null) {
                    onHideCustomView()
                    return
                }
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                mCustomView = customView
                // The current flags must be saved before they are overwritten below, so that
                // onHideCustomView can restore them.
                mOriginalSystemUiVisibility = requireActivity().window.decorView.systemUiVisibility
                mCustomViewCallback = callback
                (requireActivity().window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                requireActivity().window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                customView?.let { view ->
                    view.requestFocus()
                }
            }
        }

        requireView().findViewById<WebView>(R.id.fr_camera_detail_web_view)?.loadUrl(url)
    }

    /**
     * Builds a link that expires one hour from now. sendtime is the current epoch seconds plus
     * 3600, so 1000000000 s gives 1000003600. The hash input is the text after the last "/" in
     * link, then "?", the secret, "&vmsendtime=" and sendtime. For example, "host/cam1.m3u8" gives
     * "cam1.m3u8?<secret>&vmsendtime=1000003600".
     */
    private fun doGenerateLinkCamera(link: String): String {
        val timeExpire = 3600
        val sendtime = (((Date().time.toFloat() / 1000).roundToInt() + timeExpire).toString())
        val secret = "CAMERA_SECRET_PLACEHOLDER"
        var vmstoken: String? = null

        val appendForHash = link.substring(link.lastIndexOf("/") + 1) + "?$secret&vmsendtime=$sendtime"
        // java.util.Base64 exists only from API 26, so older devices use android.util.Base64 to
        // encode the SHA-256 digest.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val encoder: Base64.Encoder = Base64.getEncoder()
                val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
                val bytes: ByteArray = digest.digest(appendForHash.toByteArray(StandardCharsets.UTF_8))
                val base64e: ByteArray = encoder.encode(bytes)
                vmstoken = String(base64e)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }else{
            try {
                val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
                val bytes: ByteArray = digest.digest(appendForHash.toByteArray(StandardCharsets.UTF_8))
                val base64e: ByteArray = android.util.Base64.encode(bytes,android.util.Base64.DEFAULT)
                vmstoken = String(base64e)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
        assert(vmstoken != null)
        // Make the token URL-safe
        var token = vmstoken!!
        // The "=" padding from Base64 is left unchanged.
        token = token.replace("\\+".toRegex(), "-")
        token = token.replace("/".toRegex(), "_")
        return "https://$link?vmsendtime=$sendtime&vmstoken=$token"
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // With no selected camera, the map stays at its default view with no marker.
        shareDataViewModel.detailTagCamera.value?.let { camera ->

            val coordinate = LatLng(camera.location.latitude, camera.location.longitude)
            mMap?.setInfoWindowAdapter(CustomInfoWindowAdapter(activity))
            mMap?.addMarker(MarkerOptions()
                .position(LatLng(coordinate.latitude, coordinate.longitude))
                .title(camera.name)
                .snippet((if (camera.baPlace.address.isNullOrBlank()) "" else camera.baPlace.address + ", ") + camera.baPlace.fullPlace)
                .icon(bitmapDescriptorFromVector(requireActivity(), R.drawable.ic_marker)))

            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 12f))

            // The my-location layer is turned on only when GPS is on and permission has already
            // been granted. The button setting below is applied either way.
            if (Constant.isOnGPS(requireActivity()) && Constant.checkIfAlreadyHavePermission(requireActivity()))
                mMap?.isMyLocationEnabled = true

            mMap?.uiSettings?.isMyLocationButtonEnabled = true
        }

    }

    /**
     * Draws the vector drawable at its intrinsic size onto an ARGB_8888 bitmap and wraps that
     * bitmap for use as a marker icon. Returns null if the resource yields no drawable. A null
     * context throws.
     */
    private fun bitmapDescriptorFromVector(context: Context?, vectorResId: Int): BitmapDescriptor? {
        val vectorDrawable = ContextCompat.getDrawable(context!!, vectorResId) ?: return null
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun isBelowToolBar() = true

    override fun needShowToolBar() = true

    override fun needShowBackButton() = true

    override fun needShowAvatar() = true
}
