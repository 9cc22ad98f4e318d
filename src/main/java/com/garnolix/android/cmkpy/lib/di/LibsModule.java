/*
 * Dagger module that builds the two Glide image loaders and the movie-name holder, each as a
 * singleton. A loader is set up with the application only when one is injected; a null application
 * yields a loader without setupRequest applied. The billboard loader receives the movie name from
 * MovieNameSingleTon once, at the moment it is first provided.
 */
package com.garnolix.android.cmkpy.lib.di;

import android.content.Context;

import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.lib.GlideImageLoader;
import com.garnolix.android.cmkpy.lib.GlideImageLoaderBillboard;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module public class LibsModule {

  private Context context;

  public void setFragment(Context context) {
    this.context = context;
  }

  @Singleton @Provides ImageLoader providesImageLoader(CinemarkApplication application) {
    GlideImageLoader imageLoader = new GlideImageLoader();
    if (application != null) {
      imageLoader.setupRequest(application);
    }

    return imageLoader;
  }

  @Singleton @Provides ImageLoaderBillboard providesImageLoaderBillboard(
      CinemarkApplication application, MovieNameSingleTon movieNameSingleTon) {
    GlideImageLoaderBillboard imageLoaderBillboard = new GlideImageLoaderBillboard();
    if (application != null) {
      // The name is read here at build time and handed to setupRequest as a value.
      imageLoaderBillboard.setupRequest(application, movieNameSingleTon.getMovieName());
    }

    return imageLoaderBillboard;
  }

  /**
   * Singleton scope gives the billboard loader and any other consumer the same holder instance.
   */
  @Singleton @Provides MovieNameSingleTon providesMovieNameSingleton() {
    return new MovieNameSingleTon();
  }
}
