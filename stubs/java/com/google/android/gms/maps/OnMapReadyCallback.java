/*
 * STAND-IN for Google Maps (Play services, which cannot run here): only the members the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
