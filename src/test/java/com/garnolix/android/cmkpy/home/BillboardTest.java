/*
 * Checks the billboard of a home with cinema "1" as the favourite. Films are split into older,
 * recent, presale and coming-soon sections. Each poster opens its film together with the two
 * cinemas of the city, and the pager shows two banners. The promo dialog for the important movie
 * depends on stored settings. promo idles the looper and returns the attached promo dialog or
 * null. films taps each poster of a section and reads the film id from the intent that tap
 * started.
 */
package com.garnolix.android.cmkpy.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.dialog.MoviePromoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The billboard of the city's cinemas, its banners and the important-movie dialog. */
public class BillboardTest extends FromLauncher {

    @Test
    public void sectionsBannersAndPromoOfTheCityOpenTheirFilms() {
        HomeActivity home = home("1");
        View billboard = home.getSupportFragmentManager().findFragmentByTag("home_tab_0").getView();
        RecyclerView comingSoon = billboard.findViewById(R.id.panel_coming_soon);
        // Waits until the coming-soon section holds its three films before any section is read.
        waitUntil("the coming soon films", () -> comingSoon.getAdapter().getItemCount() == 3);

        // Opened more than 7 days ago, newest first; opened in the last 7 days; opening later.
        assertEquals(Arrays.asList("102", "101"), films(home, billboard.findViewById(R.id.panel_billboard)));
        assertEquals(Arrays.asList("104", "103"), films(home, billboard.findViewById(R.id.panel_releases)));
        assertEquals(Arrays.asList("105"), films(home, billboard.findViewById(R.id.panel_presale)));
        // Film 105 appears both in presale and in coming soon.
        assertEquals(Arrays.asList("105", "106", "107"), films(home, comingSoon));
        assertEquals(2, ((ViewPager) billboard.findViewById(R.id.pager)).getAdapter().getCount());

        // With the default settings the promo appears for Velocidad Final.
        MoviePromoDialog promo = promo(home);
        assertEquals("Velocidad Final", ((TextView) promo.getView().findViewById(R.id.film_title)).getText().toString());
        promo.getView().findViewById(R.id.lab_buy).performClick();
        ArrayList<FilmByCity> shown = started(home, NewFilmDetailActivity.class)
                .getParcelableArrayListExtra("param.list.film.selected");
        // The buy button opens the detail screen with two entries, both for film 103.
        assertEquals(Arrays.asList("103", "103"), Arrays.asList(shown.get(0).getCorporateFilmId(), shown.get(1).getCorporateFilmId()));
    }

    @Test
    public void thePromoShowsWhenTheImportantFilmIsShownOrItsPurchaseIsRestricted() {
        loadSettings();
        // Film 106 is only coming soon, and with it set as the important movie no promo is shown.
        setting("important-movie-id", "106");
        assertEquals(null, promo(home("1")));
        // Restricting the purchase makes the promo show for that film, with its buy button gone.
        setting("restrict-important-movie-purchase", "true");
        MoviePromoDialog promo = promo(home("1"));
        assertEquals(View.GONE, promo.getView().findViewById(R.id.lab_buy).getVisibility());
    }

    private static MoviePromoDialog promo(HomeActivity home) {
        // Runs pending main-looper work so that a promo posted there is attached before the
        // fragments are searched.
        ShadowLooper.idleMainLooper();
        return (MoviePromoDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MoviePromoDialog).findFirst().orElse(null);
    }

    /** The film each poster of a section opens, tapped one by one: every cinema of the city showing it. */
    private static List<String> films(HomeActivity home, RecyclerView section) {
        List<String> ids = new ArrayList<>();
        // getNextStartedActivity takes each intent off the queue, so every tap's intent is read
        // before the next poster is tapped.
        for (View poster : rows(section)) {
            poster.findViewById(R.id.card_film).performClick();
            Intent detail = started(home, NewFilmDetailActivity.class);
            ArrayList<FilmByCity> films = detail.getParcelableArrayListExtra("param.list.film.selected");
            ids.add(films.get(0).getCorporateFilmId());
            // Every film opens with both cinemas of the city.
            assertEquals(2, detail.getParcelableArrayListExtra("param.list.cities").size());
        }
        return ids;
    }
}
