/*
 * Drives the theater detail screen end to end under Robolectric, using the base class's helpers.
 * It reaches a theater either from the theaters tab or from the user menu's favourite theaters,
 * then reads the sessions the schedule tab shows for one day. From there it buys a session after
 * logging in, or confirms a late show first, and checks the prices page. Each test starts from the
 * home screen and opens the next activity only after the previous one has asked for it. It then
 * checks the film and session that bought() reports for the screen.
 */
package com.garnolix.android.cmkpy.theater;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.film.ScheduleScreens;
import com.garnolix.android.cmkpy.ui.activities.ChangeFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewTheaterDetailActivity;
import com.garnolix.android.cmkpy.ui.fragments.PricesTheaterFragment;
import com.garnolix.android.cmkpy.ui.fragments.SchedulesTheaterFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TheaterDetailTest extends ScheduleScreens {

    private static String theaterOf(android.content.Intent intent) {
        // The chosen theater travels as a parcelable extra, and its name is what the row tap in
        // openCentro matches on.
        return intent.<Theater>getParcelableExtra("com.android.theater.selected").getName();
    }

    private NewTheaterDetailActivity openCentro() {
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(2);
        // Lets the tab switch finish before the theater list is searched.
        settle();
        // The predicate tests the intent a row's tap starts, so only the row that opens Cines
        // Centro is accepted.
        tapRowStarting(home, home.findViewById(R.id.recycler_theaters), intent -> "Cines Centro".equals(theaterOf(intent)));
        return open(home, NewTheaterDetailActivity.class);
    }

    @Test
    public void theaterFromTheatersTabListsItsFilmsSessionsAndPrices() {
        NewTheaterDetailActivity theater = openCentro();
        assertEquals("Cines Centro", ((TextView) theater.findViewById(R.id.toolbar_title)).getText().toString());

        // Day index 1 of the schedule tab; every test in this class reads that same day.
        RecyclerView films = showDay(fragment(theater, SchedulesTheaterFragment.class).getView(), 1);
        List<String> texts = texts(films);
        assertTrue(texts.toString(), texts.containsAll(List.of("El Último Faro", "14:00", "16:30", "19:00",
                "Planeta Naranja", "15:00", "17:45", "Velocidad Final", "19:40", "20:00", "Noches de Verano", "21:00")));
        // The dubbed session has its own row, under its own language.
        ViewGroup faro = ((View) withText(films, "El Último Faro").getParent()).findViewById(R.id.panel_formats);
        // Climbs two parents from the 16:30 label to the cell that holds that language's sessions,
        // so its texts are only that time.
        View dubbed = (View) withText(faro, "16:30").getParent().getParent();
        assertEquals(List.of("16:30"), texts(dubbed));
        // The cell just before the dubbed one must carry the dubbed-language label.
        assertTrue(texts(faro.getChildAt(faro.indexOfChild(dubbed) - 1)).contains(" Doblada"));
        withText(films, "17:45").performClick();
        // Logging in comes after the session tap; bought() then reads what the screen handed on
        // for the purchase.
        logIn(theater, null, null);
        FilmByCity film = bought(theater);
        // The film must belong to the theater that was opened and match the tapped 17:45 session
        // of Planeta Naranja.
        assertEquals("1", film.getCinemaId());
        assertEquals("Planeta Naranja", film.getTitle());
        assertTrue(film.getSessionSeleceted().getShowtime().endsWith("T17:45:00"));

        WebView prices = fragment(theater, PricesTheaterFragment.class).getView().findViewById(R.id.webview_prices);
        // The prices page loads later, so the test polls the WebView shadow until
        // loadDataWithBaseURL has been called.
        waitUntil("prices", () -> Shadows.shadowOf(prices).getLastLoadDataWithBaseURL() != null);
        String html = Shadows.shadowOf(prices).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("id=\"dayselector\"") && html.contains("GENERAL"));
    }

    @Test
    public void myTheatersOpenTheFavouriteTheater() {
        HomeActivity home = home();
        home.findViewById(R.id.img_user).performClick();
        settle();
        // The user image opens a popup; Robolectric's application shadow returns the latest
        // PopupWindow, whose content is the menu list.
        ListView menu = (ListView) Shadows.shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (withText(menu.getChildAt(i), home.getString(R.string.lab_my_theater)) != null) {
                // Clicks each entry whose text is the "my theater" label, passing the index as
                // both position and id.
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        ChangeFavTheaterActivity mine = open(home, ChangeFavTheaterActivity.class);
        RecyclerView theaters = mine.findViewById(R.id.recycler_theaters);
        // Exactly one favourite theater is expected in the list.
        assertEquals(1, theaters.getChildCount());
        waitUntil("films", () -> {
            // The tap is repeated inside the wait until an activity start is queued, so a tap made
            // before the row reacts is retried.
            theaters.getChildAt(0).findViewById(R.id.panel_theater).performClick();
            return Shadows.shadowOf(mine).peekNextStartedActivity() != null;
        });
        NewTheaterDetailActivity theater = open(mine, NewTheaterDetailActivity.class);
        assertEquals("Cines Costanera", ((TextView) theater.findViewById(R.id.toolbar_title)).getText().toString());
        // 18:00 must be among Cines Costanera's sessions on day 1.
        assertTrue(texts(showDay(fragment(theater, SchedulesTheaterFragment.class).getView(), 1)).contains("18:00"));
    }

    @Test
    public void theaterSessionsConfirmLateShows() {
        NewTheaterDetailActivity theater = openCentro();
        View film = withText(showDay(fragment(theater, SchedulesTheaterFragment.class).getView(), 1), "Velocidad Final");
        View cells = ((View) film.getParent().getParent()).findViewById(R.id.panel_formats);
        // Besides 19:40 and 20:00, the film has one session cell with no text; that cell is tapped
        // next.
        assertTrue(texts(cells).toString(), texts(cells).containsAll(List.of("19:40", "20:00", "")));
        withText(cells, "").performClick();
        settle();
        ((DialogFragment) theater.getSupportFragmentManager().findFragmentByTag("warning_fragment"))
                .getDialog().findViewById(R.id.lab_continue).performClick();
        logIn(theater, null, null);
        // The session bought through that cell must be flagged as midnight.
        assertTrue(bought(theater).getSessionSeleceted().isMidnight());
    }
}
