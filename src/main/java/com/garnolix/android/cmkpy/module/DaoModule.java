/*
 * Dagger module that opens the local greenDAO database and provides a singleton DaoSession over
 * it.
 */
package com.garnolix.android.cmkpy.module;

import android.content.Context;

import com.garnolix.android.cmkpy.domain.DaoMaster;
import com.garnolix.android.cmkpy.domain.DaoMaster.DevOpenHelper;
import com.garnolix.android.cmkpy.domain.DaoSession;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.greendao.database.Database;

@Module public class DaoModule {

  private Context context;

  public DaoModule(Context ctx) {
    this.context = ctx;
  }

  @Provides @Singleton DaoSession provideDaoSession() {
    // DevOpenHelper is greenDAO's development helper, which drops and recreates all tables when
    // the schema version changes.
    DevOpenHelper helper = new DevOpenHelper(context, "settingscmkpy-db");
    // Opens the database for writing, creating the file on first use.
    Database db = helper.getWritableDb();
    return new DaoMaster(db).newSession();
  }
}
