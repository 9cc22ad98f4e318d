/*
 * Schedules the same one-off, run-now "Start Job" request as
 * ConfigurationsJob.buildJobRequestToStartNow.
 */
package com.garnolix.android.cmkpy.job;

import com.evernote.android.job.JobRequest;

public class JobCoordinator {

  public void start() {
    new JobRequest.Builder("Start Job")
        .startNow()
        .build()
        .schedule();
  }
}
