/*
 * Tests the member's bookings screen reached through the account popup of the home screen. Each
 * test logs in and makes bookings on the server through MemberBookings, opens the screen with
 * openFromHomeMenu, and reads its card stack, waiting with card until enough cards exist. A
 * purchase card is expected to show its code, its QR and a detail link, while a reserve card shows
 * a cancel link. Cancels are checked on the server, including one the server refuses because the
 * booking is already cancelled there.
 */
package com.garnolix.android.cmkpy.purchases;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.MyReservesAndPurchasesActivity;
import com.garnolix.android.cmkpy.ui.activities.PurchaseDetailActivity;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment;
import com.google.gson.JsonObject;
import com.mutualmobile.cardstack.CardStackLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.garnolix.android.cmkpy.testing.MemberBookings.book;
import static com.garnolix.android.cmkpy.testing.MemberBookings.call;
import static com.garnolix.android.cmkpy.testing.MemberBookings.find;
import static com.garnolix.android.cmkpy.testing.MemberBookings.lapse;
import static com.garnolix.android.cmkpy.testing.MemberBookings.login;
import static com.garnolix.android.cmkpy.testing.MemberBookings.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The member's purchases and reserves, from the account menu of the home screen. */
public class MyPurchasesTest extends AppTest {

    @Test
    public void anEarlierPurchaseShowsWithItsQrAndOpensItsDetail() throws Exception {
        login();
        // last picks the session id of the final show that shows() returns.
        String code = book(0, "0001", last(shows()), 1);
        MyReservesAndPurchasesActivity screen = openFromHomeMenu();
        View card = card(screen, 0);
        assertEquals(code, text(card, R.id.lab_code));
        assertNotNull(((ImageView) card.findViewById(R.id.img_qr)).getDrawable());

        // A paid card shows the detail link, and tapping it starts the detail screen with the same
        // code and QR.
        assertEquals(View.VISIBLE, card.findViewById(R.id.lab_purchase_detail).getVisibility());
        card.findViewById(R.id.lab_purchase_detail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        PurchaseDetailActivity detail = Robolectric.buildActivity(PurchaseDetailActivity.class, next).setup().get();
        assertEquals(code, ((TextView) detail.findViewById(R.id.lab_code)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.img_qr)).getDrawable());
    }

    @Test
    public void aReserveIsCancelledOnTheServer() throws Exception {
        login();
        book(1, "0004", last(shows()), 1);
        MyReservesAndPurchasesActivity screen = openFromHomeMenu();
        cancel(card(screen, 0));
        // Waits for the info dialog after the cancel, then gives the list 200 ms to refresh before
        // the empty label is checked.
        waitUntil("the cancel", () -> find(screen, InfoDialogFragment.class) != null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lab_empty).getVisibility());

        // A fresh screen showing the empty label again proves the reserve is gone on the server,
        // not only from the list.
        MyReservesAndPurchasesActivity again = openFromHomeMenu();
        waitUntil("the list to load again", () -> again.findViewById(R.id.lab_empty).getVisibility() == View.VISIBLE);
    }

    /** Paid: a purchase with its detail; unpaid and active: a reserve to cancel; others: not shown. */
    @Test
    public void onlyPurchasesAndActiveReservesAreListed() throws Exception {
        // Four bookings are made: a purchase and a reserve that should show, a third that is
        // looked up and cancelled on the server, and a fourth on the first show, after which lapse
        // is called with that show's time. Only two cards may remain.
        login();
        List<JsonObject> shows = shows();
        book(0, "0001", last(shows), 1);
        book(1, "0004", last(shows), 2);
        int cancelled = call("POST", "/booking/lookup", "{BookingId:'" + book(1, "0004", last(shows), 3) + "'}")
                .getAsJsonObject("SingleBookingMatch").get("BookingNumber").getAsInt();
        call("POST", "/booking/cancel", "{BookingNumber:" + cancelled + ",CinemaId:'1'}");
        book(1, "0004", shows.get(0).get("SessionId").getAsString(), 4);
        lapse(server, shows.get(0).get("Showtime").getAsString());

        MyReservesAndPurchasesActivity screen = openFromHomeMenu();
        CardStackLayout stack = screen.findViewById(R.id.cardStack);
        // Waits until a second card exists, then idles a second more so that a late third card
        // would fail the count.
        card(screen, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, stack.getChildCount());
        List<String> types = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View card = stack.getChildAt(i);
            boolean paid = text(card, R.id.lab_ticket_type).equals("Compra");
            types.add(text(card, R.id.lab_ticket_type));
            // A card shows the detail link exactly when it is paid and the cancel link exactly
            // when it is not.
            assertEquals(paid, card.findViewById(R.id.lab_purchase_detail).getVisibility() == View.VISIBLE);
            assertEquals(!paid, card.findViewById(R.id.lab_cancel_reserve).getVisibility() == View.VISIBLE);
        }
        // Sorting makes the check independent of the order the cards are stacked in.
        Collections.sort(types);
        assertEquals(Arrays.asList("Compra", "Reserva"), types);
    }

    @Test
    public void aRefusedCancelKeepsTheReserve() throws Exception {
        login();
        String code = book(1, "0004", last(shows()), 1);
        MyReservesAndPurchasesActivity screen = openFromHomeMenu();
        View card = card(screen, 0);
        // The booking is cancelled directly on the server before the app tries, so the app's own
        // cancel is refused.
        int number = call("POST", "/booking/lookup", "{BookingId:'" + code + "'}")
                .getAsJsonObject("SingleBookingMatch").get("BookingNumber").getAsInt();
        call("POST", "/booking/cancel", "{BookingNumber:" + number + ",CinemaId:'1'}");
        cancel(card);
        waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.msg_canceled_reserve_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((CardStackLayout) screen.findViewById(R.id.cardStack)).getChildCount());
    }

    // ------------------------------ helpers ------------------------------

    private static String last(List<JsonObject> shows) {
        // The session id of the final entry; an empty list throws IndexOutOfBoundsException.
        return shows.get(shows.size() - 1).get("SessionId").getAsString();
    }

    private static void cancel(View card) {
        // A card's context is the screen holding it. Tapping cancel opens the confirmation dialog,
        // whose continue sends the cancel.
        MyReservesAndPurchasesActivity screen = (MyReservesAndPurchasesActivity) card.getContext();
        card.findViewById(R.id.lab_cancel_reserve).performClick();
        find(screen, CommonDialogFragment.class).getView().findViewById(R.id.lab_continue).performClick();
    }

    private static MyReservesAndPurchasesActivity openFromHomeMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.img_user).performClick();
        // The popup is created after the tap, so the test waits for it before searching its
        // content for the list.
        waitUntil("the account menu", () -> shadowOf((android.app.Application) context()).getLatestPopupWindow() != null);
        ListView menu = listIn(shadowOf((android.app.Application) context()).getLatestPopupWindow().getContentView());
        // Every item whose text equals the purchases title is clicked, and the loop goes on to the
        // end.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(home.getString(R.string.title_activity_my_purchases))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyReservesAndPurchasesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyReservesAndPurchasesActivity.class, next).setup().get();
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the stack holds more than index children, so index 0 needs one card and index 1
     * needs two.
     */
    private static View card(MyReservesAndPurchasesActivity screen, int index) {
        CardStackLayout stack = screen.findViewById(R.id.cardStack);
        waitUntil("the bookings", () -> stack.getChildCount() > index);
        return stack.getChildAt(index);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
