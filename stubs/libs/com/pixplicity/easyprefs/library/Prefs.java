// Stand-in for easyprefs' com.pixplicity.easyprefs.library.Prefs: static access to one SharedPreferences file.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

public final class Prefs {

    private static SharedPreferences mPrefs;

    private static SharedPreferences getPreferences() {
        if (mPrefs == null) {
            throw new IllegalStateException("Prefs is not initialised: call new Prefs.Builder()...build() in Application.onCreate");
        }
        return mPrefs;
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void clear() {
        getPreferences().edit().clear().apply();
    }

    public static final class Builder {

        private Context mContext;
        private String mKey;
        private int mMode = ContextWrapper.MODE_PRIVATE;
        private boolean mUseDefault = false;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mKey = prefsName;
            return this;
        }

        public Builder setMode(int mode) {
            // Any value is accepted here; easyprefs throws for modes other than the standard
            // Context file modes.
            mMode = mode;
            return this;
        }

        /** Uses the app's default preferences file ("<package>_preferences"). */
        public Builder setUseDefaultSharedPreference(boolean defaultSharedPreference) {
            mUseDefault = defaultSharedPreference;
            return this;
        }

        public void build() {
            if (mContext == null) throw new RuntimeException("Context not set, please set context before building the Prefs instance.");
            String name = mUseDefault ? mContext.getPackageName() + "_preferences"
                    : (mKey == null ? mContext.getPackageName() : mKey);
            mPrefs = mContext.getSharedPreferences(name, mMode);
        }
    }
}
