package com.garnolix.android.cmkpy.domain;

import com.google.gson.annotations.Expose;

/**
 * Payment result read from JSON. The field names must match the JSON keys as spelled, since no
 * renaming annotation is used.
 */
public class TransactionResponse {
    // Transaction were successful.
    public static final String STATE_APPROVED = "APPROVED";

    // Transaction were rejected.
    public static final String STATE_DECLINED = "DECLINED";

    // Transaction are pending for cash payment, means this response doesn't meant rejected or not.
    public static final String STATE_PENDING = "PENDING";

    @Expose
    public String transactionId;

    @Expose
    public String trazabilityCode;

    @Expose
    public String operationDate;

    /**
     * Compare with the STATE_ constants using equals, not ==, because parsed strings are new
     * instances.
     */
    @Expose
    public String state;

    /**
     * In case of DECLINED, means which kind of errors was. PSE scenario for example.
     * -- approved
     * -- failed
     * -- denied
     * -- expired
     * -- pending
     * -- error
     */
    @Expose
    public String responseCode;

    /**
     * In case of error is provided.
     */
    @Expose
    public String errorCode;

    /**
     * Shows the explanation of response.
     */
    @Expose
    public String responseMessage;

    @Expose
    public String transactionDate;

    @Expose
    public String transactionTime;

    // Means that the transaction are pending for payment.
    @Expose
    public String pendingReason;

    @Expose
    public String authorizationCode;

    @Expose
    public String paymentNetworkResponseErrorMessage;

    @Expose
    public String paymentNetworkResponseCode;

    // PSE scenario.
    @Expose
    public String bankReference;

    // Questionnaire parse to JSON with: Marker player doc number, email, telephone.
    @Expose
    public String referenceQuestionnaire;

    @Expose
    public String orderId;

    @Expose
    public String extraParameters;
}
