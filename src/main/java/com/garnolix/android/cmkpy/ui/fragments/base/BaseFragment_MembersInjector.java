/*
 * Dagger MembersInjector for BaseFragment. It holds one Provider for each injected field, and
 * injectMembers pulls a value from each provider and assigns it directly to the fragment's
 * protected fields. BaseFragment triggers this in onAttach through the application component.
 * mCinemarkApi is not among these fields, because BaseFragment derives it itself in onCreate.
 */
package com.garnolix.android.cmkpy.ui.fragments.base;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.util.LoginHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<NetworkModule> mNetworkModuleProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<FirebaseAnalytics> mAnalyticsProvider;
    private final Provider<LoginHelper> mLoginHelperProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<ImageLoaderBillboard> imageLoaderBillboardProvider;

    /**
     * Only stores the providers; no provider is called until injectMembers runs.
     */
    public BaseFragment_MembersInjector(
            Provider<NetworkModule> mNetworkModuleProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<FirebaseAnalytics> mAnalyticsProvider,
            Provider<LoginHelper> mLoginHelperProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ImageLoaderBillboard> imageLoaderBillboardProvider) {
        this.mNetworkModuleProvider = mNetworkModuleProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.mAnalyticsProvider = mAnalyticsProvider;
        this.mLoginHelperProvider = mLoginHelperProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.imageLoaderBillboardProvider = imageLoaderBillboardProvider;
    }

    /**
     * Static factory that only forwards to the constructor, so its parameter order must match the
     * constructor's.
     */
    public static MembersInjector<BaseFragment> create(
            Provider<NetworkModule> mNetworkModuleProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<FirebaseAnalytics> mAnalyticsProvider,
            Provider<LoginHelper> mLoginHelperProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ImageLoaderBillboard> imageLoaderBillboardProvider) {
        return new BaseFragment_MembersInjector(
                mNetworkModuleProvider,
                daoSessionProvider,
                mAnalyticsProvider,
                mLoginHelperProvider,
                imageLoaderProvider,
                imageLoaderBillboardProvider);
    }

    /**
     * Calls get() on every provider on each injection, so whether instances are shared between
     * fragments depends on how those providers are scoped. Fields are assigned in this fixed
     * order, and a provider that throws leaves the later fields unset.
     */
    @Override
    public void injectMembers(BaseFragment instance) {
        injectMNetworkModule(instance, mNetworkModuleProvider.get());
        injectDaoSession(instance, daoSessionProvider.get());
        injectMAnalytics(instance, mAnalyticsProvider.get());
        injectMLoginHelper(instance, mLoginHelperProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectImageLoaderBillboard(instance, imageLoaderBillboardProvider.get());
    }

    /**
     * Each static inject method sets exactly one field. This works because the class shares the
     * fragment's package and the fields are protected. Any one of them can be called alone to set
     * a single dependency.
     */
    public static void injectMNetworkModule(BaseFragment instance, NetworkModule mNetworkModule) {
        instance.mNetworkModule = mNetworkModule;
    }

    public static void injectDaoSession(BaseFragment instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    public static void injectMAnalytics(BaseFragment instance, FirebaseAnalytics mAnalytics) {
        instance.mAnalytics = mAnalytics;
    }

    public static void injectMLoginHelper(BaseFragment instance, LoginHelper mLoginHelper) {
        instance.mLoginHelper = mLoginHelper;
    }

    public static void injectImageLoader(BaseFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectImageLoaderBillboard(BaseFragment instance, ImageLoaderBillboard imageLoaderBillboard) {
        instance.imageLoaderBillboard = imageLoaderBillboard;
    }
}
