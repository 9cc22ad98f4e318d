package com.garnolix.android.cmkpy.service;

import android.content.Context;
import android.content.Intent;

import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.Providers;
import com.garnolix.android.cmkpy.ui.activities.SplashScreenActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class PushRegistrationTest extends AppTest {

    /** The device's push token as Firebase keeps it once its servers handed it out. */
    static void deviceHasToken(String token) throws Exception {
        Providers.start();
        context().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|100000000000|*", "{\"token\":\"" + token + "\",\"appVersion\":\"1\",\"timestamp\":"
                        + System.currentTimeMillis() + "}").commit();
    }

    @Test
    public void splashRegistersTheDevice() throws Exception {
        deviceHasToken("token-1");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, started).create().get();
        service.onHandleIntent(started);
        waitUntil("token sent", () -> SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.sentTokenToServer"));
        assertEquals("token-1", SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
    }
}
