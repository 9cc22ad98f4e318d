/*
 * Refreshes the locally stored configurations from the remote service as a background job.
 * onRunJob looks up the API and DAO session singletons, queues an asynchronous getConfigurations
 * call with this object as the Retrofit callback, and returns at once. When the response body
 * carries a configuration list, saveConfigurations empties the configuration and picture tables
 * and rewrites them, linking each picture to the row id its configuration was stored under. The
 * refresh time is then kept in app settings as epoch milliseconds. mApi and mDaoSession are set
 * only in onRunJob, which must run before the callbacks use them.
 */
package com.garnolix.android.cmkpy.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.net.CinemarkApi;
import com.garnolix.android.cmkpy.net.CinemarkServicesVista;
import com.garnolix.android.cmkpy.net.responses.ConfigurationsCinemark;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigurationsJob extends Job implements Callback<ConfigurationsCinemark> {
  CinemarkApi mApi;
  private DaoSession mDaoSession;

  /**
   * Package-private, so instances are created from within this package, as AppJobCreator does.
   */
  ConfigurationsJob() {
  }

  /**
   * Schedules a one-off request to run as soon as possible; AppJobCreator turns any tag into this
   * job, so the tag only labels the request.
   */
  public static void buildJobRequestToStartNow() {
    new JobRequest.Builder("Start Job")
        .startNow()
        .build()
        .schedule();
  }

  @Override protected Result onRunJob(Params params) {

    mApi = CinemarkServicesVista.getInstance().getCinemarkApi();
    mDaoSession = CinemarkApplication.getInstance().getDaoSession();
    Call<ConfigurationsCinemark> call =
        mApi.getConfigurations("API_KEY_PLACEHOLDER",
            Util.getConfigurationsUrl(), "API_TOKEN_PLACEHOLDER", 1);
    // enqueue runs the call off this thread and reports later to onResponse or onFailure, so the
    // outcome is unknown when onRunJob returns.
    call.enqueue(this);

    // Success is reported once the request is queued, whatever the network outcome turns out to
    // be.
    return Result.SUCCESS;
  }

  @Override
  public void onResponse(Call<ConfigurationsCinemark> call,
      Response<ConfigurationsCinemark> response) {

    // An unsuccessful response has a null body, and a body may lack the list; in either case the
    // stored data and timestamp stay as they were.
    if (response.body() != null) {
      if (response.body().getConfigurations() != null) {
        saveConfigurations(response.body().getConfigurations());
        SharedPreferencesHelperAppSettings.saveString("com.android.android.lastUpdate",
            String.valueOf(System.currentTimeMillis()));
      }
    }
  }

  @Override public void onFailure(Call<ConfigurationsCinemark> call,
      Throwable t) {

  }

  private void saveConfigurations(ArrayList<Configuration> configurations) {
    // Clearing first means configurations and pictures absent from the new list do not survive the
    // refresh.
    clearDb();
    long id;
    for (Configuration configuration : configurations) {
      // insertOrReplace returns the row id, which becomes the foreign key of each picture
      // belonging to this configuration.
      id = mDaoSession.getConfigurationDao().insertOrReplace(configuration);
      if(!configuration.getPictures().isEmpty()){
        for (Picture picture : configuration.getPictures()) {
          picture.setConfigurationId(id);
          mDaoSession.getPictureDao().insertOrReplace(picture);
        }
      }
    }
    SharedPreferencesHelperAppSettings.saveString("com.android.android.lastUpdate",
        String.valueOf(System.currentTimeMillis()));
  }

  private void clearDb() {
    mDaoSession.getConfigurationDao().deleteAll();
    mDaoSession.getPictureDao().deleteAll();
  }
}
