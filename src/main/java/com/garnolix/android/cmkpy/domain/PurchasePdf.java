/*
 * Holds eleven invoice text fields, each filled through its own setter. The class has no getters
 * and does no checks, so any field that is never set stays null, and every value is kept exactly
 * as given.
 */
package com.garnolix.android.cmkpy.domain;

/**
 * Invoice data of a purchase, printed on the ticket PDF of the e-mail.
 */
public class PurchasePdf {
    private String stampNumber;
    /**
     * The validity dates and the issue date are plain strings; nothing here parses them or checks
     * that the start date comes before the end date.
     */
    private String effectiveInitialDate;
    private String effectiveFinalDate;
    private String ruc;
    private String cinema;
    private String address;
    private String invoice;
    private String transactionNumber;
    private String phone;
    private String issueDate;
    private String paymentText;

    public void setStampNumber(String stampNumber) {
        this.stampNumber = stampNumber;
    }

    public void setEffectiveInitialDate(String effectiveInitialDate) {
        this.effectiveInitialDate = effectiveInitialDate;
    }

    public void setEffectiveFinalDate(String effectiveFinalDate) {
        this.effectiveFinalDate = effectiveFinalDate;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public void setCinema(String cinema) {
        this.cinema = cinema;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * Stored as given, with no check that it matches any other transaction number the caller
     * holds.
     */
    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setPaymentText(String paymentText) {
        // Stored as given with no length or format check, like the other ten fields.
        this.paymentText = paymentText;
    }
}
