/*
 * Dagger member injector that fills the activity's two @Inject fields. injectMembers takes one
 * instance from each provider and assigns it through the static helpers, which write the
 * package-visible fields directly. Injection has to run before those fields are used, which is why
 * onCreate injects before getTheathersList.
 */
package com.garnolix.android.cmkpy.ui.activities;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.module.NetworkModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseFavTheaterActivity_MembersInjector implements MembersInjector<ChooseFavTheaterActivity> {
  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<NetworkModule> mCinemarkApiProvider;

  public ChooseFavTheaterActivity_MembersInjector(Provider<FirebaseAnalytics> mAnalyticsProvider, 
      Provider<NetworkModule> mCinemarkApiProvider) {
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mCinemarkApiProvider = mCinemarkApiProvider;
  }

  public static MembersInjector<ChooseFavTheaterActivity> create(
      Provider<FirebaseAnalytics> mAnalyticsProvider, 
      Provider<NetworkModule> mCinemarkApiProvider) {
    return new ChooseFavTheaterActivity_MembersInjector(mAnalyticsProvider, mCinemarkApiProvider);
  }

  @Override
  public void injectMembers(ChooseFavTheaterActivity instance) {
    // Each get() asks its provider for an instance at injection time, not when the injector is
    // constructed.
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMCinemarkApi(instance, mCinemarkApiProvider.get());
  }

  public static void injectMAnalytics(ChooseFavTheaterActivity instance,
      FirebaseAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMCinemarkApi(ChooseFavTheaterActivity instance,
      NetworkModule mCinemarkApi) {
    instance.mCinemarkApi = mCinemarkApi;
  }
}
