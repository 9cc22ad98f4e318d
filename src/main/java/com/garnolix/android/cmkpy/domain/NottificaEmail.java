/*
 * Bundles what one email notification needs: recipient name and address, an app identifier, a
 * token, a template number, a purchase report and a purchase PDF, each with a getter and a setter.
 * The template field is a plain int, and setTemplate stores any value; nothing here limits it to
 * the constants declared below.
 */
package com.garnolix.android.cmkpy.domain;

public class NottificaEmail {

    private String full_name;
    private String app_identifier;
    private String token;
    private String email;
    private int template;
    /**
     * Both object fields hold the reference passed to their setter, so later changes to that
     * object show through this notification.
     */
    private ReportPurchaseToMail params_to_json;
    private PurchasePdf purchase_pdf;

    // TEMPLATES
    public static final int template_purchase = 1003;
    /**
     * template_purchase and template_reserve have static getters below, while
     * template_purchase_concessions is read directly.
     */
    public static final int template_reserve = 1004;
    public static final int template_purchase_concessions = 2010;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getApp_identifier() {
        return app_identifier;
    }

    public void setApp_identifier(String app_identifier) {
        this.app_identifier = app_identifier;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public ReportPurchaseToMail getParams_to_json() {
        return params_to_json;
    }

    public void setParams_to_json(ReportPurchaseToMail params_to_json) {
        this.params_to_json = params_to_json;
    }

    public PurchasePdf getPurchase_pdf() {
        return purchase_pdf;
    }

    public void setPurchase_pdf(PurchasePdf purchase_pdf) {
        this.purchase_pdf = purchase_pdf;
    }


    public static int getTemplate_purchase() {
        return template_purchase;
    }

    public static int getTemplate_reserve() {
        return template_reserve;
    }

}
