/*
 * Dagger factory that returns the application held by AppModule, keeping no instance itself.
 */
package com.garnolix.android.cmkpy.module;

import com.garnolix.android.cmkpy.application.CinemarkApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationFactory implements Factory<CinemarkApplication> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CinemarkApplication get() {
    return provideInstance(module);
  }

  public static CinemarkApplication provideInstance(AppModule module) {
    return proxyProvidesApplication(module);
  }

  public static AppModule_ProvidesApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }

  public static CinemarkApplication proxyProvidesApplication(AppModule instance) {
    // Throws a NullPointerException if the module was built with a null application.
    return Preconditions.checkNotNull(instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
