package com.garnolix.android.cmkpy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnolix.android.cmkpy.application.CinemarkApplication;

/**
 * Utilidad que se encarga de las preferencias de configuracion
 * de la app en Android, guarda valores de tipo string y boolean
 *
 */
public class SharedPreferencesHelperAppSettings {


    /**
     * Created on first use and kept for the life of the process. It is shared by every method
     * here.
     */
    private static SharedPreferences appSharedPreferences;
    /**
     * Reassigned by each save, so no edit carries over between calls.
     */
    private static SharedPreferences.Editor sEditor;

    // File name for shared preferences
    private static final String FILE_NAME = "settings";

    // Private param for app prefs
    private static final String PREFS_APP = "appValuesSettingsCmkPy";

    /**
     * These keys are persisted; renaming one loses the value stored under it.
     */
    public static final String GCM_TOKEN = "com.android.android.gcmToken";
    public static final String SENT_TOKEN_TO_SERVER = "com.android.android.sentTokenToServer";

    public static final String PARAM_THEATERS_LOYALTY = "com.android.android.loyalty";
    public static final String PARAM_APP_OUTDATED = "com.android.android.appOutdated";
    public static final String PARAM_LAST_UPDATE = "com.android.android.lastUpdate";
    public static final String PARAM_LAST_VERSION_REVIEW = "com.android.android.lastVersionReview";
    public static final String PARAM_CITY_FAV = "com.android.android.city_fav";
    public static final String PARAM_THEATERS_FAV = "com.android.android.theater_fav";
    public static final String PARAM_SKIP_MOVIE = "com.android.android.showMessageAccountCreated.movie.promo";
    public static final String PARAM_SKIP_SUGGESTION = "com.android.android.show.suggestion";
    public static final String PARAM_INSTALLATION_ID = "com.android.android.installation";
    public static final String PARAM_MAC_DEVICE = "com.android.android.mac";

    // Rate in App Google Play
    public static final String PARAM_LAST_VERSION_RATE = "com.android.android.last_version_to_rate";
    public static final String PARAM_SHOW_RATE_DIALOG = "com.android.android.show_dialog_to_rate";
    public static final String PARAM_WAS_APP_RATED = "com.android.android.app_rated";
    public static final String PARAM_RATE_LATER = "com.android.android.app_rate_later";


    /**
     * Inicializa el objeto para los shared preferences de cimema
     */
    private static void initAppPref() {
        // Every public method calls this first. It needs CinemarkApplication.getInstance() to
        // return the running application.
        if (appSharedPreferences == null) {
            CinemarkApplication.getInstance().getApplicationContext();
            // Private mode keeps the file readable only by this app.
            appSharedPreferences = CinemarkApplication.getInstance().getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
        }
    }

    /**
     * Guarda un elemento en las preferencias de la app
     *
     * @param key     espera la llave en string
     * @param valuest espera el valor en string
     */
    public static void saveString(String key, String valuest) {

        initAppPref();

        sEditor = appSharedPreferences.edit();
        sEditor.putString(key, valuest);
        // apply() writes to disk in the background. The new value is visible to the next load
        // right away.
        sEditor.apply();
    }

    /**
     * Guarda un elemento en las preferencias de la app
     *
     * @param key          espera la llave en string
     * @param valueBoolean espera el valor en boolean
     */
    public static void saveBoolean(String key, boolean valueBoolean) {

        initAppPref();

        sEditor = appSharedPreferences.edit();
        sEditor.putBoolean(key, valueBoolean);
        sEditor.apply();
    }

    /**
     * Carga un elemento desde las preferencias
     *
     * @param key llave del elemento a obtener
     * @return un elemento en modo string
     */
    public static String loadString(String key) {
        initAppPref();

        // Returns null when the key is absent.
        return appSharedPreferences.getString(key, null);
    }

    /**
     * Carga un elemento de tipo bool en las prefs
     *
     * @param key llave de la cual obtendremos el boolean
     * @return el estado involucrado a la llave
     */
    public static Boolean loadBoolean(String key) {
        initAppPref();

        // An absent key reads as false, the same as a stored false.
        return appSharedPreferences.getBoolean(key, false);
    }
}
