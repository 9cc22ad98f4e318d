/*
 * Tests that app events reach the analytics libraries. last scans Firebase Analytics' logged
 * events from the newest and returns the parameters of the latest event with the given name. The
 * first test taps a film on the home screen and switches the bottom tab, then checks the event
 * parameters each action logged. The second logs a purchase through FaceBookEvents and waits for
 * Facebook's SDK to write the purchase event to the log.
 */
package com.garnolix.android.cmkpy.analytics;

import android.os.Bundle;
import android.util.Pair;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.events.FaceBookEvents;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.Providers;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.garnolix.android.cmkpy.testing.RecyclerRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends AppTest {

    /**
     * Searches backwards so a name logged several times yields its newest parameters; an
     * AssertionError reports a name never logged.
     */
    private static Bundle last(String event) {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(context()).getLoggedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).first.equals(event)) {
                return events.get(i).second;
            }
        }
        throw new AssertionError("No event " + event);
    }

    /** The screens' own events (injected analytics) and TagginUtil's standard events reach Firebase Analytics. */
    @Test
    public void screenEventsReachFirebaseAnalytics() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The billboard list is empty until the city's films load, so the tap waits for it.
        waitUntil("films of the city", () -> !home.getmFilmList().isEmpty());
        row(home.findViewById(R.id.panel_billboard), 0).findViewById(R.id.card_film).performClick();
        Bundle film = last("Seleccionar_Película");
        assertEquals("press_clicked", film.getString("Tipo"));
        // The logged film name must be one of the loaded titles, since the first row's film is not
        // fixed.
        assertTrue(home.getmFilmList().stream().anyMatch(f -> f.getTitle().equals(film.getString("Nombre_Pelicula"))));

        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(3);
        // Selecting the bottom item with id 3 must log a screen view whose screen class is
        // "Promociones".
        assertEquals("Promociones", last(FirebaseAnalytics.Event.SCREEN_VIEW).getString(FirebaseAnalytics.Param.SCREEN_CLASS));
    }

    /** A purchase logged through FaceBookEvents reaches Facebook's SDK as its purchase event. */
    @Test
    public void purchaseReachesFacebook() throws Exception {
        // Providers are started before the SDK call, which the purchase event needs to be written.
        Providers.start();
        // With debug on and app-event logging added, the SDK writes its events to the log, where
        // ShadowLog can read them.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FaceBookEvents.Companion.getInstance(context()).logPurchasedEvent("Velocidad Final", "PYG", 70000.0);
        // A log line must name the purchase event and carry both the amount and the currency that
        // were logged.
        waitUntil("the purchase event", () -> ShadowLog.getLogs().stream().anyMatch(log ->
                log.msg.contains("fb_mobile_purchase") && log.msg.contains("70000") && log.msg.contains("PYG")));
    }
}
