/*
 * Drives the reserve path of the app under Robolectric against the StubServer that AppTest starts
 * for each test. reserveChosen logs a member in, selects film "101" on the billboard, taps a
 * session on the detail screen and then Reservar, and returns the intent for NewPurchaseActivity
 * without running it, so each test builds that activity itself. contactForm then takes the
 * purchase screen through tariffs, one ticket and a free seat to the contact form. The tests check
 * the finished reserve, a recreate of the form, and the refusal after two lapsed reserves. Every
 * wait goes through waitUntil, because the server's answers come back on other threads.
 */
package com.garnolix.android.cmkpy.reserve;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Seat;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.NewPurchaseActivity;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.BillboardFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.garnolix.android.cmkpy.testing.MemberBookings.book;
import static com.garnolix.android.cmkpy.testing.MemberBookings.call;
import static com.garnolix.android.cmkpy.testing.MemberBookings.find;
import static com.garnolix.android.cmkpy.testing.MemberBookings.lapse;
import static com.garnolix.android.cmkpy.testing.MemberBookings.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reserve, chosen for a session of a film's schedules. */
public class ReserveTest extends AppTest {

    /**
     * Fills email, name and phone, ticks the terms box and continues. It then reads the code from
     * the fragment tagged "4" and checks it two ways: through the server's booking lookup (member
     * M1001, not paid) and in the first mail the server recorded (template 1004, with the code as
     * number_of_order).
     */
    @Test
    public void aReserveEndsWithItsCodeAndItsMail() throws Exception {
        NewPurchaseActivity purchase = Robolectric.buildActivity(NewPurchaseActivity.class, reserveChosen()).setup().get();
        View form = contactForm(purchase);
        ((TextView) form.findViewById(R.id.txt_email)).setText("ana@example.com");
        ((TextView) form.findViewById(R.id.txt_name_client)).setText("Ana Gomez");
        ((TextView) form.findViewById(R.id.txt_phone_client)).setText("0981000001");
        ((CheckBox) form.findViewById(R.id.chk_tc_reserve)).setChecked(true);
        purchase.findViewById(R.id.labContinue).performClick();

        // The reserve finishes only after a server answer, so the fragment is polled for instead
        // of looked up at once.
        waitUntil("the completed reserve", () -> purchase.getSupportFragmentManager().findFragmentByTag("4") != null);
        // Runs the tasks posted after the fragment appeared before its view is read.
        ShadowLooper.idleMainLooper();
        String code = ((TextView) purchase.getSupportFragmentManager().findFragmentByTag("4").getView()
                .findViewById(R.id.lab_code)).getText().toString();
        // Looks the booking up straight on the ticketing service, as another channel of the cinema
        // would, and not through the app.
        JsonObject booking = call("POST", "/booking/lookup", "{BookingId:'" + code + "'}").getAsJsonObject("SingleBookingMatch");
        assertEquals("M1001", booking.get("MemberId").getAsString());
        assertFalse(booking.get("IsPaid").getAsBoolean());
        // Index 0 is the first mail the server recorded; the test expects the reserve's mail to
        // come first.
        JsonObject mail = server.mails().get(0);
        assertEquals(1004, mail.get("template").getAsInt());
        assertEquals(code, mail.getAsJsonObject("params_to_json").get("number_of_order").getAsString());
    }

    /** A rotation rebuilds the contact form for the reserve's film. */
    @Test
    public void aRotationRebuildsTheContactForm() throws Exception {
        // Keeps the controller, not just the activity, so that recreate can destroy the activity
        // and rebuild it as a rotation does.
        ActivityController<NewPurchaseActivity> controller = Robolectric.buildActivity(NewPurchaseActivity.class, reserveChosen()).setup();
        String title = ((TextView) contactForm(controller.get()).findViewById(R.id.lab_film_title)).getText().toString();
        // After recreate the room fragment is looked up in the new activity's fragment manager,
        // and the form is its first child fragment.
        Fragment room = controller.recreate().get().getSupportFragmentManager().findFragmentByTag("PANTALLA SALA");
        View form = room.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals(title, ((TextView) form.findViewById(R.id.lab_film_title)).getText().toString());
    }

    /** Reserve tariffs only, one ticket, a free seat: the contact form that follows. */
    private static View contactForm(NewPurchaseActivity purchase) {
        // rows waits until the tariff list has items and lays it out, so getChildCount counts real
        // rows.
        RecyclerView tariffs = rows(purchase, R.id.recycler_ticket);
        for (int i = 0; i < tariffs.getChildCount(); i++) {
            // Only rows laid out as children are checked; each ticket type name, upper-cased, must
            // start with RESERVA.
            assertTrue(((TextView) tariffs.getChildAt(i).findViewById(R.id.lab_ticket_type_name)).getText().toString().toUpperCase().startsWith("RESERVA"));
        }
        ((ViewGroup) tariffs.getChildAt(0).findViewById(R.id.quantity_num_view)).getChildAt(2).performClick();
        purchase.findViewById(R.id.labContinue).performClick();
        // Runs the posted transaction so that the room fragment can be found by its tag.
        ShadowLooper.idleMainLooper();

        Fragment room = purchase.getSupportFragmentManager().findFragmentByTag("PANTALLA SALA");
        // The seat map comes from the server. seat returns null until a view tagged with a free
        // Seat exists, which keeps the wait looping.
        waitUntil("the seats", () -> seat(room.getView()) != null);
        seat(room.getView()).performClick();
        purchase.findViewById(R.id.labContinue).performClick();

        // The contact form arrives as a child fragment of the room, so the wait is on the room's
        // child fragment manager.
        waitUntil("the contact form", () -> !room.getChildFragmentManager().getFragments().isEmpty());
        return room.getChildFragmentManager().getFragments().get(0).getView();
    }

