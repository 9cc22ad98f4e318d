/*
 * Builds every server URL from one root string, read afresh on each call. Because of that, a
 * changed preference takes effect on the next URL built. getServerUrl normalises the root, each
 * service helper appends its fixed segment and then the caller's path, and the named getters pass
 * their own path to one of those helpers.
 */
package com.garnolix.android.cmkpy.net;

import android.content.Context;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;

/**
 * Absolute URLs of the app's servers: the ticketing service, the notification service, the
 * content service and the bank gateway. All of them hang from one root, a setting: the string
 * resource server_url, which the preference server_url of the "endpoints" preferences overrides.
 */
public class Endpoints {

    public static final String PREFERENCES = "endpoints";
    public static final String KEY_SERVER_URL = "server_url";
    private static final int NOTTIFICA_COMPANY_ID = 1;

    public static String getServerUrl() {
        // Reads preferences and resources through the application context, so no Activity is
        // needed to build a URL.
        Context context = CinemarkApplication.getInstance();
        // The stored preference wins only when the key is present; otherwise the server_url string
        // resource is used.
        String url = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_SERVER_URL, context.getString(R.string.server_url));
        // Guarantees exactly one separator before the service segment: a root "R" becomes "R/",
        // and a root "R/" stays as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Paths must start with "/", because the segment adds none: ticketing("/odata/cinemas") gives
     * "R/ticketing/odata/cinemas", while ticketing("x") would give "R/ticketingx".
     */
    public static String ticketing(String path) {
        return getServerUrl() + "ticketing" + path;
    }

    public static String nottifica(String path) {
        return getServerUrl() + "notify" + path;
    }

    public static String cms(String path) {
        return getServerUrl() + "cms" + path;
    }

    public static String bank(String path) {
        // The bank prefix carries a fixed API version segment, so every bank path targets that
        // version.
        return getServerUrl() + "vpos/api/0.3" + path;
    }

    // ticketing
    public static String getCinemasUrl() {
        return ticketing("/odata/cinemas");
    }

    public static String getUrlCreateUser() {
        return ticketing("/loyalty/create");
    }

    public static String getReservesAndPurchaseUrl() {
        return ticketing("/booking/search");
    }

    public static String getBooking() {
        return ticketing("/booking/get");
    }

    public static String getUrlCancelReserve() {
        return ticketing("/booking/cancel");
    }

    public static String getUrlCancelOrders() {
        return ticketing("/rest/order/cancel");
    }

    /**
     * The cinema id becomes a path segment: id 7 gives "R/ticketing/rest/cinemas/7/concessions".
     */
    public static String getUrlVistaConcessions(String cinemaId) {
        return ticketing("/rest/cinemas/" + cinemaId + "/concessions");
    }

    public static String getUrlAddConsessions() {
        return ticketing("/rest/order/concessions");
    }

    // content
    public static String getModyoProductsUrl() {
        return cms("/products");
    }

    // notifications
    public static String getUrlNotifications() {
        return nottifica("/notifications");
    }

    public static int getNottificaCompanyId() {
        return NOTTIFICA_COMPANY_ID;
    }

    public static String getUrlDeleteNotification() {
        return nottifica("/notifications/delete");
    }

    public static String getUrlChangeNotificationStatus() {
        return nottifica("/notifications/read");
    }

    public static String getUrlPush() {
        return nottifica("/groups/subscribe");
    }

    public static String getUrlRemoveDeviceOfGroup() {
        return nottifica("/groups/unsubscribe");
    }

    public static String getUrlRegisterDevice() {
        return nottifica("/devices");
    }

    public static String getUrlCheckintallationId() {
        return nottifica("/installations/by-mac");
    }

    public static String getUrlInstallationId() {
        return nottifica("/installations");
    }

    /**
     * Like the next three methods, this only builds a URL; no request is sent here.
     */
    public static String createTransactionId() {
        return nottifica("/transactions");
    }

    public static String changeStateTransactional() {
        return nottifica("/transactions/state");
    }

    public static String sendRefundEmail() {
        return nottifica("/transactions/refund-mail");
    }

    public static String putPaymentDetail() {
        return nottifica("/transactions/detail");
    }
}
