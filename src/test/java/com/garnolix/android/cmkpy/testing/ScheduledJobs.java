package com.garnolix.android.cmkpy.testing;

import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Set;

import static org.junit.Assert.assertEquals;

/** Runs the jobs the app asked android-job for, as the platform hands them to android-job's service. */
public final class ScheduledJobs {

    private ScheduledJobs() {
    }

    /** Runs the one job pending under the tag (the app's code schedules the settings job at start). */
    public static void run(String tag) {
        Set<JobRequest> pending = JobManager.instance().getAllJobRequestsForTag(tag);
        assertEquals("jobs " + tag, 1, pending.size());
        Intent work = new Intent().putExtra("EXTRA_JOB_ID", pending.iterator().next().getJobId());
        ReflectionHelpers.callInstanceMethod(Robolectric.setupService(PlatformAlarmService.class), "onHandleWork",
                ClassParameter.from(Intent.class, work));
    }
}
