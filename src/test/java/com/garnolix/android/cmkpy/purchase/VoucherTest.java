/*
 * Tests a voucher on the second tariff tab: an unknown code shows its refusal and closes the
 * loading dialog, while a known code lists its ticket, which adds nothing to the price and goes on
 * through the seat step to concessions.
 */
package com.garnolix.android.cmkpy.purchase;

import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A voucher code is looked up, its ticket added and the seat held for it. */
public class VoucherTest extends PurchaseSteps {

    /**
     * Selects tab index 1 and idles so that its input exists before the code is typed and added;
     * the lookup result arrives later.
     */
    private void redeem(String code) {
        ((TabLayout) purchase.findViewById(R.id.tab_format)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        ((TextView) purchase.findViewById(R.id.inputNumberCode)).setText(code);
        purchase.findViewById(R.id.button_add).performClick();
    }

    @Test
    public void aVoucherTicketGoesToTheSeats() throws Exception {
        openPurchaseAsGuest();
        // An unknown code is refused: its message shows and the loading dialog goes.
        redeem("7000005555");
        TextView error = purchase.findViewById(R.id.lab_error_voucher);
        // isShown checks the label and every parent for visibility, so the wait ends only once the
        // error really appears.
        waitUntil("the refusal", () -> error.isShown());
        assertEquals(purchase.getString(R.string.vouchers_lab_error), error.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        redeem("7000000001");
        waitUntil("voucher tickets", () -> items(R.id.recyclerView_vouchers) > 0);
        tapQuantity(R.id.recyclerView_vouchers, R.id.quantity_num_view, "Voucher", 1);
        // One voucher ticket leaves the total at 0.00.
        assertEquals("0.00", price());
        next();
        seats("E5");
        next();
        waitForStep("ConcessionsInPurchaseFragment");
        System.out.println("OK");
    }
}
