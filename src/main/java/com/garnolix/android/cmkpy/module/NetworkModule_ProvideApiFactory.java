/*
 * Dagger factory that returns the API from NetworkModule.provideApi, keeping no instance itself.
 */
package com.garnolix.android.cmkpy.module;

import com.garnolix.android.cmkpy.net.CinemarkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideApiFactory implements Factory<CinemarkApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CinemarkApi get() {
    return provideInstance(module);
  }

  public static CinemarkApi provideInstance(NetworkModule module) {
    return proxyProvideApi(module);
  }

  public static NetworkModule_ProvideApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideApiFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if provideApi returns null.
   */
  public static CinemarkApi proxyProvideApi(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
