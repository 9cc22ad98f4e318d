package com.garnolix.android.cmkpy.purchase;

import android.widget.TextView;

import com.garnolix.android.cmkpy.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The promotional code of the concession step: its items show, capped as the code says. */
public class ConcessionCodeTest extends PurchaseSteps {

    @Test
    public void aCodeShowsItsComboUpToItsLimit() throws Exception {
        openPurchaseAsGuest();
        tickets("Adulto", 2);
        next();
        seats("E5", "E6");
        next();
        waitForStep("ConcessionsInPurchaseFragment");
        waitUntil("concessions", () -> items(R.id.recycler_concessions) > 0);
        ((TextView) purchase.findViewById(R.id.txt_card_bine_code)).setText("123456");
        purchase.findViewById(R.id.btn_add_bine).performClick();
        tapQuantity(R.id.recycler_concessions, R.id.qty_concession, "Combo Banco Tres", 3);
        // two combos at 25000.00 and the 3000.00 fee on top of the tickets' 76000.00
        assertEquals("129000.00", price());
        next();
        waitForStep("PANTALLA PAGO");
    }
}
