/*
 * Keeps one shared fused-location client whose callback writes each new fix into lastLocation on
 * the main thread. getInstance builds it on the first call, and later calls return that same
 * object whatever Activity they pass. removeRequest stops the updates by passing the same callback
 * object that requestUpdate registered.
 */
package vn.briveren.digo.citizens.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.os.Looper

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * The device's position: requestUpdate asks for fixes, lastLocation holds the newest one (kept for
 * the app's life), removeRequest stops asking. Callers check the location permission first.
 */
class RequestLocation private constructor(activity: Activity) {
    /**
     * The application context keeps the shared instance from holding the first Activity.
     */
    private val client = LocationServices.getFusedLocationProviderClient(activity.applicationContext)

    var lastLocation: Location? = null
        private set

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            // A null result, or one without a location, leaves the previous fix in place.
            result?.lastLocation?.let { lastLocation = it }
        }
    }

    @SuppressLint("MissingPermission")
    fun requestUpdate() {
        client.requestLocationUpdates(
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
            callback,
            Looper.getMainLooper()
        )
    }

    fun removeRequest() {
        client.removeLocationUpdates(callback)
    }

    companion object {
        private var instance: RequestLocation? = null

        fun getInstance(activity: Activity): RequestLocation =
            instance ?: RequestLocation(activity).also { instance = it }
    }
}
