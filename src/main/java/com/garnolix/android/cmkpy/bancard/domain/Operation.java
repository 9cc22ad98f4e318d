/*
 * Holds the operation part of a bank request as a plain bean with no checks or conversions. Gson
 * writes and reads each field under the key in its @SerializedName, so renaming a Java field
 * leaves the JSON unchanged, while editing an annotation changes the wire format. Callers fill it
 * through the setters and place it in the request body's operation field; the getters read the
 * values back as stored.
 */
package com.garnolix.android.cmkpy.bancard.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Operation part of a bank request. Numbers are boxed so that unset ones are left out of the JSON.
 */
public class Operation {
    /**
     * Each key below must match the bank's field name exactly. A typo only leaves the value out or
     * unread; nothing here reports it.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("shop_process_id")
    private Integer shopProcessId;
    /**
     * Amount and currency are plain strings, so Gson writes them as JSON strings exactly as set;
     * nothing here formats or rounds them.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("description")
    private String description;
    @SerializedName("additional_data")
    private String additionalData;
    @SerializedName("return_url")
    private String returnUrl;
    @SerializedName("cancel_url")
    private String cancelUrl;
    @SerializedName("alias_token")
    private String aliasToken;
    @SerializedName("number_of_payments")
    private Integer numberOfPayments;
    @SerializedName("card_id")
    private Integer cardId;
    /**
     * userId is a Long, so it can hold values above 2147483647, unlike the Integer cardId and
     * shopProcessId.
     */
    @SerializedName("user_id")
    private Long userId;
    @SerializedName("user_cell_phone")
    private String userCellPhone;
    @SerializedName("user_mail")
    private String userMail;

    public String getToken() {
        return token;
    }

    /**
     * Setters store the value as given. Passing null clears the field, and with Gson's default
     * settings its key is then omitted.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public Integer getShopProcessId() {
        return shopProcessId;
    }

    public void setShopProcessId(Integer shopProcessId) {
        this.shopProcessId = shopProcessId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getAliasToken() {
        return aliasToken;
    }

    public void setAliasToken(String aliasToken) {
        this.aliasToken = aliasToken;
    }

    public Integer getNumberOfPayments() {
        return numberOfPayments;
    }

    public void setNumberOfPayments(Integer numberOfPayments) {
        this.numberOfPayments = numberOfPayments;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserCellPhone() {
        return userCellPhone;
    }

    public void setUserCellPhone(String userCellPhone) {
        this.userCellPhone = userCellPhone;
    }

    public String getUserMail() {
        return userMail;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }
}
