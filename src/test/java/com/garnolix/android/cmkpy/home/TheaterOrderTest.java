/*
 * Grants fine-location permission, feeds a GPS fix into Robolectric's shadow LocationManager, then
 * reads what the chooser or the home theaters tab lists. chooser() returns the selected city label
 * followed by the cinema names in row order. That lets one list comparison check both the city
 * picked and the order. The cases are nearest-city selection, ties within whole kilometres broken
 * by name, and favourites listed ahead of nearer cinemas.
 */
package com.garnolix.android.cmkpy.home;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.ChooseFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The order of the cinemas: nearest city and whole kilometres, then name; favourites first. */
public class TheaterOrderTest extends FromLauncher {

    /**
     * Each call grants the permission, enables the GPS provider and simulates a fix stamped with
     * the current time, so it can be called again to move the device between cases.
     */
    private static void locate(double latitude, double longitude) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).simulateLocation(location);
    }

    /**
     * The chooser is reached through a fresh splash, so each call reflects the latest simulated
     * fix.
     */
    private static List<String> chooser() {
        ChooseFavTheaterActivity chooser = open(splash(), ChooseFavTheaterActivity.class);
        RecyclerView list = chooser.findViewById(R.id.recycler_theaters);
        // The cinemas fill the adapter after the activity opens, so rows are read only once there
        // is at least one.
        waitUntil("the cinemas", () -> list.getAdapter().getItemCount() > 0);
        List<String> shown = texts(list, R.id.lab_theater_name);
        // The city label is put at index 0 so the expected lists start with the city and then give
        // the cinemas in order.
        shown.add(0, ((TextView) chooser.findViewById(R.id.lab_city_selected)).getText().toString());
        return shown;
    }

    @Test
    public void theChooserOpensOnTheNearestCityNearestCinemaFirstAndNamesBreakTies() {
        loadSettings();
        locate(-27.3380, -55.8640);
        assertEquals(Arrays.asList("Encarnación", "Cines Plaza", "Cines Costanera Sur"), chooser());
        // 2.6 km from Cines Costanera and 2.8 km from Cines Centro: both 2 whole km.
        locate(-25.2845, -57.6070);
        // Both cinemas round down to 2 km, so the name decides: "Cines Ce…" sorts before "Cines
        // Co…", putting Centro first.
        assertEquals(Arrays.asList("Asunción", "Cines Centro", "Cines Costanera"), chooser());
    }

    @Test
    public void theTheatersTabListsFavouritesBeforeNearerCinemas() {
        locate(-25.2820, -57.6350);
        // Home opens with "2" as its favourite; the next line clicks the view whose id is 2 and
        // then reads the tab tagged "home_tab_1".
        HomeActivity home = home("2");
        home.findViewById(2).performClick();
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("home_tab_1").getView()
                .findViewById(R.id.recycler_theaters);
        // Cines Costanera comes ahead of Cines Centro here, which the test's name attributes to
        // the favourite rather than to distance.
        assertEquals(Arrays.asList("Cines Costanera", "Cines Centro"), texts(list, R.id.lab_theater));
        // With a location known, the first row shows its distance label.
        assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.lab_distance).getVisibility());
    }
}
