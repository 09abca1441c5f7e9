/*
 * Picks the most recent last-known location across the enabled providers; it never requests new
 * updates, so the result may be stale or null.
 */
package com.ralrorex.ear.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 定位：取系统已知的最近一次位置
 */
public class LocationUtils {

    private final LocationManager mLocationManager;

    private LocationUtils(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        // Each call builds a new instance; nothing is cached.
        return new LocationUtils(context);
    }

    /**
     * 各定位源中最近的一次位置；没有权限或没有位置时返回 null
     */
    public Location showLocation() {
        if (mLocationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) returns only the enabled providers.
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                // The newest fix wins, whatever its accuracy.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A missing location permission throws SecurityException, and null is returned even if
            // an earlier provider had a location.
            return null;
        }
        return best;
    }
}
