/*
 * Lazily builds one shared holder whose API client comes from NetworkModule.provideApi on first
 * use, and hands that same instance to every later caller.
 */
package com.garnolix.android.cmkpy.net;

import com.garnolix.android.cmkpy.module.NetworkModule;

/**
 * Gives the API client to code outside Dagger (jobs and services).
 */
public class CinemarkServicesVista {

    private static CinemarkServicesVista sInstance;

    private final CinemarkApi mCinemarkApi;

    private CinemarkServicesVista() {
        mCinemarkApi = new NetworkModule().provideApi();
    }

    /**
     * Synchronized so that two threads arriving together cannot each build a holder and a client.
     */
    public static synchronized CinemarkServicesVista getInstance() {
        if (sInstance == null) {
            sInstance = new CinemarkServicesVista();
        }
        return sInstance;
    }

    public CinemarkApi getCinemarkApi() {
        return mCinemarkApi;
    }
}
