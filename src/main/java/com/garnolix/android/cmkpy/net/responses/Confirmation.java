/*
 * Gson fills each field from the snake_case JSON key named in its annotation. Every value, amount
 * included, stays as text, so nothing is parsed or rounded here. Being Serializable, it can travel
 * in an Intent or Bundle.
 */
package com.garnolix.android.cmkpy.net.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bank confirmation of a payment; response code "00" means approved.
 */
public class Confirmation implements Serializable {
    /**
     * Renaming a field is harmless, but changing an annotation string breaks the mapping for that
     * key.
     */
    @SerializedName("shop_process_id")
    private String shopProcessId;
    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("response_description")
    private String responseDescription;
    @SerializedName("authorization_number")
    private String authorizationNumber;
    @SerializedName("ticket_number")
    private String ticketNumber;

    public String getShopProcessId() {
        return shopProcessId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getAuthorizationNumber() {
        return authorizationNumber;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }
}
