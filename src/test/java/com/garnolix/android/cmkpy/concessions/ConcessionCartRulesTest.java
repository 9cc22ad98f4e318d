/*
 * Robolectric tests of the home screen's concessions tab, covering the cart total label, whether
 * continue is enabled, the cart dialog's fee and total, the per-item quantity cap and bank promo
 * codes. openShop waits for the fee setting to be stored, builds HomeActivity, waits for cinemas,
 * switches the bottom navigation to item 4 and waits for menu rows. total() and quantity() then
 * read the view and adapter it kept in fields. Both tests call loadSettings() before openShop(),
 * whose first wait depends on a stored setting, and they reuse add and layout from
 * ConcessionShopJobTest.
 */
package com.garnolix.android.cmkpy.concessions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.ConfigurationDao;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsAdapter;
import com.garnolix.android.cmkpy.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.garnolix.android.cmkpy.concessions.ConcessionShopJobTest.add;
import static com.garnolix.android.cmkpy.concessions.ConcessionShopJobTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The concession tab's cart: totals with the convenience fee, the item limits and the bank promo codes. */
public class ConcessionCartRulesTest extends AppTest {

    /**
     * Set by openShop and read by the helpers, so every helper needs openShop to have run first in
     * the same test.
     */
    private HomeActivity home;
    private View shop;
    private RecyclerView menu;

    private void openShop() {
        // Blocks until the settings row itemFeeConcessionId is non-empty, so the activity starts
        // with the fee item's settings in the database.
        waitUntil("settings", () -> !Util.getKeyFromDatabase("itemFeeConcessionId").isEmpty());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("cinemas", () -> !home.getmTheaterList().isEmpty());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(4);
        // The tab picked with item id 4 is looked up under tag home_tab_3; requireView throws if
        // that fragment has no view yet.
        shop = home.getSupportFragmentManager().findFragmentByTag("home_tab_3").requireView();
        menu = shop.findViewById(R.id.recycler_concessions);
        // Waits for an adapter with at least one row, so add() and quantity() have items to find.
        waitUntil("menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
    }

    private String total() {
        return ((TextView) shop.findViewById(R.id.lab_total_kart_concessions)).getText().toString();
    }

    /**
     * Scans the adapter's whole list, not just the laid-out rows, matching on getDescriptionAlt
     * and returning the first match's selected quantity.
     */
    private int quantity(String name) {
        for (com.garnolix.android.cmkpy.domain.Concession item : ((ConcessionsAdapter) menu.getAdapter()).getMConcessionList()) {
            if (item.getDescriptionAlt().equals(name)) {
                return item.getQtySelected();
            }
        }
        // -1 means no menu item has this name, which the promo test uses to show the combo is
        // absent rather than merely unselected.
        return -1;
    }

    @Test
    public void totalsAddTheClampedFeeAndStopAtTenItems() {
        loadSettings();
        waitUntil("settings", () -> !Util.getKeyFromDatabase("itemFeeConcessionId").isEmpty());
        // A configured fee above the fee item's maximum (5000.00) is charged at that maximum.
        ConfigurationDao settings = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration fee = settings.queryBuilder().where(ConfigurationDao.Properties.Name.eq("itemFeeConcessionPriceInCents")).unique();
        // 900000 in a setting named in cents would be 9000.00, above the 5000.00 cap, so the tab
        // must clamp it.
        fee.setValue("900000");
        settings.update(fee);
        openShop();
        // Continue stays disabled while the cart is empty.
        assertFalse(shop.findViewById(R.id.lab_continue).isEnabled());

        add(menu, "Pochoclo M");
        // 15000.00 for one Pochoclo M plus the 5000.00 clamped fee gives 20000.00.
        assertEquals("20000.00", total());
        assertTrue(shop.findViewById(R.id.lab_continue).isEnabled());

        shop.findViewById(R.id.panel_kart).performClick();
        waitUntil("cart", () -> home.getSupportFragmentManager().findFragmentByTag("KartConcessionsFragment") != null);
        DialogFragment cart = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("KartConcessionsFragment");
        View cartView = cart.requireView();
        assertEquals("5000.00", ((TextView) cartView.findViewById(R.id.lab_tax)).getText().toString());
        assertEquals("20000.00", ((TextView) cartView.findViewById(R.id.lab_total_concessions)).getText().toString());
        RecyclerView lines = cartView.findViewById(R.id.rv_concession_selected);
        layout(lines);
        // Deleting the only line empties the cart, which closes the dialog; the wait below depends
        // on that.
        lines.getChildAt(0).findViewById(R.id.img_delete_concession).performClick();
        waitUntil("cart closed", () -> home.getSupportFragmentManager().findFragmentByTag("KartConcessionsFragment") == null);
        // With the cart empty, no fee is charged either.
        assertEquals("0.00", total());
        assertFalse(shop.findViewById(R.id.lab_continue).isEnabled());

        // Eleven taps are one more than the limit, so the last tap must be ignored.
        for (int i = 0; i < 11; i++) {
            add(menu, "Gaseosa");
        }
        assertEquals(10, quantity("Gaseosa"));
        // 10 × 10000.00 plus the 5000.00 fee is 105000.00.
        assertEquals("105000.00", total());
    }

    private String promoMessage() {
        View message = shop.findViewById(R.id.lab_no_promotion);
        // Returns null while the message is hidden, so assertNull means no error is shown.
        return message.getVisibility() == View.VISIBLE ? ((TextView) message).getText().toString() : null;
    }

    private void enterCode(String code) {
        ((EditText) shop.findViewById(R.id.txt_card_bine_code)).setText(code);
        shop.findViewById(R.id.btn_add_bine).performClick();
    }

    @Test
    public void promoCodesShowTheirComboUpToItsLimit() {
        loadSettings();
        openShop();
        // The banks taking part, from the settings' pictures.
        assertEquals(1, ((RecyclerView) shop.findViewById(R.id.recyclerBanks)).getAdapter().getItemCount());
        add(menu, "Gaseosa");

        enterCode("12345");
        // A five-digit code is rejected as invalid, while the six-digit 999999 is accepted as a
        // code but has no promotion, and no combo appears.
        assertEquals(home.getString(R.string.invalid_code), promoMessage());
        enterCode("999999");
        assertEquals(home.getString(R.string.lab_promotions_no_available), promoMessage());
        assertEquals(-1, quantity("Combo Banco Tres"));

        enterCode("654321");
        assertNull(promoMessage());
        layout(menu);
        // An applied code puts its combo at the top of the menu.
        assertEquals("Combo Banco Tres", ((TextView) menu.getChildAt(0).findViewById(R.id.lab_item_name)).getText().toString());
        for (int i = 0; i < 3; i++) {
            add(menu, "Combo Banco Tres");
        }
        assertEquals(2, quantity("Combo Banco Tres")); // the promotion's own limit
        // After 10000.00 for the Gaseosa and the 5000.00 fee, 48000.00 remains for the two combos.
        assertEquals("63000.00", total());

        // The button now removes the code: the combo leaves and the cart empties.
        shop.findViewById(R.id.btn_add_bine).performClick();
        assertEquals(-1, quantity("Combo Banco Tres"));
        // The Gaseosa stays on the menu with quantity 0, unlike the combo, which returns -1
        // because it is gone.
        assertEquals(0, quantity("Gaseosa"));
        assertEquals("0.00", total());
    }
}
