/*
 * Follows the format screens. A format opened from home's formats tab lists only that format's
 * sessions, and one of them leads to a guest purchase. A session row's help icon explains the
 * row's single format, and its seat label opens the seat dialog. Opening a second format from the
 * same home still lists that format's sessions. openFormat selects the bottom navigation item with
 * id 5 and taps the row whose started intent names the format.
 */
package com.garnolix.android.cmkpy.format;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.film.ScheduleScreens;
import com.garnolix.android.cmkpy.ui.activities.ActivityFormatInformation;
import com.garnolix.android.cmkpy.ui.activities.FormatDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.FormatsActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.dialog.SeatDetailDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.SchedulesFormatFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FormatsTest extends ScheduleScreens {

    /** Opens the format from the formats tab of home. */
    private static FormatDetailActivity openFormat(HomeActivity home, String format) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(5);
        // Lets the formats tab attach before its list is read.
        settle();
        RecyclerView formats = home.findViewById(R.id.recyclerview_promotions);
        // Picks the row by the format name its tap puts in the started intent, not by the row's
        // visible text.
        tapRowStarting(home, formats, intent -> format.equals(intent.getStringExtra(FormatDetailActivity.PARAM_FORMAT_SELECTED)));
        return open(home, FormatDetailActivity.class);
    }

    @Test
    public void formatTabShowsTheFormatSessionsThatLeadToThePurchase() {
        FormatDetailActivity xd = openFormat(home(), "XD");
        assertEquals("XD", ((TextView) xd.findViewById(R.id.toolbar_title)).getText().toString());
        View schedules = fragment(xd, SchedulesFormatFragment.class).getView();
        // Tomorrow: only the XD sessions of the city, then the purchase of one as a guest.
        RecyclerView sessions = showDay(schedules, 1);
        // Tomorrow's XD list holds one theater, one film, its version label with a leading space,
        // the 20:00 cell and an empty late-show cell.
        assertEquals(List.of("Cines Centro", "Velocidad Final", " Subtitulada", "20:00", ""), texts(sessions));
        withText(sessions, "20:00").performClick();
        logIn(xd, null, null);
        FilmByCity film = bought(xd);
        assertEquals("1", film.getCinemaId());
        assertTrue(film.getSessionSeleceted().getShowtime().endsWith("T20:00:00"));
    }

    @Test
    public void sessionRowExplainsItsFormatAndSeats() {
        NewFilmDetailActivity detail = openFilm(home(), R.id.panel_billboard, "Planeta Naranja");
        // The second child of tomorrow's list is a session row of Planeta Naranja.
        View row = showDay(schedules(detail), 1).getChildAt(1);
        row.findViewById(R.id.img_question).performClick();
        FormatsActivity formats = open(detail, FormatsActivity.class);
        RecyclerView list = formats.findViewById(R.id.recyclerview_promotions);
        // Only one format is listed for that row, and its explanation is the 3D text.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        ActivityFormatInformation information = open(formats, ActivityFormatInformation.class);
        assertEquals(information.getString(R.string.info_tresd),
                ((TextView) information.findViewById(R.id.lab_information)).getText().toString());

        // The seat-type label of the same row opens the seat detail dialog.
        withText(row, "General").performClick();
        settle();
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(SeatDetailDialogFragment.class::isInstance));
    }

    @Test
    public void openingAFormatLeavesTheOtherFormatsSessions() {
        HomeActivity home = home();
        // The PRE format is opened first, so the 3D screen opened next must not be left with its
        // sessions.
        openFormat(home, "PRE");
        FormatDetailActivity threeD = openFormat(home, "3D");
        List<String> sessions = texts(showDay(fragment(threeD, SchedulesFormatFragment.class).getView(), 1));
        // The list is passed as the message, so a failure shows the texts that were found.
        assertTrue(sessions.toString(), sessions.containsAll(List.of("Cines Costanera", "15:00", "17:45")));
    }
}
