/*
 * Sets up, when the process starts, the objects that other code reaches through static getters:
 * this instance, an Otto event bus, the preferences store and the Dagger component that supplies
 * the database session. Each static stays null until onCreate has run. After the component is
 * built, a job creator is registered and the job coordinator is started. getmUserLocation keeps
 * the newest fix it has seen in a field and reuses it on later calls.
 */
package com.garnolix.android.cmkpy.application;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.evernote.android.job.JobManager;
import com.garnolix.android.cmkpy.component.AppComponent;
import com.garnolix.android.cmkpy.component.DaggerAppComponent;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.job.AppJobCreator;
import com.garnolix.android.cmkpy.job.JobCoordinator;
import com.garnolix.android.cmkpy.lib.di.LibsModule;
import com.garnolix.android.cmkpy.module.AnalyticsModule;
import com.garnolix.android.cmkpy.module.AppModule;
import com.garnolix.android.cmkpy.module.DaoModule;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.otto.Bus;

/**
 * The app process: holds the Dagger component, the event bus and the database session, sets up
 * the preferences and starts the job that refreshes the remote settings.
 */
public class CinemarkApplication extends Application {

    /**
     * Assigned only in onCreate. Any getter called before onCreate returns null.
     */
    private static CinemarkApplication sInstance;
    private static Bus sEventBus;
    private static AppComponent sComponent;

    /**
     * Lasts across calls. If location permission is later revoked, the permission check fails and
     * this earlier fix is still returned instead of null.
     */
    private Location mUserLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sEventBus = new Bus();

        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        sComponent = DaggerAppComponent.builder()
                .analyticsModule(new AnalyticsModule(this))
                .appModule(new AppModule(this))
                .daoModule(new DaoModule(this))
                .libsModule(new LibsModule())
                .build();

        // The creator is registered before JobCoordinator.start(), so the JobManager can build
        // whatever job the coordinator schedules right away.
        JobManager.create(this).addJobCreator(new AppJobCreator());
        new JobCoordinator().start();
    }

    public static CinemarkApplication getInstance() {
        return sInstance;
    }

    public static Bus getEventBus() {
        return sEventBus;
    }

    public static AppComponent getComponent() {
        return sComponent;
    }

    public DaoSession getDaoSession() {
        return sComponent.daoSession();
    }

    /**
     * The newest last known location of any enabled provider, or null without a location
     * permission or fix.
     */
    public Location getmUserLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers. A fix replaces the cached one only
            // when its time is strictly later. For example, with a cached fix at time 2000, a GPS
            // fix at 1500 and a network fix at 2500, the network fix wins; a fix with an equal
            // time keeps the earlier one.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null
                        && (mUserLocation == null || location.getTime() > mUserLocation.getTime())) {
                    mUserLocation = location;
                }
            }
        }
        return mUserLocation;
    }
}
