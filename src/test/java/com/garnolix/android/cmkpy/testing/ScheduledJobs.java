package com.garnolix.android.cmkpy.testing;

import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Runs the jobs the app asked android-job for, as the platform hands them to android-job's service. */
public final class ScheduledJobs {

    private ScheduledJobs() {
    }

    /**
     * Runs the job last scheduled under the tag (the app's code schedules the settings job at
     * start; android-job's manager outlives the app between tests, so earlier tests' requests stay).
     */
    public static void run(String tag) {
        int job = JobManager.instance().getAllJobRequestsForTag(tag).stream().mapToInt(JobRequest::getJobId).max()
                .orElseThrow(() -> new AssertionError("No job scheduled under " + tag));
        Intent work = new Intent().putExtra("EXTRA_JOB_ID", job);
        ReflectionHelpers.callInstanceMethod(Robolectric.setupService(PlatformAlarmService.class), "onHandleWork",
                ClassParameter.from(Intent.class, work));
    }
}
