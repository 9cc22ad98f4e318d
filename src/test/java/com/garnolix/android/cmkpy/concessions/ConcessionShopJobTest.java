/*
 * End-to-end Robolectric tests of buying concessions, from the home screen through the bank page
 * to the finished purchase. startHome loads settings and builds HomeActivity. fillCartAndContinue
 * then changes cinema, fills the cart with a promo combo and taps continue. openPayment builds
 * PayConcessionsActivity and opens its payment-type dialog, and shopAsGuest chains these through
 * the guest login up to the bank's WebView. The system's activity flow is replayed by hand: each
 * started screen is built from the intent captured with started(), and its result is handed back
 * with receiveResult, so the steps only work in this order. The tests then use BankPage and the
 * test server's bank to reach the finished screen, an error dialog, a refund or the saved-card
 * route.
 */
package com.garnolix.android.cmkpy.concessions;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.cards.MyCardsJobTest;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.BankPage;
import com.garnolix.android.cmkpy.ui.activities.ActivityPurchaseConcessionsFinished;
import com.garnolix.android.cmkpy.ui.activities.ChangeTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.MyCardsActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.PayConcessionsActivity;
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.PurchaseConcessionFinishedDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.RefundFragment;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.garnolix.android.cmkpy.cards.MyCardsJobTest.lastDialogText;
import static com.garnolix.android.cmkpy.cards.MyCardsJobTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The concession shop tab, from the home screen to the bank and the finished purchase. */
public class ConcessionShopJobTest extends AppTest {

    /**
     * Set by startHome; pay is set by openPayment and read by the tests after it.
     */
    private HomeActivity home;
    private PayConcessionsActivity pay;

    /**
     * Measures and lays out at exactly 1080×4000 px, because a RecyclerView only creates its row
     * views during layout, and getChildAt finds nothing before that.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Taps "+" on the menu row with this name. */
    static void add(RecyclerView menu, String name) {
        // Lays out again first, so the rows match the adapter's current data.
        layout(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (((TextView) row.findViewById(R.id.lab_item_name)).getText().toString().equals(name)) {
                ((ViewGroup) row.findViewById(R.id.qty_concession)).getChildAt(2).performClick();
                return;
            }
        }
        // Thrown when no laid-out row has the name, which includes rows below the 4000 px height.
        throw new AssertionError("no item " + name);
    }

    private void startHome() {
        // The system starts the providers the manifest declares; Robolectric does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        loadSettings();
        // HomeActivity is built only once the fee item's setting is stored.
        waitUntil("settings", () -> !Util.getKeyFromDatabase("itemFeeConcessionId").isEmpty());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("cinemas", () -> !home.getmTheaterList().isEmpty());
    }

