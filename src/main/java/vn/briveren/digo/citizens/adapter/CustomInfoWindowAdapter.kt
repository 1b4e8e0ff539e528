/*
 * Supplies Google Maps info window contents for a marker. getInfoWindow returns null, so the map
 * keeps its default frame, and getInfoContents fills custom_info_window with the marker's title
 * and snippet.
 */
package vn.briveren.digo.citizens.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import vn.briveren.digo.citizens.R

/**
 * A camera marker's info window: its name over its address, in the map's default frame.
 */
class CustomInfoWindowAdapter(private val activity: Activity?) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        // With no activity there is nothing to inflate with, so null is returned and the map falls
        // back to its default contents.
        val view = LayoutInflater.from(activity ?: return null).inflate(R.layout.custom_info_window, null)
        view.findViewById<TextView>(R.id.tv_info_window_title).text = marker.title
        view.findViewById<TextView>(R.id.tv_info_window_snippet).text = marker.snippet
        return view
    }
}
