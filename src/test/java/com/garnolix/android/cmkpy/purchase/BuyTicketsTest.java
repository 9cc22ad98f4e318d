/*
 * Drives ticket purchases with the PurchaseSteps helpers and checks the result against the
 * purchase's server side. That means the recorded transactions, the bank's approval, ticketing
 * lookups, Firestore documents and Analytics events. There are three cases: a paid purchase that
 * is booked and shows its QR, a declined card, and an approved charge whose order lapsed on the
 * server and ends in a refund. states() renders the first transaction's "states" list as JSON
 * text, so the whole sequence of states compares as one string.
 */
package com.garnolix.android.cmkpy.purchase;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Buy tickets from a session tap to the completed screen, paid on the bank's page. */
public class BuyTicketsTest extends PurchaseSteps {

    private String states() {
        return server.transactions().get(0).get("states").toString();
    }

    @Test
    public void aPaidPurchaseIsBookedAndShowsItsQr() throws Exception {
        openPurchaseAsGuest();
        tickets("Adulto", 2);
        // Two adult tickets come to 76000.00, 38000.00 each.
        assertEquals("76000.00", price());
        next();
        seats("E5", "E6");
        next();
        waitForStep("ConcessionsInPurchaseFragment");
        waitUntil("concessions", () -> items(R.id.recycler_concessions) > 0);
        tapQuantity(R.id.recycler_concessions, R.id.qty_concession, "Gaseosa", 1);
        // a 10000.00 drink and the 3000.00 convenience fee
        assertEquals("89000.00", price());
        next();
        waitForStep("PANTALLA PAGO");
        buyer(step("PANTALLA PAGO").getView(), "Ana", "Gómez", "ana@example.com", "0981000001");
        WebView bank = payByCard();
        // approveNext is set before the card is submitted so the next charge is approved.
        server.bank().approveNext();
        submitCard(bank, "accept");
        waitForStep("4");

        View done = step("4").getView();
        String code = ((TextView) done.findViewById(R.id.lab_code)).getText().toString();
        // The booking is looked up by the code the completed screen shows.
        JsonObject booking = ticketing("/booking/lookup", "{\"BookingId\":\"" + code + "\"}").getAsJsonObject("SingleBookingMatch");
        assertTrue(booking.get("IsPaid").getAsBoolean());
        // The booked total is in cents: 89000.00 × 100 = 8900000.
        assertEquals(8900000, booking.get("TotalValueCents").getAsInt());
        assertEquals("89000.00", ((TextView) done.findViewById(R.id.lab_total_payed)).getText().toString());
        assertEquals("[\"pending\",\"approved\",\"confirmed\"]", states());
        // The Firestore path is built from the transaction's firebase_identifier, so only this
        // purchase's log documents are counted.
        String log = "cmkapp_log/purchase/" + server.transactions().get(0).get("firebase_identifier").getAsString() + "/";
        // the ticket order and the concession order
        assertEquals(2, FirebaseFirestore.getInstance().getDocuments().keySet().stream().filter(k -> k.startsWith(log)).count());

        // the tickets put in the cart are tagged with the billboard section the film was opened from
        Bundle cart = FirebaseAnalytics.getInstance(context()).getLoggedEvents().stream()
                .filter(event -> event.first.equals(FirebaseAnalytics.Event.ADD_TO_CART))
                .map(event -> (Bundle) event.second.getParcelableArray(FirebaseAnalytics.Param.ITEMS)[0])
                .filter(item -> "entrada".equals(item.getString("item_category"))).reduce((a, b) -> b).get();
        // reduce keeps the last add-to-cart item in the "entrada" category, and its list name must
        // be "Cartelera".
        assertEquals("Cartelera", cart.getString(FirebaseAnalytics.Param.ITEM_LIST_NAME));

        done.findViewById(R.id.lab_see_qr).performClick();
        ShadowLooper.idleMainLooper();
        // The QR link opens a dialog fragment on the purchase activity once the looper has run.
        assertNotNull(purchase.getSupportFragmentManager().findFragmentByTag("dialog_fragment_reserve_type_selection"));
        done.findViewById(R.id.lab_finish).performClick();
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeclinedPaymentIsReportedAndNothingIsBooked() throws Exception {
        // This path adds no concessions before reaching payment.
        buyer(toPayment(), "Ana", "Gómez", "ana@example.com", "0981000001");
        // No approveNext is set here, and the payment is expected to end rejected.
        submitCard(payByCard(), "accept");
        waitUntil("the bank's answer", () -> states().contains("rejected"));
        assertEquals(purchase.getString(R.string.msg_transaction_error), dialogMessage());
        assertEquals("[\"pending\",\"rejected\"]", states());
        // No completed screen, step "4", is ever added.
        assertEquals(null, step("4"));
    }

    @Test
    public void aChargeWhoseBookingFailsIsRolledBack() throws Exception {
        buyer(toPayment(), "Ana", "Gómez", "ana@example.com", "0981000001");
        WebView bank = payByCard();
        server.bank().approveNext();
        // the order lapses on the server while the buyer is on the bank's page
        String session = SharedPreferencesHelper.loadString("com.android.android.guest_user_session");
        // Cancelling the order with the stored guest session makes the server drop it before the
        // card is submitted; a Result of 0 is expected.
        assertEquals(0, ticketing("/rest/order/cancel", "{\"UserSessionId\":\"" + session + "\"}").get("Result").getAsInt());
        submitCard(bank, "accept");
        waitForStep("502");
        // The refund covers the 76000.00 charged for the two tickets, since no concessions were
        // added.
        assertEquals("Total: 76000.00", ((TextView) step("502").getView().findViewById(R.id.lab_refund_total)).getText().toString());
        assertEquals("[\"pending\",\"approved\",\"refund\"]", states());
    }
}
