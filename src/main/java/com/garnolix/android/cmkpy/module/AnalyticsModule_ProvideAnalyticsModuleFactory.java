/*
 * Dagger factory that returns the FirebaseAnalytics instance from
 * AnalyticsModule.provideAnalyticsModule, keeping no instance itself.
 */
package com.garnolix.android.cmkpy.module;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideAnalyticsModuleFactory implements Factory<FirebaseAnalytics> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideAnalyticsModuleFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideInstance(module);
  }

  public static FirebaseAnalytics provideInstance(AnalyticsModule module) {
    return proxyProvideAnalyticsModule(module);
  }

  public static AnalyticsModule_ProvideAnalyticsModuleFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideAnalyticsModuleFactory(module);
  }

  public static FirebaseAnalytics proxyProvideAnalyticsModule(AnalyticsModule instance) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideAnalyticsModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
