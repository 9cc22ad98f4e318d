/*
 * Dagger factory that builds NetworkModule instances through its no-argument constructor.
 */
package com.garnolix.android.cmkpy.module;

import dagger.internal.Factory;

public final class NetworkModule_Factory implements Factory<NetworkModule> {
  /**
   * The factory holds no state, so create always hands out this one shared instance.
   */
  private static final NetworkModule_Factory INSTANCE = new NetworkModule_Factory();

  @Override
  public NetworkModule get() {
    return provideInstance();
  }

  public static NetworkModule provideInstance() {
    return new NetworkModule();
  }

  public static NetworkModule_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds a new module each call, the same as provideInstance.
   */
  public static NetworkModule newNetworkModule() {
    return new NetworkModule();
  }
}
