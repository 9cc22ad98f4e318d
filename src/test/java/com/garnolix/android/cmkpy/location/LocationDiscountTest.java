/*
 * Covers two features tied to the device's distance from a cinema: the GPS discount notice shown
 * at start, and the waived concessions fee. startHome opens HomeActivity and returns the dialog
 * tagged "dialog", or null when none is shown. runSettingsJob runs "Start Job" and waits for the
 * discount message setting. feeNear simulates a GPS fix, opens the concessions tab, adds one unit
 * to the first row and returns the fee in cents.
 */
package com.garnolix.android.cmkpy.location;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.ScheduledJobs;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.dialog.GpsDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.ConcessionsFragment;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.garnolix.android.cmkpy.testing.RecyclerRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LocationDiscountTest extends AppTest {

    /**
     * The main looper is idled for two simulated seconds so work posted with up to that delay runs
     * before the fragment lookup.
     */
    private static GpsDialogFragment startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (GpsDialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void runSettingsJob() {
        ScheduledJobs.run("Start Job");
        // The message key reads empty until the job stores the server's settings, so a non-empty
        // value marks the job as done.
        waitUntil("settings", () -> !Util.getKeyFromDatabase("message_discount_distance_theater").isEmpty());
    }

    /** The discount notice shows at start until the user opts out, and again once its message changes. */
    @Test
    public void noticeShowsUntilOptedOutAndAgainWhenItsMessageChanges() {
        GpsDialogFragment first = startHome();
        assertNotNull(first);
        // Opting out on the first notice is expected to suppress it on the next start.
        first.getView().findViewById(R.id.btnNoShowDialog).performClick();
        assertNull(startHome());

        // Storing a new message from the server is expected to bring the notice back despite the
        // opt-out.
        runSettingsJob();
        assertNotNull(startHome());
    }

    private static int feeNear(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = Shadows.shadowOf(context().getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.simulateLocation(location);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab is switched only after home's cinema list has loaded.
        waitUntil("cinemas", () -> !home.getmTheaterList().isEmpty());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(4);
        // Bottom-navigation item 4 maps to the fragment tagged "home_tab_3", one lower, as item 3
        // maps to "home_tab_2" in PromotionsTest.
        ConcessionsFragment concessions = (ConcessionsFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_3");
        waitUntil("concessions", () -> concessions.getMConcessionFee() != null);
        RecyclerView list = concessions.getView().findViewById(R.id.recycler_concessions);
        ViewGroup quantity = row(list, 0).findViewById(R.id.qty_concession);
        // The third child of the first row's quantity control is clicked before the fee is read.
        quantity.getChildAt(2).performClick();
        return concessions.getMConcessionFee().getPriceInCents();
    }

    /** Within mts_discount_distance_theater of a cinema of the city the concessions fee is waived. */
    @Test
    public void concessionFeeIsWaivedNearTheCinema() {
        // Permission is granted once, before both fee checks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        runSettingsJob();
        // The two fixes differ only by 0.006° of latitude, about 670 m. The first gives a fee of 0
        // and the second 3000, against the distance setting the job stores ("500" in
        // ConfigurationsJobTest).
        assertEquals(0, feeNear(-25.2840, -57.6350));
        assertEquals(3000, feeNear(-25.2900, -57.6350));
    }
}
