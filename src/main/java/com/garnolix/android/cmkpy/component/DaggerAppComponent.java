/*
 * Builds the object graph declared by AppComponent. A Builder collects module instances, build()
 * checks them and passes itself to the constructor, and initialize() turns each module method into
 * a provider. The analytics, login helper, application, image loaders, movie-name holder and DAO
 * session are each made once per component and shared by every injection, while a NetworkModule is
 * created anew on each request. The inject methods set a target's members through its
 * MembersInjector helper, taking values from these providers.
 */
package com.garnolix.android.cmkpy.component;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.lib.di.LibsModule;
import com.garnolix.android.cmkpy.lib.di.LibsModule_ProvidesImageLoaderBillboardFactory;
import com.garnolix.android.cmkpy.lib.di.LibsModule_ProvidesImageLoaderFactory;
import com.garnolix.android.cmkpy.lib.di.LibsModule_ProvidesMovieNameSingletonFactory;
import com.garnolix.android.cmkpy.lib.di.MovieNameSingleTon;
import com.garnolix.android.cmkpy.module.AnalyticsModule;
import com.garnolix.android.cmkpy.module.AnalyticsModule_ProvideAnalyticsModuleFactory;
import com.garnolix.android.cmkpy.module.AppModule;
import com.garnolix.android.cmkpy.module.AppModule_ProvidesApplicationFactory;
import com.garnolix.android.cmkpy.module.DaoModule;
import com.garnolix.android.cmkpy.module.DaoModule_ProvideDaoSessionFactory;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.module.NetworkModule_Factory;
import com.garnolix.android.cmkpy.ui.activities.ChooseFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.ChooseFavTheaterActivity_MembersInjector;
import com.garnolix.android.cmkpy.ui.activities.base.BaseActivityKt;
import com.garnolix.android.cmkpy.ui.activities.base.BaseActivityKt_MembersInjector;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_MembersInjector;
import com.garnolix.android.cmkpy.ui.adapters.MoviesAdapter;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment_MembersInjector;
import com.garnolix.android.cmkpy.util.LoginHelper;
import com.garnolix.android.cmkpy.util.LoginHelper_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * This field and the six provider fields below are assigned only in initialize(). Each is
   * wrapped by DoubleCheck, so its value is built on the first get() and the same object is
   * returned for the life of this component.
   */
  private Provider<FirebaseAnalytics> provideAnalyticsModuleProvider;

  private Provider<LoginHelper> loginHelperProvider;

  private Provider<CinemarkApplication> providesApplicationProvider;

  private Provider<ImageLoader> providesImageLoaderProvider;

  private Provider<MovieNameSingleTon> providesMovieNameSingletonProvider;

  private Provider<ImageLoaderBillboard> providesImageLoaderBillboardProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked or defaulted
   * every module that initialize() reads.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the application provider is assigned before both image-loader providers, and
   * the movie-name provider before the billboard loader, because those factories are handed the
   * provider fields as they stand; assigning one later would pass null.
   */
  private void initialize(final Builder builder) {
    this.provideAnalyticsModuleProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsModuleFactory.create(builder.analyticsModule));

    // The LoginHelper is cached, so every later request reuses the first helper built with its
    // NetworkModule dependency.
    this.loginHelperProvider =
        DoubleCheck.provider(LoginHelper_Factory.create(NetworkModule_Factory.create()));

    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    this.providesImageLoaderProvider =
        DoubleCheck.provider(
            LibsModule_ProvidesImageLoaderFactory.create(
                builder.libsModule, providesApplicationProvider));

    this.providesMovieNameSingletonProvider =
        DoubleCheck.provider(LibsModule_ProvidesMovieNameSingletonFactory.create(builder.libsModule));

    this.providesImageLoaderBillboardProvider =
        DoubleCheck.provider(
            LibsModule_ProvidesImageLoaderBillboardFactory.create(
                builder.libsModule,
                providesApplicationProvider,
                providesMovieNameSingletonProvider));

    this.provideDaoSessionProvider =
        DoubleCheck.provider(DaoModule_ProvideDaoSessionFactory.create(builder.daoModule));
  }

  /**
   * Each public inject method delegates to a private helper that returns its argument; that return
   * value is ignored here.
   */
  @Override
  public void inject(BaseActivityKt activity) {
    injectBaseActivityKt(activity);
  }

  @Override
  public void injectFav(ChooseFavTheaterActivity ctx) {
    injectChooseFavTheaterActivity(ctx);
  }

  @Override
  public void injectBaseActivity(NewBaseActivity ctx) {
    injectNewBaseActivity(ctx);
  }

  @Override
  public LoginHelper loginHelper() {
    // Returns the same cached LoginHelper on every call, which is the same instance injected into
    // activities and fragments.
    return loginHelperProvider.get();
  }

  @Override
  public DaoSession daoSession() {
    return provideDaoSessionProvider.get();
  }

  @Override
  public NetworkModule networkModule() {
    // This accessor is not cached: every call, and every injection below, gets a distinct
    // NetworkModule.
    return new NetworkModule();
  }

  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  @Override
  public void inject(MoviesAdapter adapter) {
  }

  /**
   * Sets five members: a fresh NetworkModule plus the shared analytics, login helper and both
   * image loaders. It returns the instance it received.
   */
  private BaseActivityKt injectBaseActivityKt(BaseActivityKt instance) {
    BaseActivityKt_MembersInjector.injectNetworkModule(instance, new NetworkModule());
    BaseActivityKt_MembersInjector.injectMFirebaseAnalytics(
        instance, provideAnalyticsModuleProvider.get());
    BaseActivityKt_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    BaseActivityKt_MembersInjector.injectImageLoader(instance, providesImageLoaderProvider.get());
    BaseActivityKt_MembersInjector.injectImageLoaderBillboard(
        instance, providesImageLoaderBillboardProvider.get());
    return instance;
  }

  /**
   * Sets only analytics and a new NetworkModule; this activity gets no DAO session, login helper
   * or image loaders.
   */
  private ChooseFavTheaterActivity injectChooseFavTheaterActivity(
      ChooseFavTheaterActivity instance) {
    ChooseFavTheaterActivity_MembersInjector.injectMAnalytics(
        instance, provideAnalyticsModuleProvider.get());
    ChooseFavTheaterActivity_MembersInjector.injectMCinemarkApi(instance, new NetworkModule());
    return instance;
  }

  /**
   * Same set as injectBaseActivityKt, but supplies the DAO session in place of the login helper.
   */
  private NewBaseActivity injectNewBaseActivity(NewBaseActivity instance) {
    NewBaseActivity_MembersInjector.injectMNetworkModule(instance, new NetworkModule());
    NewBaseActivity_MembersInjector.injectDaoSession(instance, provideDaoSessionProvider.get());
    NewBaseActivity_MembersInjector.injectMAnalytics(
        instance, provideAnalyticsModuleProvider.get());
    NewBaseActivity_MembersInjector.injectImageLoader(instance, providesImageLoaderProvider.get());
    NewBaseActivity_MembersInjector.injectImageLoaderBillboard(
        instance, providesImageLoaderBillboardProvider.get());
    return instance;
  }

  /**
   * Fragments get the widest set: a new NetworkModule, the DAO session, analytics, the login
   * helper and both image loaders.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectMNetworkModule(instance, new NetworkModule());
    BaseFragment_MembersInjector.injectDaoSession(instance, provideDaoSessionProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, provideAnalyticsModuleProvider.get());
    BaseFragment_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, providesImageLoaderProvider.get());
    BaseFragment_MembersInjector.injectImageLoaderBillboard(
        instance, providesImageLoaderBillboardProvider.get());
    return instance;
  }

  /**
   * Collects module instances before build(). Setters may be called in any order, and a later call
   * replaces an earlier value.
   */
  public static final class Builder {
    private DaoModule daoModule;

    private AppModule appModule;

    private AnalyticsModule analyticsModule;

    private LibsModule libsModule;

    private Builder() {}

    /**
     * The analytics, app and DAO modules are required and are checked in that order; a missing one
     * throws IllegalStateException naming its class. LibsModule alone falls back to a new default.
     * For example, a builder given only appModule and daoModule fails at the analytics check
     * first.
     */
    public AppComponent build() {
      if (analyticsModule == null) {
        throw new IllegalStateException(AnalyticsModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaulting happens before the DAO check, so a build that then fails on daoModule still
      // leaves this builder holding the new LibsModule.
      if (libsModule == null) {
        this.libsModule = new LibsModule();
      }
      if (daoModule == null) {
        throw new IllegalStateException(DaoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null at once through Preconditions.checkNotNull, so build() sees null
     * only for modules that were never set.
     */
    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder libsModule(LibsModule libsModule) {
      this.libsModule = Preconditions.checkNotNull(libsModule);
      return this;
    }
  }
}
