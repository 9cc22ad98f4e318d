package com.garnolix.android.cmkpy.purchase;

import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** J8: a card-BIN promotion of the tariff step, priced and held with its seat. */
public class CardPromotionTest extends PurchaseSteps {

    @Test
    public void aBinShowsItsPromotionWhichIsOrderedWithItsSeat() throws Exception {
        openPurchaseAsGuest();
        ((TabLayout) purchase.findViewById(R.id.tab_format)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        ((TextView) purchase.findViewById(R.id.txt_number_card)).setText("411111");
        purchase.findViewById(R.id.lab_search).performClick();
        tapQuantity(R.id.rv_promotions_tariff, R.id.quantity_num_view, "2x1 Banco Uno", 2);
        // one per promotion: 17500.00 and its 3000.00 surcharge
        assertEquals("20500.00", price());
        next();
        seats("E5");
        next();
        waitForStep("ConcessionsInPurchaseFragment");
    }
}
