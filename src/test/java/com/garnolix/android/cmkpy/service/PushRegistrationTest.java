/*
 * Device.register runs the splash and its registration service until the token is sent. The test
 * checks that an installation id and "token-1" are stored. It then clears the preferences file
 * named after the package, as a reinstall would, and registers "token-2". The installation id must
 * come back unchanged, and the new token must be stored.
 */
package com.garnolix.android.cmkpy.service;

import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.Device;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PushRegistrationTest extends AppTest {

    /** The splash's registration creates the installation and registers the token; a reinstall finds it again by MAC. */
    @Test
    public void splashRegistersTheTokenUnderTheDevicesInstallation() throws Exception {
        Device.register("token-1");
        String installation = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation");
        assertNotNull(installation);
        assertEquals("token-1", SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));

        // commit clears the file synchronously, so the next registration starts with no stored
        // installation id.
        context().getSharedPreferences(context().getPackageName(), 0).edit().clear().commit();
        Device.register("token-2");
        assertEquals(installation, SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));
        assertEquals("token-2", SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
    }
}
