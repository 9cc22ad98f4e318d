package com.garnolix.android.cmkpy.module;

import com.garnolix.android.cmkpy.net.CinemarkApi;
import com.garnolix.android.cmkpy.net.Endpoints;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Retrofit client of the app's servers. Every call carries its absolute URL, so the
 * base URL is only the server root. The client is built once and shared by all instances.
 */
@Module public class NetworkModule {

  private static CinemarkApi sCinemarkApi;

  @Inject public NetworkModule() {
  }

  @Provides public CinemarkApi provideApi() {
    synchronized (NetworkModule.class) {
      if (sCinemarkApi == null) {
        sCinemarkApi = new Retrofit.Builder()
            .baseUrl(Endpoints.getServerUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(CinemarkApi.class);
      }
      return sCinemarkApi;
    }
  }
}
