/*
 * Keeps the newest known fix from the network and GPS providers in one field. Both getLocation and
 * getLocationNow feed it from last-known locations, and the listener callbacks on the main looper
 * also update it. Construction calls getLocation at once, so building a tracker starts listening
 * when permission is held, and dismiss must be called to stop. Latitude and longitude read 0 until
 * a fix exists.
 */
package com.garnolix.android.cmkpy.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Follows the device location through the network and GPS providers. When it may ask the user
 * (the one-argument constructor), a missing permission is requested with request code 100 and
 * disabled location opens the location settings with request code 101; the activity handles both.
 */
public class GPSTracker implements LocationListener {

    public static final int REQUEST_PERMISSION = 100;
    public static final int REQUEST_SETTINGS = 101;
    /**
     * Continuous updates arrive no more often than every 60000 ms, and only after a move of at
     * least 10 metres.
     */
    private static final long MIN_TIME_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_UPDATES = 10;

    private final Activity mActivity;
    private final boolean mAskUser;
    private final LocationManager mLocationManager;
    private Location mLocation;

    public GPSTracker(Activity activity) {
        this(activity, true);
    }

    public GPSTracker(Activity activity, boolean askUser) {
        mActivity = activity;
        mAskUser = askUser;
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The location manager is assigned before this call, because getLocation uses it.
        getLocation();
    }

    /**
     * Either permission is enough here; with coarse only, the GPS provider is skipped further
     * down.
     */
    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts (or keeps) listening and returns the best location known so far, or null.
     */
    public Location getLocation() {
        if (!hasPermission()) {
            if (mAskUser) {
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
            }
            // Without permission nothing is registered, and the previous fix is returned; that fix
            // is null on the first call.
            return mLocation;
        }
        boolean anyEnabled = false;
        // The network provider is tried before GPS. A repeated call passes the same listener
        // again, which replaces the earlier request for that provider rather than adding a second
        // one.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                anyEnabled = true;
                // With coarse permission only, an enabled GPS still counts toward anyEnabled, so
                // the settings screen stays closed even though GPS is not registered.
                if (LocationManager.GPS_PROVIDER.equals(provider)
                        && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_UPDATES,
                        MIN_DISTANCE_UPDATES, this, Looper.getMainLooper());
                updateLocation(mLocationManager.getLastKnownLocation(provider));
            }
        }
        // The settings screen opens only when neither provider is enabled and this tracker may ask
        // the user.
        if (!anyEnabled && mAskUser) {
            mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    REQUEST_SETTINGS);
        }
        return mLocation;
    }

    /**
     * Asks every enabled provider for one fresh fix, e.g. right after the user turned location on.
     */
    public void getLocationNow() {
        if (!hasPermission()) {
            return;
        }
        // Only enabled providers are listed. The cached fix is taken first, so a value exists
        // before the single update arrives.
        for (String provider : mLocationManager.getProviders(true)) {
            updateLocation(mLocationManager.getLastKnownLocation(provider));
            mLocationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
    }

    public Location getCurrentLocation() {
        return mLocation;
    }

    public double getLatitude() {
        // A missing fix reads as 0, which callers cannot tell apart from a real 0 coordinate.
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }

    /**
     * Stops listening.
     */
    public void dismiss() {
        // Removes every registration for this listener, both continuous and single-update.
        mLocationManager.removeUpdates(this);
    }

    private void updateLocation(Location location) {
        // Null is ignored, and an older fix never replaces a newer one. With a stored time of
        // 1000, a fix at 900 is dropped, while a fix at 1000 or later replaces it.
        if (location != null && (mLocation == null || location.getTime() >= mLocation.getTime())) {
            mLocation = location;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
