package com.garnolix.android.cmkpy.job;

import com.garnolix.android.cmkpy.util.Util;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the settings job the app schedules at its start (android-job does not run it under
 * Robolectric) and waits until the settings are stored, as on a device before the first screens.
 */
public final class SettingsJob {

    private SettingsJob() {
    }

    public static void run() throws InterruptedException {
        new ConfigurationsJob().onRunJob(null);
        long end = System.currentTimeMillis() + 15000;
        while (Util.getKeyFromDatabase("TimeMovieSuggestions").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
