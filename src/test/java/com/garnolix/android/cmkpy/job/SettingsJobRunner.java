package com.garnolix.android.cmkpy.job;

import com.evernote.android.job.Job;

/** Runs the app's settings job as its scheduler would (Robolectric runs no scheduled jobs). */
public final class SettingsJobRunner {

    public static void run() {
        Job job = new AppJobCreator().create("Start Job");
        ((ConfigurationsJob) job).onRunJob(null);
    }
}
