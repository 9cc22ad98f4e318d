/*
 * Drives the guest purchase under Robolectric for the tests that extend it. openPurchaseAsGuest
 * fetches theaters and films through the app's API client, opens the film detail screen, taps a
 * session, continues as guest on the login screen and hands that result back, so the detail screen
 * starts NewPurchaseActivity. The activity and its controller are the state every helper shares,
 * so openPurchaseAsGuest or toPayment must run first, and rotate swaps in the rebuilt instance.
 * Helpers click and then idle the main looper so posted work runs before the next check.
 * submitCard and ticketing speak HTTP directly to the servers.
 */
package com.garnolix.android.cmkpy.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.net.CinemarkApi;
import com.garnolix.android.cmkpy.net.CinemarkServicesVista;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.NewPurchaseActivity;
import com.garnolix.android.cmkpy.util.Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Steps of the purchase as a guest takes them: a session tap on the film's schedules, the tariff,
 * seat, concession and payment steps of NewPurchaseActivity, and the bank's card page.
 */
abstract class PurchaseSteps extends AppTest {

    /**
     * The activity under test. rotate replaces it, so views taken from it before a rotation belong
     * to the destroyed instance and must be looked up again.
     */
    protected NewPurchaseActivity purchase;
    /**
     * Kept only so that rotate can recreate this same activity.
     */
    private ActivityController<NewPurchaseActivity> purchaseController;

