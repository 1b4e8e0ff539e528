/*
 * STAND-IN for Google Play services location (which cannot run here): only the members the app
 * calls. Each request for updates is answered once, on the given looper, with the position set for
 * the run by the system property standin.location ("lat,lng"; 10.767634,106.401278 when unset).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FusedLocationProviderClient {
    public static final String PROPERTY = "standin.location";

    private final Set<LocationCallback> active = new HashSet<>();

    FusedLocationProviderClient(Context context) {
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        active.add(callback);
        new Handler(looper).post(() -> {
            if (active.contains(callback)) callback.onLocationResult(new LocationResult(Collections.singletonList(position())));
        });
    }

    public void removeLocationUpdates(LocationCallback callback) {
        active.remove(callback);
    }

    private static Location position() {
        String[] latLng = System.getProperty(PROPERTY, "10.767634,106.401278").split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
