/*
 * Dagger module providing a singleton FirebaseAnalytics obtained from the context passed to its
 * constructor.
 */
package com.garnolix.android.cmkpy.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module public class AnalyticsModule {

  private Context mContext;

  public AnalyticsModule(Context context) {
    this.mContext = context;
  }

  @Provides @Singleton FirebaseAnalytics provideAnalyticsModule() {
    return FirebaseAnalytics.getInstance(mContext);
  }
}
