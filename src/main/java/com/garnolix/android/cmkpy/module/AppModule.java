/*
 * Dagger module exposing the application object it was built with as a singleton.
 */
package com.garnolix.android.cmkpy.module;

import com.garnolix.android.cmkpy.application.CinemarkApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module public class AppModule {

  private CinemarkApplication mApplication;

  public AppModule(CinemarkApplication mApplication) {
    this.mApplication = mApplication;
  }

  @Provides @Singleton CinemarkApplication providesApplication() {
    return mApplication;
  }
}
