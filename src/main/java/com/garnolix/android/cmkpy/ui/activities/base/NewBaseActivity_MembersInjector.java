/*
 * Dagger members injector for the base activity, holding one provider for each injected field. The
 * constructor and the static create method only store the five providers, so nothing is fetched
 * until injectMembers runs. injectMembers then pulls a value from each provider and writes it
 * straight into the matching protected field. The static inject helpers can also be called alone
 * to set a single field. They reach the fields directly because this class shares the activity's
 * package.
 */
package com.garnolix.android.cmkpy.ui.activities.base;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.module.NetworkModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewBaseActivity_MembersInjector implements MembersInjector<NewBaseActivity> {
  private final Provider<NetworkModule> mNetworkModuleProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ImageLoaderBillboard> imageLoaderBillboardProvider;

  public NewBaseActivity_MembersInjector(Provider<NetworkModule> mNetworkModuleProvider,
      Provider<DaoSession> daoSessionProvider, Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ImageLoaderBillboard> imageLoaderBillboardProvider) {
    this.mNetworkModuleProvider = mNetworkModuleProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.imageLoaderBillboardProvider = imageLoaderBillboardProvider;
  }

  public static MembersInjector<NewBaseActivity> create(
      Provider<NetworkModule> mNetworkModuleProvider, Provider<DaoSession> daoSessionProvider,
      Provider<FirebaseAnalytics> mAnalyticsProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ImageLoaderBillboard> imageLoaderBillboardProvider) {
    return new NewBaseActivity_MembersInjector(mNetworkModuleProvider, daoSessionProvider,
        mAnalyticsProvider, imageLoaderProvider, imageLoaderBillboardProvider);
  }

  @Override
  public void injectMembers(NewBaseActivity instance) {
    // Values are fetched in field order at injection time; whether each get returns a new or a
    // shared object depends on how that provider is bound.
    injectMNetworkModule(instance, mNetworkModuleProvider.get());
    injectDaoSession(instance, daoSessionProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectImageLoaderBillboard(instance, imageLoaderBillboardProvider.get());
  }

  /**
   * Each helper writes the field with no check, so a null passed in is stored as it is.
   */
  public static void injectMNetworkModule(NewBaseActivity instance, NetworkModule mNetworkModule) {
    instance.mNetworkModule = mNetworkModule;
  }

  public static void injectDaoSession(NewBaseActivity instance, DaoSession daoSession) {
    instance.daoSession = daoSession;
  }

  public static void injectMAnalytics(NewBaseActivity instance, FirebaseAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectImageLoader(NewBaseActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectImageLoaderBillboard(NewBaseActivity instance,
      ImageLoaderBillboard imageLoaderBillboard) {
    instance.imageLoaderBillboard = imageLoaderBillboard;
  }
}
