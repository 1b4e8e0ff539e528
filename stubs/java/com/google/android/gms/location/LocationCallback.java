/*
 * STAND-IN for Google Play services location (which cannot run here): only the members the app calls.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
