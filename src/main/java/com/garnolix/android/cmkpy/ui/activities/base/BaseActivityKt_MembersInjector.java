/*
 * Sets the five injected fields of a BaseActivityKt from Dagger providers. The constructor, or
 * create, stores one provider per field. injectMembers then asks each provider for a value and
 * hands it to the matching static setter, in a fixed order. The static setters assign the fields
 * directly, so they can also be called on their own.
 */
package com.garnolix.android.cmkpy.ui.activities.base;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.util.LoginHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityKt_MembersInjector implements MembersInjector<BaseActivityKt> {
  /**
   * Providers are held rather than values. get is called on every injectMembers, so whether two
   * activities share an instance depends on how each binding is scoped.
   */
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<LoginHelper> mLoginHelperProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ImageLoaderBillboard> imageLoaderBillboardProvider;

  private final Provider<NetworkModule> networkModuleProvider;

  public BaseActivityKt_MembersInjector(Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<LoginHelper> mLoginHelperProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ImageLoaderBillboard> imageLoaderBillboardProvider,
      Provider<NetworkModule> networkModuleProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.mLoginHelperProvider = mLoginHelperProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.imageLoaderBillboardProvider = imageLoaderBillboardProvider;
    this.networkModuleProvider = networkModuleProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<BaseActivityKt> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<LoginHelper> mLoginHelperProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ImageLoaderBillboard> imageLoaderBillboardProvider,
      Provider<NetworkModule> networkModuleProvider) {
    return new BaseActivityKt_MembersInjector(mFirebaseAnalyticsProvider, mLoginHelperProvider,
        imageLoaderProvider, imageLoaderBillboardProvider, networkModuleProvider);
  }

  @Override
  public void injectMembers(BaseActivityKt instance) {
    // Each get runs here at injection time, in this order, once per field.
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectMLoginHelper(instance, mLoginHelperProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectImageLoaderBillboard(instance, imageLoaderBillboardProvider.get());
    injectNetworkModule(instance, networkModuleProvider.get());
  }

  /**
   * Direct assignment means the target fields cannot be private; each setter overwrites whatever
   * the field held.
   */
  public static void injectMFirebaseAnalytics(BaseActivityKt instance,
      FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectMLoginHelper(BaseActivityKt instance, LoginHelper mLoginHelper) {
    instance.mLoginHelper = mLoginHelper;
  }

  public static void injectImageLoader(BaseActivityKt instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectImageLoaderBillboard(BaseActivityKt instance,
      ImageLoaderBillboard imageLoaderBillboard) {
    instance.imageLoaderBillboard = imageLoaderBillboard;
  }

  public static void injectNetworkModule(BaseActivityKt instance, NetworkModule networkModule) {
    instance.networkModule = networkModule;
  }
}