    /** On the concessions tab, fills the cart at the city's second cinema, with a promo code's combo, and goes on. */
    private void fillCartAndContinue() {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(4);
        // The tab with item id 4 lives under tag home_tab_3.
        View view = home.getSupportFragmentManager().findFragmentByTag("home_tab_3").requireView();
        RecyclerView menu = view.findViewById(R.id.recycler_concessions);
        waitUntil("menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);

        // Keeps the first list's reference. The wait below compares references, so it only passes
        // once the adapter is given a new list object for the other cinema.
        java.util.List<?> firstMenu = ((ConcessionsAdapter) menu.getAdapter()).getMConcessionList();
        view.findViewById(R.id.panel_choose_theater).performClick();
        Intent choose = started(ChangeTheaterActivity.class);
        ChangeTheaterActivity theaters = Robolectric.buildActivity(ChangeTheaterActivity.class, choose).setup().get();
        RecyclerView list = theaters.findViewById(R.id.recycler_cities);
        layout(list);
        // Row index 1 is the second entry of the city list.
        list.getChildAt(1).findViewById(R.id.panel_city).performClick();
        // Hands the picker's result code and intent back to home, as the system would on return.
        Shadows.shadowOf(home).receiveResult(choose, Shadows.shadowOf(theaters).getResultCode(), Shadows.shadowOf(theaters).getResultIntent());
        waitUntil("other menu", () -> ((ConcessionsAdapter) menu.getAdapter()).getMConcessionList() != firstMenu);
        assertEquals("Cines Costanera-Asunción", ((TextView) view.findViewById(R.id.lab_theater_to_buy)).getText().toString());

        add(menu, "Pochoclo M");
        add(menu, "Gaseosa");
        TextView total = view.findViewById(R.id.lab_total_kart_concessions);
        // The fee is counted once, on top of the items.
        assertEquals("28000.00", total.getText().toString()); // 15000 + 10000 + the 3000 fee
        ((EditText) view.findViewById(R.id.txt_card_bine_code)).setText("123456");
        // With code 123456 applied, the combo row becomes available to add.
        view.findViewById(R.id.btn_add_bine).performClick();
        add(menu, "Combo Banco Tres");
        // 28000.00 plus one combo at 25000.00.
        assertEquals("53000.00", total.getText().toString());
        // Continue leads to the login screen for a guest and is captured by started() in
        // shopAsGuest.
        view.findViewById(R.id.lab_continue).performClick();
    }

    /** The payment screen: terms accepted, pay, and the payment-type dialog's view. */
    private View openPayment(Intent intent, String email) {
        // Built from the intent the app started, so it carries the cart the tab passed on.
        pay = Robolectric.buildActivity(PayConcessionsActivity.class, intent).setup().get();
        // A null email leaves the field as the screen set it, which is the member path.
        if (email != null) {
            ((EditText) pay.findViewById(R.id.txt_email_pay)).setText(email);
        }
        ((CheckBox) pay.findViewById(R.id.chk_terms_pay)).setChecked(true);
        pay.findViewById(R.id.lab_pay_concessions).performClick();
        // The payment-type dialog is shown asynchronously, so the test waits before reading its
        // view.
        waitUntil("payment type", () -> pay.getSupportFragmentManager().findFragmentByTag("PaymentTypeDialogFragment") != null);
        return pay.getSupportFragmentManager().findFragmentByTag("PaymentTypeDialogFragment").requireView();
    }

    /** As a guest, up to the bank's card form. */
    private WebView shopAsGuest() {
        startHome();
        fillCartAndContinue();
        // No one is logged in, so continue started the login screen.
        Intent loginIntent = started(NewLoginActivity.class);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, loginIntent).setup().get();
        login.findViewById(R.id.lab_continue_guest).performClick();
        // After the guest result reaches home, home starts PayConcessionsActivity, which started()
        // then collects.
        Shadows.shadowOf(home).receiveResult(loginIntent, Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
        openPayment(started(PayConcessionsActivity.class), "invitado@example.com")
                .findViewById(R.id.lab_confirm_payment_method).performClick();
        WebView web = pay.findViewById(R.id.web_pay_concessions);
        // The bank's card form is loaded into the WebView as data, so the form is ready once a
        // loadDataWithBaseURL call is recorded.
        waitUntil("bank page", () -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return web;
    }

    /** The finished purchase screen the payment opened. */
    private ActivityPurchaseConcessionsFinished finished() {
        ActivityPurchaseConcessionsFinished done = Robolectric.buildActivity(ActivityPurchaseConcessionsFinished.class,
                started(ActivityPurchaseConcessionsFinished.class)).setup().get();
        // The finished screen shows the same 53000.00 as the cart, fee included.
        assertEquals("53000.00", ((TextView) done.findViewById(R.id.lab_total_concessions_payed)).getText().toString());
        return done;
    }

    @Test
    public void paysAnOrderAsGuestAndShowsItsQr() throws Exception {
        WebView web = shopAsGuest();
        // The test server's bank approves only the next charge; without this call the charge is
        // declined, as the next test shows.
        server.bank().approveNext();
        BankPage.submit(web, "4111111111111111", "accept");
        ActivityPurchaseConcessionsFinished done = finished();
        // The receipt's totals are in units, as its products' prices.
        waitUntil("the receipt", () -> server.transactions().get(0).has("paymentDetail"));
        JsonObject receipt = server.transactions().get(0).getAsJsonObject("paymentDetail").getAsJsonObject("paymentDetails");
        // 50000.00 is the 53000.00 shown less the 3000.00 fee.
        assertEquals("50000.00", receipt.get("total").getAsString());
        done.findViewById(R.id.lab_see_qr_concessions).performClick();
        // Waits until the last added fragment is the QR dialog opened by the tap.
        waitUntil("QR", () -> !done.getSupportFragmentManager().getFragments().isEmpty()
                && done.getSupportFragmentManager().getFragments().get(done.getSupportFragmentManager().getFragments().size() - 1)
                instanceof PurchaseConcessionFinishedDialogFragment);
        View qr = done.getSupportFragmentManager().getFragments().get(done.getSupportFragmentManager().getFragments().size() - 1).requireView();
        assertTrue(((TextView) qr.findViewById(R.id.lab_id_purchase_concession)).getText().toString().startsWith("WB"));
        // The QR dialog shows the cinema name without the city suffix the tab showed.
        assertEquals("Cines Costanera", ((TextView) qr.findViewById(R.id.lab_theater_concession_purchase)).getText().toString());
        done.findViewById(R.id.lab_finish_concessions).performClick();
        // started() asserts that finishing leads back to HomeActivity.
        started(HomeActivity.class);
    }

    @Test
    public void declinedOrCancelledPaymentBooksNothing() throws Exception {
        WebView web = shopAsGuest();
        // No approveNext was queued, so the bank declines this charge.
        BankPage.submit(web, "4111111111111111", "accept");
        waitUntil("error", () -> pay.getString(R.string.msg_transaction_error).equals(lastDialogText(pay)));

        // Paying again and cancelling at the bank ends the same way.
        pay.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CommonDialogFragment)
                .forEach(f -> ((CommonDialogFragment) f).dismiss());
        // A new bank page is recognised by a different recorded load object from this one.
        Object firstPage = Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
        pay.findViewById(R.id.lab_pay_concessions).performClick();
        waitUntil("payment type", () -> pay.getSupportFragmentManager().findFragmentByTag("PaymentTypeDialogFragment") != null);
        pay.getSupportFragmentManager().findFragmentByTag("PaymentTypeDialogFragment").requireView()
                .findViewById(R.id.lab_confirm_payment_method).performClick();
        waitUntil("bank page", () -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != firstPage);
        // An empty card number with the cancel action.
        BankPage.submit(web, "", "cancel");
        waitUntil("error", () -> pay.getString(R.string.msg_transaction_error).equals(lastDialogText(pay)));
        // Nothing started after the failure: no finished screen.
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void chargeIsRolledBackWhenTheBookingFails() throws Exception {
        WebView web = shopAsGuest();
        // The order lapses at the cinema while the user is at the bank.
        HttpURLConnection cancel = (HttpURLConnection) new URL(Endpoints.getUrlCancelOrders()).openConnection();
        cancel.setDoOutput(true);
        cancel.setRequestProperty("connectapitoken", "test");
        cancel.getOutputStream().write(("{\"UserSessionId\":\"" + SharedPreferencesHelper.loadString(
                SharedPreferencesHelper.PARAM_USER_GUEST_SESSION) + "\"}").getBytes(StandardCharsets.UTF_8));
        // The cancellation has to succeed, or the test would not exercise a failed booking.
        assertEquals(200, cancel.getResponseCode());
        server.bank().approveNext();
        BankPage.submit(web, "4111111111111111", "accept");
        // The approved charge with no order behind it swaps the pay screen's fragment for a
        // RefundFragment.
        waitUntil("refund", () -> pay.getSupportFragmentManager().findFragmentByTag("PayConcessionsFragment") instanceof RefundFragment);
        // No finished screen is started after the refund.
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void memberPaysWithTheSavedCardPickedInMyCards() throws Exception {
        startHome();
        MyCardsJobTest.logIn(home);
        // The saved card must exist before checkout, so that MyCardsActivity has one card to list.
        MyCardsJobTest.saveCard(home, server);
        fillCartAndContinue(); // a member is logged in again silently
        View type = openPayment(started(PayConcessionsActivity.class), null);
        ((CheckBox) type.findViewById(R.id.chk_pse)).setChecked(true);
        type.findViewById(R.id.lab_confirm_payment_method).performClick();

        Intent pickIntent = started(MyCardsActivity.class);
        MyCardsActivity picker = Robolectric.buildActivity(MyCardsActivity.class, pickIntent).setup().get();
        RecyclerView cards = picker.findViewById(R.id.recycler_my_cards);
        // Waits for the single saved card to be listed.
        waitUntil("cards", () -> cards.getChildCount() == 1);
        cards.getChildAt(0).findViewById(R.id.panel_card).performClick();
        picker.findViewById(R.id.lab_select).performClick();
        // Approval is queued before the picker's result reaches pay, because the finished screen
        // is expected straight after that result.
        server.bank().approveNext();
        Shadows.shadowOf(pay).receiveResult(pickIntent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        // Asserts the member's purchase shows the same 53000.00 total.
        finished();
    }
}
