/*
 * Dagger factory that produces the general image loader by calling LibsModule.providesImageLoader
 * with the application taken from its provider. Nothing is cached here, so each get call builds a
 * new loader.
 */
package com.garnolix.android.cmkpy.lib.di;

import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibsModule_ProvidesImageLoaderFactory implements Factory<ImageLoader> {
  private final LibsModule module;

  private final Provider<CinemarkApplication> contextProvider;

  public LibsModule_ProvidesImageLoaderFactory(LibsModule module,
      Provider<CinemarkApplication> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    return provideInstance(module, contextProvider);
  }

  public static ImageLoader provideInstance(LibsModule module,
      Provider<CinemarkApplication> contextProvider) {
    // The application provider is resolved on each call.
    return proxyProvidesImageLoader(module, contextProvider.get());
  }

  public static LibsModule_ProvidesImageLoaderFactory create(LibsModule module,
      Provider<CinemarkApplication> contextProvider) {
    return new LibsModule_ProvidesImageLoaderFactory(module, contextProvider);
  }

  public static ImageLoader proxyProvidesImageLoader(LibsModule instance,
      CinemarkApplication application) {
    // Throws a NullPointerException with this message on a null result; providesImageLoader never
    // returns null, as it always creates a loader.
    return Preconditions.checkNotNull(instance.providesImageLoader(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
