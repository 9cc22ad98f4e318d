/*
 * Dagger factory that produces the billboard image loader by calling
 * LibsModule.providesImageLoaderBillboard. get resolves the application and the movie-name holder
 * from their providers on every call and passes them through proxyProvidesImageLoaderBillboard.
 * The factory itself keeps no instance, so each get runs the module method again and returns a new
 * loader.
 */
package com.garnolix.android.cmkpy.lib.di;

import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibsModule_ProvidesImageLoaderBillboardFactory implements Factory<ImageLoaderBillboard> {
  private final LibsModule module;

  /**
   * Supplies the CinemarkApplication handed to the module method.
   */
  private final Provider<CinemarkApplication> contextProvider;

  private final Provider<MovieNameSingleTon> movieNameSingletonProvider;

  public LibsModule_ProvidesImageLoaderBillboardFactory(LibsModule module,
      Provider<CinemarkApplication> contextProvider,
      Provider<MovieNameSingleTon> movieNameSingletonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.movieNameSingletonProvider = movieNameSingletonProvider;
  }

  @Override
  public ImageLoaderBillboard get() {
    return provideInstance(module, contextProvider, movieNameSingletonProvider);
  }

  public static ImageLoaderBillboard provideInstance(LibsModule module,
      Provider<CinemarkApplication> contextProvider,
      Provider<MovieNameSingleTon> movieNameSingletonProvider) {
    // Both providers are resolved here on every call, application first and then the holder.
    return proxyProvidesImageLoaderBillboard(module, contextProvider.get(), movieNameSingletonProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static LibsModule_ProvidesImageLoaderBillboardFactory create(LibsModule module,
      Provider<CinemarkApplication> contextProvider,
      Provider<MovieNameSingleTon> movieNameSingletonProvider) {
    return new LibsModule_ProvidesImageLoaderBillboardFactory(module, contextProvider, movieNameSingletonProvider);
  }

  public static ImageLoaderBillboard proxyProvidesImageLoaderBillboard(LibsModule instance,
      CinemarkApplication application, MovieNameSingleTon movieNameSingleTon) {
    // checkNotNull throws a NullPointerException with this message if the module returns null;
    // providesImageLoaderBillboard never does, since it always returns a new loader.
    return Preconditions.checkNotNull(instance.providesImageLoaderBillboard(application, movieNameSingleTon), "Cannot return null from a non-@Nullable @Provides method");
  }
}
