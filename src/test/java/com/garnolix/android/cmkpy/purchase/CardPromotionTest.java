package com.garnolix.android.cmkpy.purchase;

import android.view.View;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** A card-BIN promotion of the tariff step, priced and held with its seat. */
public class CardPromotionTest extends PurchaseSteps {

    @Test
    public void aBinShowsItsPromotionWhichIsOrderedWithItsSeat() throws Exception {
        openPurchaseAsGuest();
        ((TabLayout) purchase.findViewById(R.id.tab_format)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // A BIN with no payment data of its own finds nothing for a guest with no saved card,
        // even after the tariffs' parse read another BIN's data.
        ((TextView) purchase.findViewById(R.id.txt_number_card)).setText("411111");
        purchase.findViewById(R.id.lab_search).performClick();
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.lab_no_promotions).getVisibility());
        purchase.findViewById(R.id.lab_search).performClick();
        ((TextView) purchase.findViewById(R.id.txt_number_card)).setText("555555");
        purchase.findViewById(R.id.lab_search).performClick();
        tapQuantity(R.id.rv_promotions_tariff, R.id.quantity_num_view, "3 cuotas Banco Dos", 1);
        // one promotion: 35000.00 and its 3000.00 surcharge
        assertEquals("38000.00", price());
        next();
        seats("E5");
        next();
        waitForStep("ConcessionsInPurchaseFragment");
    }
}
