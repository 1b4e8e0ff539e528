/*
 * Shows the cameras held in the shared view model as markers on a Google map, and opens a camera
 * detail screen when one is tapped. setUpUI asks the child map fragment for the map, and
 * onMapReady then sets the info window adapter, observes the shared camera list, wires the tap
 * handling and centres the view. The location helper is fetched in onStart and its updates are
 * removed in onStop. onDestroy cancels any pending delayed centring and clears the shared list. A
 * tap finds its camera by comparing the marker's position with each camera's coordinates in the
 * list's current value.
 */
package vn.briveren.digo.citizens.module.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.CustomInfoWindowAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.helper.RequestLocation

class CameraListMapFragment : BaseFragment(), OnMapReadyCallback {

    private var mMap: GoogleMap? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var requestLocation: RequestLocation? = null
    /**
     * Used only for the one-second delayed retry in focusMapByGPSOrConfig; onDestroy clears its
     * pending callbacks.
     */
    private val handler = Handler()

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_place_map
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun setUpUI(view: View) {
        // If the child fragment is absent or is not a SupportMapFragment, getMapAsync is never
        // called and onMapReady never runs.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        // Fetched on every start, and onStop removes its updates, so location requests stop once
        // the screen is no longer visible.
        requestLocation = RequestLocation.getInstance(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        requestLocation?.apply {
            removeRequest()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        mMap = googleMap
        mMap?.setInfoWindowAdapter(CustomInfoWindowAdapter(activity))
        // The observer follows this fragment's lifecycle; each camera in an emitted list becomes
        // one marker, and a null list adds nothing.
        shareDataViewModel.listDetailTagCamera.observe(
            this, Observer { listCamera ->
                listCamera?.forEach {
                    val location = LatLng(it.location.latitude, it.location.longitude)
                    mMap?.addMarker(
                        MarkerOptions()
                            .position(location)
                            .title(it.name)
                            .snippet((if (it.baPlace.address.isNullOrBlank()) "" else "${it.baPlace.address}, ") + it.baPlace.fullPlace)
                            .icon(bitmapDescriptorFromVector(requireActivity(), R.drawable.ic_marker))
                    )
                }
            }
        )
        // When the flag equals 1, tapping the marker itself opens the detail; any other value
        // waits for a tap on the info window instead.
        if (Constant.quickViewCameraEnable == 1) {
            mMap?.setOnMarkerClickListener { marker ->
                val selectedLocation = marker?.position

                // Matching uses exact LatLng equality, so when two cameras share a position the
                // first one in the list is chosen.
                val selectedCamera = shareDataViewModel.listDetailTagCamera.value?.find {
                    LatLng(it.location.latitude, it.location.longitude) == selectedLocation
                }
                selectedCamera?.let {
                    shareDataViewModel.setDetailTagCamera(selectedCamera)

                    mMainListener?.addFragment(CameraDetailFragment())
                }
                // Returning false keeps the map's default tap behaviour, so the info window still
                // opens and the view moves to the marker.
                false
            }
        } else {
            mMap?.setOnInfoWindowClickListener { marker ->
                val selectedLocation = marker.position

                val selectedCamera = shareDataViewModel.listDetailTagCamera.value?.find {
                    LatLng(it.location.latitude, it.location.longitude) == selectedLocation
                }
                selectedCamera?.let {
                    shareDataViewModel.setDetailTagCamera(selectedCamera)
                    mMainListener?.addFragment(CameraDetailFragment())
                }
            }
        }
        focusMapByGPSOrConfig()
        if (Constant.isOnGPS(requireActivity()) && Constant.checkIfAlreadyHavePermission(requireActivity())) {
            // The blue location dot is turned on only when GPS is on and permission is held,
            // because enabling it without permission raises a SecurityException.
            mMap?.isMyLocationEnabled = true
        }
        mMap?.uiSettings?.isMyLocationButtonEnabled = true
    }

    // Falls back to the configured focus location when location permission or GPS is unavailable
    @SuppressLint("MissingPermission")
    private fun focusMapByGPSOrConfig() {
        // The comparison is against false, so a null listener skips this branch rather than
        // requesting permission.
        if (mMainListener?.isHavePermissionLocation() == false) {
            mMainListener?.requestPermissionUser()
            mMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(CitizensApp.instance.configDeploy?.configuration?.focusLocation?.lat ?: 10.767634, CitizensApp.instance.configDeploy?.configuration?.focusLocation?.lng
                        ?: 106.401278), 12f
                )
            )
            return
        }
        // With no listener the GPS check is skipped and the code goes on to read the location
        // helper.
        if (mMainListener != null && !Constant.isOnGPS(requireActivity())) {
            mMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(CitizensApp.instance.configDeploy?.configuration?.focusLocation?.lat ?: 10.767634, CitizensApp.instance.configDeploy?.configuration?.focusLocation?.lng
                        ?: 106.401278), 12f
                )
            )
            return
        }
        // A cached fix is used at once, and updates are removed because no further fix is needed.
        if (requestLocation?.lastLocation != null) {
            requestLocation?.lastLocation?.apply {
                requestLocation?.removeRequest()
                mMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(latitude, longitude), 12f
                    )
                )
            }
        } else {
            // Starts updates and checks once after 1000 ms; if there is still no fix by then, the
            // map is left where it is.
            requestLocation?.requestUpdate()
            // Give the location request a moment before reading the last fix
            handler.postDelayed(
                {
                    requestLocation?.apply {
                        lastLocation?.apply {
                            requestLocation?.removeRequest()
                            mMap?.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(latitude, longitude), 12f
                                )
                            )
                        }
                    }
                },
                1000
            )
        }
    }

    private fun bitmapDescriptorFromVector(
        context: Context,
        @DrawableRes vectorResId: Int
    ): BitmapDescriptor? {
        // Returns null when the drawable resource cannot be loaded.
        return ContextCompat.getDrawable(context, vectorResId)?.run {
            // Bounds must be set before draw(), or the drawable renders into an empty rectangle
            // and the bitmap stays blank.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap =
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    override fun setUpViewModel() {
    }

    override fun setUpEvent() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed centring so it cannot run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        // LiveData replays its last value to new observers, so clearing it keeps a later screen
        // from receiving this screen's cameras.
        shareDataViewModel.setListDetailTagCamera(null)
    }
    override fun needShowAvatar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }
}
