/*
 * Keeps an account id, reference code, description, language defaulting to "es", and notify URL.
 */
package com.garnolix.android.cmkpy.domain;

public class OrderPayU {
    private String accountId = "YOUR_PAYU_ACCOUNT_ID";
    private String referenceCode;
    private String description;
    private String language = "es";
    private String notifyUrl = "";
}