    /** Two reserves of today left unpaid past their pickup time: no more reserves today. */
    @Test
    public void twoLapsedReservesOfTodayStopTheNextOne() throws Exception {
        Intent reserve = reserveChosen();
        // The film extra carries the session the user picked, so both earlier bookings fall on
        // that same session.
        FilmByCity film = reserve.getExtras().getParcelable(NewPurchaseActivity.PARAM_FILM);
        // Two bookings in mode 1 (reserve) of ticket type "0004", in columns 1 and 2 of row A, so
        // they do not take the same seat.
        book(1, "0004", film.getSessionSeleceted().getSessionId(), 1);
        book(1, "0004", film.getSessionSeleceted().getSessionId(), 2);
        // lapse moves the server clock only when ten minutes before the showtime is still ahead;
        // otherwise the clock stays as it is.
        lapse(server, film.getSessionSeleceted().getShowtime());

        // The notice must appear when the activity opens, with no tariff or seat chosen.
        NewPurchaseActivity purchase = Robolectric.buildActivity(NewPurchaseActivity.class, reserve).setup().get();
        waitUntil("the notice", () -> find(purchase, CinemarkAlertDialogFragment.class) != null);
        View notice = find(purchase, CinemarkAlertDialogFragment.class).getView();
        assertEquals(purchase.getString(R.string.msg_no_recognitions), ((TextView) notice.findViewById(R.id.lab_message)).getText().toString());
        notice.findViewById(R.id.lab_neutral).performClick();
        // Tapping the neutral button has to finish the purchase activity.
        assertTrue(purchase.isFinishing());
    }

    /**
     * From the start of the app as a member: a film of the billboard, its schedules, a session of
     * the first cinema, and Reservar in the buy-or-reserve dialog.
     */
    private Intent reserveChosen() throws Exception {
        // Settings come before the login, since loadSettings runs the start jobs until the
        // disabledAppPopup setting is stored.
        loadSettings();
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("the billboard", () -> !home.getmFilmList().isEmpty());
        // Selects the first film with corporate id "101"; if none matches, no film is selected.
        for (FilmByCity film : home.getmFilmList()) {
            if ("101".equals(film.getCorporateFilmId())) {
                // Calls onFilmSelected directly. The detail activity it starts is only recorded by
                // the home shadow, and is built from that record below.
                find(home, BillboardFragment.class).onFilmSelected(film, BillboardFragment.ADAPTER_BILLBOARD);
                break;
            }
        }
        NewFilmDetailActivity detail = Robolectric.buildActivity(NewFilmDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Takes the panel_sessions of the child at index 1 of the theaters list.
        View sessions = rows(detail, R.id.recycler_theaters).getChildAt(1).findViewById(R.id.panel_sessions);
        // Runs the main looper's tasks due within the next two seconds of looper time before a
        // session is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // lastText picks the last TextView in the panel, in depth-first order, as the session to
        // tap.
        lastText(sessions).performClick();
        waitUntil("buy or reserve", () -> find(detail, SelectPurchaseOrReserveDialogFragment.class) != null);
        find(detail, SelectPurchaseOrReserveDialogFragment.class).getView().findViewById(R.id.lab_reserve).performClick();
        // The intent Reservar started, which the shadow recorded but did not run.
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * The list of that id once the server's answer fills it, laid out as on a phone (after the
     * wait: a window layout pass in it would lay the list out again at its test-window size).
     */
    private static RecyclerView rows(android.app.Activity activity, int id) {
        // The list must exist and have an adapter with at least one item before it is laid out.
        waitUntil("the list", () -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(id);
        // Measures exactly 1080 by 1920 and lays out at that size; without a layout pass the
        // RecyclerView has no child views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Walks the tree in pre-order and lets each later match replace the earlier one, so it returns
     * the last TextView, or null if there is none. For a panel of [TextView "18:00", group
     * [TextView "20:30"]] it returns "20:30".
     */
    private static TextView lastText(View view) {
        TextView found = view instanceof TextView ? (TextView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView inner = lastText(((ViewGroup) view).getChildAt(i));
            found = inner != null ? inner : found;
        }
        return found;
    }

    /** A free seat of the seat map. */
    private static View seat(View view) {
        // Status 0 counts as free. The first such seat in pre-order wins, and null comes back when
        // every seat is taken.
        if (view.getTag() instanceof Seat && ((Seat) view.getTag()).getStatus() == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = seat(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
