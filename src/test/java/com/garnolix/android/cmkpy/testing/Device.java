package com.garnolix.android.cmkpy.testing;

import android.content.Context;
import android.content.Intent;

import com.garnolix.android.cmkpy.service.RegistrationIntentService;
import com.garnolix.android.cmkpy.ui.activities.SplashScreenActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static com.garnolix.android.cmkpy.testing.AppTest.waitUntil;

/** The device's side of push: Firebase started, the token its servers handed out, the app's registration. */
public final class Device {

    private Device() {
    }

    /** Firebase starts and holds the token where it keeps it (its servers are out of reach). */
    public static void hasToken(String token) throws Exception {
        Providers.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|100000000000|*", "{\"token\":\"" + token + "\",\"appVersion\":\"1\",\"timestamp\":"
                        + System.currentTimeMillis() + "}").commit();
    }

    /** The app starts and runs the registration service the splash starts, until the server has the token. */
    public static void register(String token) throws Exception {
        hasToken(token);
        SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.sentTokenToServer", false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, started).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, started));
        waitUntil("token sent", () -> SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.sentTokenToServer"));
    }
}
