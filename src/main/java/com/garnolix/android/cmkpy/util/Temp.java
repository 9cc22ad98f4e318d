/*
 * Runnable main that passes a sample finish URL carrying an add_new_card_success status to
 * BanCardWebViewClienttt.checkUrl.
 */
package com.garnolix.android.cmkpy.util;

import com.garnolix.android.cmkpy.payment.BanCardWebViewClienttt;

public class Temp {
    public static void main(String[] args) {
        BanCardWebViewClienttt banCardWebViewClient = new BanCardWebViewClienttt();
        banCardWebViewClient.checkUrl("http://www.cinema-shop.example/finish?status=add_new_card_success");
    }
}
