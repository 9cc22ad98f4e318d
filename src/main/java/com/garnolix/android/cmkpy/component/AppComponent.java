/*
 * Declares the Dagger component implemented by DaggerAppComponent. It is marked @Singleton and
 * assembled from the DAO, app, analytics and libs modules. It exposes accessors for a login
 * helper, a DAO session and a NetworkModule, and inject methods that fill the members of base
 * activities, fragments, the favourite-theater activity and the movies adapter.
 */
package com.garnolix.android.cmkpy.component;

import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.lib.di.LibsModule;
import com.garnolix.android.cmkpy.module.AnalyticsModule;
import com.garnolix.android.cmkpy.module.AppModule;
import com.garnolix.android.cmkpy.module.DaoModule;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.ui.activities.ChooseFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.base.BaseActivityKt;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.MoviesAdapter;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.util.LoginHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        DaoModule.class,
        AppModule.class,
        AnalyticsModule.class,
        LibsModule.class
})
public interface AppComponent {
    LoginHelper loginHelper();

    DaoSession daoSession();

    NetworkModule networkModule();

    void inject(BaseFragment fragment);

    void inject(BaseActivityKt activity);

    void inject(MoviesAdapter adapter);

    // These two take distinct method names instead of overloading inject, so callers must use
    // these names for those types.
    void injectFav(ChooseFavTheaterActivity ctx);

    void injectBaseActivity(NewBaseActivity ctx);

}
