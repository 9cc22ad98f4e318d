/*
 * Holds the customer record and print settings for an order, plus a language flag. The constructor
 * sets only the first two. UseAlternateLanguage starts false and changes only through its setter.
 * Every setter replaces the stored reference or value without checks.
 */
package com.garnolix.android.cmkpy.domain;

public class OrderInfo {
    private CustomerInfor CustomerInfo;
    private PrintSettings PrintSettings;
    private boolean UseAlternateLanguage;

    public OrderInfo(CustomerInfor CustomerInfo, PrintSettings PrintSettings) {
        this.CustomerInfo = CustomerInfo;
        this.PrintSettings = PrintSettings;
    }

    public CustomerInfor getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(CustomerInfor CustomerInfo){
        this.CustomerInfo = CustomerInfo;
    }

    public PrintSettings getPrintSettings() {
        return PrintSettings;
    }

    public void setPrintSettings(PrintSettings PrintSettings){
        this.PrintSettings = PrintSettings;
    }

    public boolean isUseAlternateLanguage() {
        return UseAlternateLanguage;
    }

    public void setUseAlternateLanguage(boolean UseAlternateLanguage){
        this.UseAlternateLanguage = UseAlternateLanguage;
    }
}
