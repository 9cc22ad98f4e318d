/*
 * Maps every job tag, whatever its value, to a new ConfigurationsJob.
 */
package com.garnolix.android.cmkpy.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class AppJobCreator implements JobCreator {


    @Override
    public Job create(String tag) {
        return new ConfigurationsJob();
    }
}
