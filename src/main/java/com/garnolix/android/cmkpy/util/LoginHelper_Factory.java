/*
 * Builds LoginHelper objects for Dagger injection by taking a NetworkModule from the provider and
 * passing it to the LoginHelper constructor. The get method delegates to the static
 * provideInstance, so each call asks the provider again and returns a new LoginHelper.
 */
package com.garnolix.android.cmkpy.util;

import com.garnolix.android.cmkpy.module.NetworkModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelper_Factory implements Factory<LoginHelper> {

    /**
     * Read on every get call, not once when the factory is built.
     */
    private final Provider<NetworkModule> networkModuleProvider;

    public LoginHelper_Factory(Provider<NetworkModule> networkModuleProvider) {
        this.networkModuleProvider = networkModuleProvider;
    }

    @Override
    public LoginHelper get() {
        return provideInstance(networkModuleProvider);
    }

    public static LoginHelper provideInstance(Provider<NetworkModule> networkModuleProvider) {
        return new LoginHelper(networkModuleProvider.get());
    }

    public static LoginHelper_Factory create(Provider<NetworkModule> networkModuleProvider) {
        return new LoginHelper_Factory(networkModuleProvider);
    }

    /**
     * Skips the provider and builds directly from a NetworkModule the caller already has.
     */
    public static LoginHelper newLoginHelper(NetworkModule networkModule) {
        return new LoginHelper(networkModule);
    }
}
