/*
 * Robolectric tests of the film detail screen, built on the ScheduleScreens helpers. Each test
 * starts home(), opens a film by title from the releases or coming-soon panel, and reads the
 * synopsis pager and SchedulesFragment through texts, withText, schedules and showDay. One test
 * checks the synopsis, the cinema order with the favourite marked, and the trailer's full-screen
 * toggle. Another taps a session and follows the guest, member and already-logged-in paths to the
 * purchase intent. The last subscribes to a coming film's notifications and reopens it to see the
 * subscribed state.
 */
package com.garnolix.android.cmkpy.film;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.RegisterDevice;
import com.garnolix.android.cmkpy.net.CinemarkServicesVista;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.TrailerActivity;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FilmDetailTest extends ScheduleScreens {

    @Test
    public void filmFromBillboardShowsSynopsisTrailerAndTheaters() {
        NewFilmDetailActivity detail = openFilm(home(), R.id.panel_releases, "Velocidad Final");

        List<String> synopsis = texts(detail.findViewById(R.id.pager));
        // texts only collects visible views, so containsAll checks that each string is actually
        // shown.
        assertTrue(synopsis.toString(), synopsis.containsAll(List.of("stubtrail03", "Velocidad Final",
                "Mayores de 15 años", "Duración: 124", "Género: Acción")));
        // The favourite cinema (2) heads the schedules, marked, then the other cinema of the city.
        RecyclerView list = schedules(detail).findViewById(R.id.recycler_theaters);
        List<String> theaters = texts(list);
        // indexOf gives -1 for a missing name, so this also fails if Cines Costanera is listed
        // while Cines Centro is missing.
        assertTrue(theaters.toString(), theaters.indexOf("Cines Costanera") < theaters.indexOf("Cines Centro"));
        // Only the first row carries the favourite mark; the row at index 2 does not.
        assertTrue(list.getChildAt(0).findViewById(R.id.img_fav).isShown());
        assertFalse(list.getChildAt(2).findViewById(R.id.img_fav).isShown());

        schedules(detail).findViewById(R.id.img_play).performClick();
        TrailerActivity trailer = open(detail, TrailerActivity.class);
        assertTrue(texts(trailer.findViewById(R.id.youtube_fragment)).contains("stubtrail03"));
        // Full screen hides the toolbar; leaving it brings the toolbar back.
        View fullScreen = withText(trailer.findViewById(R.id.youtube_fragment), "\u26F6");
        fullScreen.performClick();
        assertFalse(trailer.findViewById(R.id.toolbar).isShown());
        fullScreen.performClick();
        assertTrue(trailer.findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void sessionTapLogsInAsGuestOrMemberThenBuys() {
        NewFilmDetailActivity detail = openFilm(home(), R.id.panel_releases, "Velocidad Final");
        // Offset 1 picks tomorrow's date tab.
        withText(showDay(schedules(detail), 1), "21:30").performClick();
        // A null user continues as a guest.
        logIn(detail, null, null);
        FilmByCity film = bought(detail);
        assertFalse(film.isHasAccount());
        assertEquals("Cines Costanera", film.getTheater().getName());
        // The purchase intent carries the tapped session's time.
        assertTrue(film.getSessionSeleceted().getShowtime().endsWith("T21:30:00"));

        // Moves the main looper clock one second before the next tap on the same session.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        withText(showDay(schedules(detail), 1), "21:30").performClick();
        // Logging in as a member brings up the buy-or-reserve dialog, which buy() answers.
        logIn(detail, "ana@example.com", "secreto1");
        buy(detail);
        assertTrue(bought(detail).isHasAccount());

        // Logged in now: a tap validates the stored member again and offers buy or reserve.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        withText(showDay(schedules(detail), 1), "21:30").performClick();
        buy(detail);
        film = bought(detail);
        // Picking Comprar marks the film as a purchase, not a reservation.
        assertTrue(film.isHasAccount() && film.isPurchase());
    }

    @Test
    public void comingFilmNotifiesOnceSubscribed() throws Exception {
        // The device has an installation on the notification server, as after the push sign-up.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID,
                CinemarkServicesVista.getInstance().getCinemarkApi().getInstallationId("token", "application/json",
                        Endpoints.getUrlInstallationId(), new RegisterDevice("android")).execute().body().getInstallation_id());
        HomeActivity home = home();
        NewFilmDetailActivity detail = openFilm(home, R.id.panel_coming_soon, "Sombras del Norte");
        // The release date shown is 20 days ahead, formatted by DateUtils.getDateComingSoon.
        assertTrue(texts(detail.findViewById(R.id.pager)).toString(), texts(detail.findViewById(R.id.pager))
                .contains("Estreno: " + DateUtils.getDateComingSoon(LocalDate.now().plusDays(20) + "T00:00:00")));
        schedules(detail).findViewById(R.id.lab_get_notifications).performClick();
        // The subscription counts as done once a row is stored in the SubscribeMovie table.
        waitUntil("subscription", () -> !CinemarkApplication.getInstance().getDaoSession()
                .getSubscribeMovieDao().loadAll().isEmpty());

        detail = openFilm(home, R.id.panel_coming_soon, "Sombras del Norte");
        // Reopening the film reads the stored subscription: the subscribed panel shows and the
        // no-schedules panel is gone.
        assertEquals(View.VISIBLE, schedules(detail).findViewById(R.id.panel_subscribed).getVisibility());
        assertEquals(View.GONE, schedules(detail).findViewById(R.id.panel_noschedules).getVisibility());
    }
}
