/*
 * Drives the splash screen under Robolectric and checks where it routes. With the loaded settings
 * and no stored favourite, it starts RegistrationIntentService, opens the favourite-theater
 * chooser and finishes itself. A stored favourite, or the "disabledAppPopup" setting set to "true"
 * with no favourite, leads to HomeActivity instead. The helpers loadSettings, splash, open and
 * setting are inherited from FromLauncher.
 */
package com.garnolix.android.cmkpy.home;

import com.garnolix.android.cmkpy.service.RegistrationIntentService;
import com.garnolix.android.cmkpy.ui.activities.ChooseFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.SplashScreenActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash routes a first run to the favourite chooser, a returning user home. */
public class LaunchRouteTest extends FromLauncher {

    @Test
    public void firstRunRegistersAndGoesToTheFavouriteTheaterChooser() {
        loadSettings();
        SplashScreenActivity splash = splash();
        // The service is read from the splash's shadow before the activity check, so both starts
        // made by one launch are seen.
        assertEquals(RegistrationIntentService.class.getName(),
                Shadows.shadowOf(splash).getNextStartedService().getComponent().getClassName());
        open(splash, ChooseFavTheaterActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredFavouriteOrTheDisabledPopupSettingGoesHome() {
        loadSettings();
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "2");
        open(splash(), HomeActivity.class);

        // Clearing the favourite first isolates the second case, so only the popup setting can
        // send the splash home.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, null);
        setting("disabledAppPopup", "true");
        open(splash(), HomeActivity.class);
    }
}
