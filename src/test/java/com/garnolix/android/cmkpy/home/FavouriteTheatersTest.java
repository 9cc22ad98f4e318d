/*
 * Covers the favourite-cinema flows, with subscriptions checked on the test notification server
 * under an installation id registered beforehand. On a first run the splash opens the chooser,
 * where a searchable city picker returns its result by hand and the picked cinema is stored before
 * login is started. The theaters tab changes city through its label, and its hearts add or remove
 * favourites. The last favourite cannot be removed. The my-theaters screen lists only the
 * favourites of the current city.
 */
package com.garnolix.android.cmkpy.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.ui.activities.ChangeFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.ChooseCityActivity;
import com.garnolix.android.cmkpy.ui.activities.ChooseFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.NewTheaterDetailActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chooser of city and favourite cinemas, the theaters tab's city and its hearts. */
public class FavouriteTheatersTest extends FromLauncher {

    @Test
    public void firstRunPicksACityAndAFavouriteSubscribesItAndGoesToLogin() throws Exception {
        loadSettings();
        // Registers the installation before the splash so that the subscription can later be
        // looked up under its id.
        String installation = installation();
        ChooseFavTheaterActivity chooser = open(splash(), ChooseFavTheaterActivity.class);
        RecyclerView list = chooser.findViewById(R.id.recycler_theaters);
        waitUntil("the cinemas", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Cines Centro", "Cines Costanera"), texts(list, R.id.lab_theater_name));

        TextView city = chooser.findViewById(R.id.lab_city_selected);
        city.performClick();
        Intent pick = started(chooser, ChooseCityActivity.class);
        // Builds the city picker from the captured intent, as Robolectric only records started
        // activities.
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, pick).setup().get();
        RecyclerView cityList = cities.findViewById(R.id.recycler_cities);
        assertEquals(Arrays.asList("Asunción", "Ciudad del Este", "Encarnación"), texts(cityList, R.id.lab_city_name));
        ((EditText) cities.findViewById(R.id.txt_search)).setText("ENC");
        assertEquals(Collections.singletonList("Encarnación"), texts(cityList, R.id.lab_city_name));
        tap(cityList, "Encarnación", R.id.panel_city);
        ShadowActivity shadow = Shadows.shadowOf(cities);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Hands the picker's result back to the chooser, since Robolectric does not deliver it on
        // its own.
        Shadows.shadowOf(chooser).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("Encarnación", city.getText().toString());
        assertEquals(Arrays.asList("Cines Costanera Sur", "Cines Plaza"), texts(list, R.id.lab_theater_name));

        tap(list, "Cines Plaza", R.id.item_theater);
        chooser.findViewById(R.id.btn_continue).performClick();
        // "6" is the id of Cines Plaza, and the city is stored next to it.
        assertEquals("6", SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV));
        assertEquals("Encarnación", SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV));
        started(chooser, NewLoginActivity.class);
        waitUntil("the subscription", () -> server.groups(installation).contains("Cines Plaza"));
    }

    @Test
    public void theTheatersTabCityLabelReloadsTheBillboardAndTheTheaters() {
        HomeActivity home = home("1");
        // The bottom navigation item with id 2 shows the theaters tab, tagged home_tab_1.
        home.findViewById(2).performClick();
        View theaters = home.getSupportFragmentManager().findFragmentByTag("home_tab_1").getView();
        RecyclerView list = theaters.findViewById(R.id.recycler_theaters);
        assertEquals(Arrays.asList("Cines Centro", "Cines Costanera"), texts(list, R.id.lab_theater));
        assertEquals("Av. Central 1234 - Shopping Centro, local 12", texts(list, R.id.lab_address).get(0));

        theaters.findViewById(R.id.lab_city_name).performClick();
        ChooseCityActivity cities = open(home, ChooseCityActivity.class);
        tap(cities.findViewById(R.id.recycler_cities), "Encarnación", R.id.panel_city);
        // Encarnación's cinemas have ids 5 and 6, so the films are reloaded once every film
        // belongs to one of them.
        waitUntil("the films of Encarnación", () -> home.getmFilmList().stream()
                .allMatch(film -> film.getCinemaId().equals("5") || film.getCinemaId().equals("6")));
        assertEquals("Encarnación", ((TextView) theaters.findViewById(R.id.lab_city_name)).getText().toString());
        assertEquals(Arrays.asList("Cines Costanera Sur", "Cines Plaza"), texts(list, R.id.lab_theater));
    }

    @Test
    public void theHeartSubscribesAndUnsubscribesButKeepsTheLastFavourite() throws Exception {
        String installation = installation();
        HomeActivity home = home("1");
        home.findViewById(2).performClick();
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("home_tab_1").getView()
                .findViewById(R.id.recycler_theaters);

        tap(list, "Cines Costanera", R.id.img_fav);
        // Starting from "1", the Cines Costanera heart appends its id 2.
        waitUntil("the subscription", () -> "1,2".equals(favourites()));
        // Only the tapped cinema is subscribed; the saved favourite "1" made no subscription.
        assertEquals(Collections.singleton("Cines Costanera"), server.groups(installation));

        tap(list, "Cines Centro", R.id.img_fav);
        // Removing Cines Centro leaves "2".
        waitUntil("the unsubscription", () -> "2".equals(favourites()));
        // Cines Costanera is now the last favourite, so its heart changes nothing: there is no
        // spinner, the favourites stay "2" and the subscription stays.
        tap(list, "Cines Costanera", R.id.img_fav);
        assertEquals(View.GONE, rows(list).get(1).findViewById(R.id.progress_loading).getVisibility());
        assertEquals("2", favourites());
        assertEquals(Collections.singleton("Cines Costanera"), server.groups(installation));
    }

    private static String favourites() {
        return SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV);
    }

    @Test
    public void myTheatersListsTheFavouritesOfTheCityAndOpensTheirFilms() {
        // Cinema 5 is in Encarnación, so with Asunción as the city only cinema 2 is listed.
        HomeActivity home = home("2,5");
        // Menu position 1 for a guest opens the favourite theaters screen.
        tapMenu(home, 1);
        ChangeFavTheaterActivity mine = open(home, ChangeFavTheaterActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_theaters);
        assertEquals(Collections.singletonList("Cines Costanera"), texts(list, R.id.lab_title));
        // Retaps until the tap starts a screen, because the cinema's films may still be loading.
        waitUntil("the films", () -> {
            tap(list, "Cines Costanera", R.id.panel_theater);
            return Shadows.shadowOf(mine).peekNextStartedActivity() != null;
        });
        ArrayList<FilmByCity> films = started(mine, NewTheaterDetailActivity.class)
                .getParcelableArrayListExtra("com.android.theater.film_list");
        // The theater screen receives only the films of cinema 2.
        assertTrue(films.stream().allMatch(film -> film.getCinemaId().equals("2")));
    }
}
