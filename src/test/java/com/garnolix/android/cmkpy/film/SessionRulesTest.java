/*
 * Checks the showtime rules of a film's detail screen on tomorrow's tab of its schedules list,
 * with the film opened from home through the inherited screen helpers. sessions finds a theater's
 * header by its text, expands it when no session panel follows, and gathers the showtime cells of
 * each version row below it. times turns those cells into their texts, and tap clicks the first
 * cell with a given text. Every helper reads the detail field, so each test assigns it first. A
 * last test checks how video ids are taken from trailer URLs.
 */
package com.garnolix.android.cmkpy.film;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The session rules of the film's schedules, on tomorrow's sessions of "Velocidad Final": 21:30 at
 * Cines Costanera; 19:40 (2D), 20:00 (XD, D-BOX) and 00:15 after midnight (XD) at Cines Centro.
 */
public class SessionRulesTest extends ScheduleScreens {

    /**
     * The film screen the helpers read; each test sets it before calling them, and the rotation
     * test replaces it with the recreated activity.
     */
    private NewFilmDetailActivity detail;

    /** The showtime cells of the theater's rows (one a version of the film) on tomorrow's tab, expanding the theater. */
    private List<List<TextView>> sessions(String theater) {
        RecyclerView list = showDay(schedules(detail), 1);
        // Walks the list's children until one of them shows the theater's name; the first match is
        // taken as that theater's header.
        int header = 0;
        while (withText(list.getChildAt(header), theater) == null) {
            header++;
        }
        // The child right after the header carries a session panel only when the theater is
        // expanded, so the header is clicked only when that child is missing or has no panel.
        View row = list.getChildAt(header + 1);
        if (row == null || row.findViewById(R.id.panel_sessions) == null) {
            list.getChildAt(header).performClick();
            // Lets the list lay out the expanded rows before they are read below.
            settle();
        }
        List<List<TextView>> rows = new ArrayList<>();
        // Version rows are the consecutive children after the header that have a session panel;
        // the first child without one, such as the next theater's header, ends the scan.
        for (int r = header + 1; r < list.getChildCount(); r++) {
            ViewGroup cells = list.getChildAt(r).findViewById(R.id.panel_sessions);
            if (cells == null) {
                break;
            }
            List<TextView> found = new ArrayList<>();
            // A panel holds lines, each a group of showtime cells, and they are flattened in order
            // into one list per row.
            for (int line = 0; line < cells.getChildCount(); line++) {
                for (int i = 0; i < ((ViewGroup) cells.getChildAt(line)).getChildCount(); i++) {
                    found.add((TextView) ((ViewGroup) cells.getChildAt(line)).getChildAt(i));
                }
            }
            rows.add(found);
        }
        return rows;
    }

    private List<List<String>> times(String theater) {
        List<List<String>> times = new ArrayList<>();
        // Keeps one inner list per version row, so Cines Centro reads [["19:40"], ["20:00", ""]],
        // where the empty text is the unlabelled late show.
        sessions(theater).forEach(row -> {
            times.add(new ArrayList<>());
            row.forEach(cell -> times.get(times.size() - 1).add(cell.getText().toString()));
        });
        return times;
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void tap(String theater, String time) {
        // Advances the main looper by a second so delayed posts run before the cells are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Matches on the exact cell text, so "" picks the late-show cell; get() throws when no
        // cell matches.
        sessions(theater).stream().flatMap(List::stream).filter(cell -> time.contentEquals(cell.getText()))
                .findFirst().get().performClick();
        settle();
    }

    @Test
    public void eachDayListsItsSessionsByTheaterWithTheLateShowOnce() {
        detail = openFilm(home(), R.id.panel_releases, "Velocidad Final");
        // Cines Costanera has one version row with a single session.
        assertEquals(List.of(List.of("21:30")), times("Cines Costanera"));
        // Each version of the film has its own row. The 00:15 show after tomorrow's night is
        // listed under tomorrow, once, unlabelled.
        assertEquals(List.of(List.of("19:40"), List.of("20:00", "")), times("Cines Centro"));
    }

    @Test
    public void lateShowIsConfirmedBeforeTheLogin() {
        detail = openFilm(home(), R.id.panel_releases, "Velocidad Final");
        // Taps the unlabelled 00:15 cell.
        tap("Cines Centro", "");
        // Nothing is started yet, because the late-show warning must be confirmed first.
        assertNull(Shadows.shadowOf(detail).peekNextStartedActivity());
        dialog("warning_fragment").getDialog().findViewById(R.id.lab_continue).performClick();
        // Null credentials go on as a guest, and the purchase then carries the late session at
        // cinema "1", Cines Centro.
        logIn(detail, null, null);
        FilmByCity film = bought(detail);
        assertTrue(film.getSessionSeleceted().isMidnight());
        assertEquals("1", film.getCinemaId());
    }

    @Test
    public void nearbyXdSessionIsSuggestedUntilDeclined() {
        detail = openFilm(home(), R.id.panel_releases, "Velocidad Final");
        // Tapping the 2D session at 19:40 brings up the suggestion of the nearby XD session.
        tap("Cines Centro", "19:40");
        // A rotation rebuilds the suggestion with its sessions, and its tap still reaches the schedules.
        ActivityController<?> controller = CONTROLLERS.get(detail);
        detail = (NewFilmDetailActivity) controller.recreate().get();
        CONTROLLERS.put(detail, controller);
        settle();
        View suggestion = dialog("schedules_suggestions").getDialog().findViewById(R.id.panel_sessions);
        // After the rotation the suggestion lists the 20:00 session.
        assertEquals(List.of("20:00"), texts(suggestion));
        withText(suggestion, "20:00").performClick();
        logIn(detail, null, null);
        // Tapping the suggested session switches the purchase to 20:00.
        assertTrue(bought(detail).getSessionSeleceted().getShowtime().endsWith("T20:00:00"));

        // "Do not show again", then skip: the 19:40 stays chosen and later taps go straight on.
        tap("Cines Centro", "19:40");
        // Ticks the do-not-show-again box before skipping.
        dialog("schedules_suggestions").getDialog().findViewById(R.id.chk).performClick();
        dialog("schedules_suggestions").getDialog().findViewById(R.id.lab_skip).performClick();
        logIn(detail, null, null);
        assertTrue(bought(detail).getSessionSeleceted().getShowtime().endsWith("T19:40:00"));
        tap("Cines Centro", "19:40");
        settle();
        // After the decline no suggestion dialog is attached, and the tap goes straight on to the
        // login.
        assertNull(dialog("schedules_suggestions"));
        logIn(detail, null, null);
    }

    @Test
    public void youtubeIdIsTakenFromTheTrailerUrl() throws Exception {
        // Covers watch links, short links and embed links, where the query after the id is
        // dropped; a null URL gives null.
        assertEquals("stubtrail01", Util.extractYTId("https://www.youtube.com/watch?v=stubtrail01"));
        assertEquals("aB3-_x9Qz0K", Util.extractYTId("https://youtu.be/aB3-_x9Qz0K"));
        assertEquals("aB3-_x9Qz0K", Util.extractYTId("https://www.youtube.com/embed/aB3-_x9Qz0K?autoplay=1"));
        assertNull(Util.extractYTId(null));
        // On a URL that is not from YouTube this method returns the last path segment.
        assertEquals("clip9", Util.extractYoutubeId("https://videos.example/trailers/clip9"));
    }
}
