/*
 * Mutable payment details: card data, amount, tax identity and bank references. Each of the four
 * constructors fills a different subset and leaves the rest at null, false or 0. Every field can
 * also be set afterwards through plain setters with no checks.
 */
package com.garnolix.android.cmkpy.domain;

public class PaymentInfo {
    private String CardNumber;
    private boolean BillFullOutstandingAmount;
    /**
     * A plain int with no range check; negative values are stored as given.
     */
    private int PaymentValueCents;
    private String CustomerTaxNumber;
    private String CustomerTaxName;
    private String BankTransactionNumber;
    private String BankReference;
    private String CardType;
    private String PaymentSystemId;


    /**
     * Leaves every field unset, for callers to fill through the setters.
     */
    public PaymentInfo(){}

    /**
     * Only the billing flag and amount are set. For example, new PaymentInfo(true, 0) stores
     * exactly those two values, as the class does not reconcile them.
     */
    public PaymentInfo(boolean BillFullOutstandingAmount, int PaymentValueCents) {
        this.BillFullOutstandingAmount = BillFullOutstandingAmount;
        this.PaymentValueCents = PaymentValueCents;
    }

    /**
     * The second parameter, customername, is stored in CustomerTaxName. Five of the seven
     * parameters are Strings, so swapping two of them still compiles. CardType and PaymentSystemId
     * stay null.
     */
    public PaymentInfo(String CardNumber,String customername, boolean BillFullOutstandingAmount,int PaymentValueCents, String BankTransactionNumber,String BankReference,String CustomerTaxNumber) {
        this.CardNumber = CardNumber;
        this.BillFullOutstandingAmount = BillFullOutstandingAmount;
        this.PaymentValueCents = PaymentValueCents;
        this.BankTransactionNumber = BankTransactionNumber;
        this.BankReference = BankReference;
        this.CustomerTaxName = customername;
        this.CustomerTaxNumber = CustomerTaxNumber;
    }

    /**
     * Card form: sets card number, card type, amount and PaymentSystemId.
     * BillFullOutstandingAmount stays false and the tax and bank fields stay null.
     */
    public PaymentInfo(String CardNumber, String CardType,int PaymentValueCents,String PaymentSystemId) {
        this.CardNumber = CardNumber;
        this.CardType = CardType;
        this.PaymentValueCents = PaymentValueCents;
        this.PaymentSystemId = PaymentSystemId;
    }


    public String getBankTransactionNumber() {
        return BankTransactionNumber;
    }

    public void setBankTransactionNumber(String BankTransactionNumber) { this.BankTransactionNumber = BankTransactionNumber; }

    public String getCustomerTaxName() {
        return CustomerTaxName;
    }

    public void setCustomerTaxName(String CustomerTaxName) {
        this.CustomerTaxName = CustomerTaxName;
    }

    public String getBankReference() {
        return BankReference;
    }

    public void setBankReference(String BankReference) {
        this.BankReference = BankReference;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber){
        this.CardNumber = CardNumber;
    }

    public boolean isBillFullOutstandingAmount() {
        return BillFullOutstandingAmount;
    }

    public void setBillFullOutstandingAmount(boolean BillFullOutstandingAmount){
        this.BillFullOutstandingAmount = BillFullOutstandingAmount;
    }

    public int getPaymentValueCents() {
        return PaymentValueCents;
    }

    public void setPaymentValueCents(int PaymentValueCents){
        this.PaymentValueCents = PaymentValueCents;
    }

    public String getCustomerTaxNumber() {
        return CustomerTaxNumber;
    }

    public void setCustomerTaxNumber(String CustomerTaxNumber) { this.CustomerTaxNumber = CustomerTaxNumber; }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType){
        this.CardType = CardType;
    }

    public String getPaymentSystemId() {
        return PaymentSystemId;
    }

    public void setPaymentSystemId(String PaymentSystemId){
        this.PaymentSystemId = PaymentSystemId;
    }
}
