package com.garnolix.android.cmkpy.domain;

/**
 * Card-vault credentials sent with every request.
 */
public class Merchant {
    private String apiLogin;
    private String apiKey;

    public Merchant(String apiLogin, String apiKey) {
        this.apiLogin = apiLogin;
        this.apiKey = apiKey;
    }
}