    /** The settings the app stores at start (its configurations job). */
    @Before
    public void settingsLoaded() {
        // Inherited from AppTest; it runs before the clock is advanced below.
        loadSettings();
        // Taps closer than a second apart are dropped, counted from boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    /** Film 101 in Asunción's cinemas as the billboard opens it; taps its first session as a guest. */
    protected NewPurchaseActivity openPurchaseAsGuest() throws IOException {
        // Only theaters whose city name equals "Asunción" exactly are kept. The film request is
        // then built from just those theaters, and only rows with corporate film id 101 are passed
        // on.
        CinemarkApi api = CinemarkServicesVista.getInstance().getCinemarkApi();
        ArrayList<Theater> theaters = new ArrayList<>();
        for (Theater theater : api.getCinemas("", Util.getCinemasUrl()).execute().body().getValue()) {
            if ("Asunción".equals(theater.getCityname())) {
                theaters.add(theater);
            }
        }
        ArrayList<FilmByCity> films = new ArrayList<>();
        for (FilmByCity film : api.getFilmByCity("", Util.getFilmsByCity(theaters)).execute().body().getValue()) {
            if ("101".equals(film.getCorporateFilmId())) {
                films.add(film);
            }
        }
        // These three extras are what the detail screen is opened with; the keys are kept exactly
        // as spelled.
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("param.list.cities", theaters);
        extras.putParcelableArrayList("param.list.film.selected", films);
        extras.putString("param.categry.name", "Cartelera");
        NewFilmDetailActivity detail = Robolectric.buildActivity(NewFilmDetailActivity.class,
                new Intent(context(), NewFilmDetailActivity.class).putExtras(extras)).setup().get();
        // layout() forces a measure and layout pass so the RecyclerView creates its rows. The
        // first child of the first session panel is tapped, which is the first session listed.
        ViewGroup sessions = layout(detail.findViewById(R.id.recycler_theaters)).findViewById(R.id.panel_sessions);
        ((ViewGroup) sessions.getChildAt(0)).getChildAt(0).performClick();

        // The session tap starts the login screen for a result. The test builds that screen
        // itself, taps continue as guest, and returns its result code and intent to the detail
        // screen, which then starts the purchase activity read back below.
        ShadowActivity shadowDetail = Shadows.shadowOf(detail);
        Intent login = shadowDetail.getNextStartedActivityForResult().intent;
        NewLoginActivity loginScreen = Robolectric.buildActivity(NewLoginActivity.class, login).setup().get();
        loginScreen.findViewById(R.id.lab_continue_guest).performClick();
        shadowDetail.receiveResult(login, Shadows.shadowOf(loginScreen).getResultCode(), Shadows.shadowOf(loginScreen).getResultIntent());
        // setup() takes the activity through create, start and resume.
        purchaseController = Robolectric.buildActivity(NewPurchaseActivity.class, shadowDetail.getNextStartedActivity()).setup();
        purchase = purchaseController.get();
        // Tariffs arrive asynchronously, so the step counts as open only once the ticket list has
        // rows.
        waitUntil("tariffs", () -> items(R.id.recycler_ticket) > 0);
        return purchase;
    }

    /** The screen rebuilt as a rotation rebuilds it. */
    protected void rotate() {
        // recreate() destroys and rebuilds the activity as a configuration change does; idling
        // lets the rebuilt screen post and run its work.
        purchase = purchaseController.recreate().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec of size 0 for both sides; the layout box is 1080 by
     * 20000 pixels, so a RecyclerView binds rows down to that height and no further.
     */
    protected static <T extends View> T layout(T view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /**
     * Returns 0 while the list is missing from the current layout or has no adapter yet, which
     * lets waitUntil poll it before a step has loaded.
     */
    protected int items(int recyclerId) {
        RecyclerView list = purchase.findViewById(recyclerId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string;
     * contentEquals compares characters, so styled text still matches. Returns null when nothing
     * matches.
     */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps "+" (or "−" with a negative count) of the list row showing that name. */
    protected void tapQuantity(int recyclerId, int quantityId, String name, int taps) {
        // Each bound row is searched for the name, then the walk climbs from the matching text
        // through its parents until one holds the quantity widget. Child 2 of that widget gets
        // positive taps and child 0 negative ones, so taps = -2 clicks child 0 twice. Zero taps
        // clicks nothing but still idles.
        RecyclerView list = layout(purchase.findViewById(recyclerId));
        for (int i = 0; i < list.getChildCount(); i++) {
            for (View row = find(list.getChildAt(i), name); row != null; row = (View) row.getParent()) {
                ViewGroup quantity = row.findViewById(quantityId);
                if (quantity != null) {
                    for (int t = 0; t < Math.abs(taps); t++) {
                        quantity.getChildAt(taps > 0 ? 2 : 0).performClick();
                    }
                    // Idling lets the quantity change reach the price and the cart before the
                    // caller reads them.
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("No row " + name);
    }

    protected void tickets(String name, int taps) {
        tapQuantity(R.id.recycler_ticket, R.id.quantity_num_view, name, taps);
    }

    /**
     * Taps the shared continue label, whichever step is showing.
     */
    protected void next() {
        purchase.findViewById(R.id.labContinue).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected String price() {
        return ((TextView) purchase.findViewById(R.id.lab_kart_price)).getText().toString();
    }

    protected Fragment step(String tag) {
        return purchase.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A step counts as ready only when its fragment is attached under that tag and its view has
     * been created.
     */
    protected void waitForStep(String tag) {
        waitUntil(tag, () -> step(tag) != null && step(tag).getView() != null);
    }

    /**
     * Waits for the seat map to have children, then taps each named seat in the order given; that
     * order matters wherever a seat replaces another.
     */
    protected void seats(String... names) {
        waitUntil("seat map", () -> purchase.findViewById(R.id.linear_chair) != null
                && ((ViewGroup) purchase.findViewById(R.id.linear_chair)).getChildCount() > 0);
        for (String name : names) {
            find(purchase.findViewById(R.id.linear_chair), name).performClick();
        }
    }

    /** Two adults, seats E5 and E6, no concessions: the payment step. */
    protected View toPayment() throws IOException {
        // Continues from concessions only after their list has rows, and returns the root view of
        // the payment fragment.
        openPurchaseAsGuest();
        tickets("Adulto", 2);
        next();
        seats("E5", "E6");
        next();
        waitForStep("ConcessionsInPurchaseFragment");
        waitUntil("concessions", () -> items(R.id.recycler_concessions) > 0);
        next();
        waitForStep("PANTALLA PAGO");
        return step("PANTALLA PAGO").getView();
    }

    /**
     * Fills the four buyer fields and ticks the terms box on the given payment view.
     */
    protected static void buyer(View pay, String name, String lastName, String email, String phone) {
        ((TextView) pay.findViewById(R.id.txtNames)).setText(name);
        ((TextView) pay.findViewById(R.id.txtLastname)).setText(lastName);
        ((TextView) pay.findViewById(R.id.txtEmailPurchase)).setText(email);
        ((TextView) pay.findViewById(R.id.txtPhoneNumber)).setText(phone);
        ((android.widget.CheckBox) pay.findViewById(R.id.chkTermConditions)).setChecked(true);
    }

    /** Continue shows the payment methods; the card is confirmed; continue again pays. */
    protected WebView payByCard() {
        // The first continue opens the payment type dialog, where the card is confirmed. The clock
        // then moves 3 seconds so the second continue is not dropped by the one-second gap between
        // taps; that tap loads the bank page into the payment fragment's WebView.
        next();
        Fragment type = step("PaymentTypeDialogFragment");
        type.getView().findViewById(R.id.lab_confirm_payment_method).performClick();
        ShadowLooper.idleMainLooper();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        next();
        WebView web = step("PANTALLA PAGO").getView().findViewById(R.id.webViewBanCard);
        waitUntil("bank page", () -> web.getVisibility() == View.VISIBLE);
        return web;
    }

    /** What the WebView does: the bank's form in the page's frame is sent, and its redirect followed. */
    protected void submitCard(WebView web, String action) throws IOException {
        String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        HttpURLConnection form = (HttpURLConnection) new URL(html.replaceAll("(?s).*src=\"([^\"]+)\".*", "$1")).openConnection();
        form.setDoOutput(true);
        // setDoOutput makes the connection a POST, with fixed test card values plus the requested
        // action.
        form.getOutputStream().write(("number=4111111111111111&expiry=12/30&cvv=123&action=" + action).getBytes(StandardCharsets.UTF_8));
        String answer = new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The last href of the reply is taken the same way, and &amp; is turned back into & so the
        // query parameters stay separate. The link is then handed to the app's WebViewClient as
        // though the WebView had navigated to it.
        String redirect = answer.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1").replace("&amp;", "&");
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        // Idling first lets a dialog that is only posted actually show before the latest one is
        // read.
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.lab_update_info);
        return message.getText().toString();
    }

    /** A call to the ticketing stand-in, as the box office's systems would make it. */
    protected JsonObject ticketing(String path, String json) throws IOException {
        // A POST of the JSON body to the path under Endpoints.ticketing, with the token header.
        // The reply is parsed as one JSON object; getInputStream throws an IOException on an HTTP
        // error status.
        HttpURLConnection call = (HttpURLConnection) new URL(Endpoints.ticketing(path)).openConnection();
        call.setRequestProperty("connectapitoken", "test");
        call.setRequestProperty("Content-Type", "application/json");
        call.setDoOutput(true);
        call.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
