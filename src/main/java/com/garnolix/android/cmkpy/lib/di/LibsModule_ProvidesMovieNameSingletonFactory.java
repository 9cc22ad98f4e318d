/*
 * Dagger factory that returns the movie-name holder from LibsModule.providesMovieNameSingleton,
 * with no inputs and no caching of its own.
 */
package com.garnolix.android.cmkpy.lib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibsModule_ProvidesMovieNameSingletonFactory implements Factory<MovieNameSingleTon> {
  private final LibsModule module;

  public LibsModule_ProvidesMovieNameSingletonFactory(LibsModule module) {
    this.module = module;
  }

  @Override
  public MovieNameSingleTon get() {
    return provideInstance(module);
  }

  public static MovieNameSingleTon provideInstance(LibsModule module) {
    return proxyProvidesMovieNameSingleton(module);
  }

  public static LibsModule_ProvidesMovieNameSingletonFactory create(LibsModule module) {
    return new LibsModule_ProvidesMovieNameSingletonFactory(module);
  }

  public static MovieNameSingleTon proxyProvidesMovieNameSingleton(LibsModule instance) {
    // The module method always returns a new holder, so this null check never throws for it.
    return Preconditions.checkNotNull(instance.providesMovieNameSingleton(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
