/*
 * Dagger factory that returns the session from DaoModule.provideDaoSession, keeping no instance
 * itself.
 */
package com.garnolix.android.cmkpy.module;

import com.garnolix.android.cmkpy.domain.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final DaoModule module;

  public DaoModule_ProvideDaoSessionFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return provideInstance(module);
  }

  public static DaoSession provideInstance(DaoModule module) {
    // Each call opens a new helper and session; sharing one depends on singleton scoping outside
    // this factory.
    return proxyProvideDaoSession(module);
  }

  public static DaoModule_ProvideDaoSessionFactory create(DaoModule module) {
    return new DaoModule_ProvideDaoSessionFactory(module);
  }

  public static DaoSession proxyProvideDaoSession(DaoModule instance) {
    return Preconditions.checkNotNull(instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
