/*
 * Tests the tariff and seat steps of the guest purchase. Tariff taps past the limits are ignored.
 * A seat another session holds on the server is refused. Continue stays off until there is one
 * seat per ticket, and a seat beyond the ticket count replaces the earliest one. A combo needs two
 * seats and its popcorn reaches the payment step. The cart and the seat map survive a rotation.
 */
package com.garnolix.android.cmkpy.purchase;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.ui.activities.NewPurchaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the tariff and seat steps: ticket limits, one seat per ticket, seats held by others. */
public class TicketsAndSeatsTest extends PurchaseSteps {

    @Test
    public void sixOfATypeAndTenInAnArea() throws Exception {
        // Seven adult taps and five child taps leave 6 and 4 counted: 6 × 38000.00 = 228000.00
        // plus 4 × 31000.00 = 124000.00 gives 352000.00.
        openPurchaseAsGuest();
        tickets("Adulto", 7);
        tickets("Niño", 5);
        // 6 adults at 38000.00 and 4 children at 31000.00, surcharges included
        assertEquals("352000.00", price());
    }

    @Test
    public void continuingNeedsOneSeatPerTicketAndSkipsSeatsHeldElsewhere() throws Exception {
        openPurchaseAsGuest();
        // The purchase's film extra supplies the cinema and session ids needed to place another
        // session's hold on the same show.
        FilmByCity film = purchase.getIntent().getParcelableExtra(NewPurchaseActivity.PARAM_FILM);
        // another buyer holds E5 (row index 3, column 6 of the plan)
        assertEquals(0, ticketing("/rest/order/tickets", "{\"UserSessionId\":\"other\",\"CinemaId\":" + film.getTheater().getId()
                + ",\"SessionId\":" + film.getSessionSeleceted().getSessionId() + ",\"BookingMode\":0,"
                + "\"TicketTypes\":[{\"TicketTypeCode\":\"0001\",\"Qty\":1}],"
                + "\"SelectedSeats\":[{\"AreaNumber\":1,\"RowIndex\":3,\"ColumnIndex\":6}]}").get("Result").getAsInt());
        tickets("Adulto", 2);
        next();
        seats("E5");
        // Tapping the seat held elsewhere only shows the refusal toast; the seat is not taken.
        assertEquals(purchase.getString(R.string.msg_wrong_reserve_selection), ShadowToast.getTextOfLatestToast());
        seats("E6");
        // With two tickets, the single seat E6 is not enough to continue.
        assertFalse(purchase.findViewById(R.id.labContinue).isEnabled());
        // The seats chosen so far are E6, then E7, then E8; with only two tickets, E8 drops E6.
        seats("E7", "E8");
        // a third seat replaces the first one chosen
        assertEquals("Sillas: E7,E8", ((TextView) purchase.findViewById(R.id.lab_chairs)).getText().toString());
        assertTrue(purchase.findViewById(R.id.labContinue).isEnabled());
    }

    @Test
    public void aComboTakesTheSeatsItHoldsAndItsPopcornReachesThePayment() throws Exception {
        openPurchaseAsGuest();
        tickets("Combo pareja", 1);
        next();
        // the combo holds two general tickets, so two seats
        seats("E5", "E6");
        assertEquals("Sillas: E5,E6", ((TextView) purchase.findViewById(R.id.lab_chairs)).getText().toString());
        next();
        waitForStep("ConcessionsInPurchaseFragment");
        waitUntil("concessions", () -> items(R.id.recycler_concessions) > 0);
        next();
        waitForStep("PANTALLA PAGO");
        // The payment list has to be laid out before its rows exist as children that find can
        // search.
        RecyclerView packages = layout(step("PANTALLA PAGO").getView().findViewById(R.id.rv_concessions_tickets_detail));
        assertEquals(1, packages.getAdapter().getItemCount());
        assertTrue(find(packages, "Pochoclo mediano x 1") != null);
    }

    /** A rotation rebuilds the tariff step with the cart over it, and the seat map. */
    @Test
    public void aRotationRebuildsTheTariffsTheCartAndTheSeatMap() throws Exception {
        openPurchaseAsGuest();
        tickets("Adulto", 2);
        // The cart button opens the cart dialog, whose total is read before and after the
        // rotation.
        purchase.findViewById(R.id.fabBuy).performClick();
        ShadowLooper.idleMainLooper();
        String total = cartTotal();
        rotate();
        assertTrue(items(R.id.recycler_ticket) > 0);
        assertEquals(total, cartTotal());

        // A second purchase opens from the start, replacing both the activity and its controller,
        // so the seat step can be tested across a rotation.
        openPurchaseAsGuest();
        tickets("Adulto", 2);
        next();
        seats("E5");
        rotate();
        // E6 is found in the rebuilt seat map, which seats waits for again.
        seats("E6");
    }

    /**
     * Reads the total from the cart dialog found by its tag.
     */
    private String cartTotal() {
        DialogFragment cart = (DialogFragment) purchase.getSupportFragmentManager().findFragmentByTag("Kart_detail_dialog");
        return ((TextView) cart.getView().findViewById(R.id.lab_total)).getText().toString();
    }
}
