/*
 * Mutable request object that collects customer contact details, order options, print-stream
 * choices and a nested PaymentInfo for completing an order. No constructor is declared, so a new
 * instance has null strings and references, false flags and zero ints. Callers then fill it
 * through setters, in any order. Each getter returns exactly what its setter last stored; nothing
 * is validated, derived or linked between fields.
 */
package com.garnolix.android.cmkpy.domain;

public class OrderPayment {
    private String CustomerName;
    /**
     * PerformPayment and AllowCompleteOrderWithoutPerformingPayment are independent flags. The
     * class does not stop both being false or both true, so any rule tying them together must be
     * kept by callers.
     */
    private boolean PerformPayment;
    private boolean AllowCompleteOrderWithoutPerformingPayment;
    private RequestForOrder PassTypesRequestedForOrder;
    private boolean OptionalReturnMemberBalances;
    private String CustomerEmail;
    private String UserSessionId;
    private String CustomerZipCode;
    private boolean GenerateConcessionVoucherPrintStream;
    /**
     * BookingMode and PrintStreamType are raw ints with no declared set of values. A setter
     * accepts any int, including negatives, and an unset field reads 0.
     */
    private int BookingMode;
    private int PrintStreamType;
    /**
     * Separate from the flag of the same name in OrderInfo; setting one does not change the other.
     */
    private boolean UseAlternateLanguage;
    /**
     * Holds the very PaymentInfo object passed to setPaymentInfo, not a copy, so later changes to
     * that object are seen through getPaymentInfo.
     */
    private PaymentInfo PaymentInfo;
    private String OptionalClientId;
    private boolean ReturnPrintStream;
    private String CustomerPhone;


    /**
     * Accessors below just assign and return; a null passed to any String setter is stored as
     * null.
     */
    public String getUserSessionId() { return UserSessionId; }

    public void setUserSessionId(String UserSessionId) { this.UserSessionId = UserSessionId; }

    public String getCustomerZipCode() {
        return CustomerZipCode;
    }

    public void setCustomerZipCode(String CustomerZipCode) { this.CustomerZipCode = CustomerZipCode; }

    public boolean isPerformPayment() {
        return PerformPayment;
    }

    public void setPerformPayment(boolean PerformPayment){
        this.PerformPayment = PerformPayment;
    }

    public boolean isAllowCompleteOrderWithoutPerformingPayment() {
        return AllowCompleteOrderWithoutPerformingPayment;
    }

    public void setAllowCompleteOrderWithoutPerformingPayment(boolean AllowCompleteOrderWithoutPerformingPayment){
        this.AllowCompleteOrderWithoutPerformingPayment = AllowCompleteOrderWithoutPerformingPayment;
    }

    public boolean isOptionalReturnMemberBalances() {
        return OptionalReturnMemberBalances;
    }

    public void setOptionalReturnMemberBalances(boolean OptionalReturnMemberBalances){
        this.OptionalReturnMemberBalances = OptionalReturnMemberBalances;
    }

    public boolean isGenerateConcessionVoucherPrintStream() {
        return GenerateConcessionVoucherPrintStream;
    }

    public void setGenerateConcessionVoucherPrintStream(boolean GenerateConcessionVoucherPrintStream){
        this.GenerateConcessionVoucherPrintStream = GenerateConcessionVoucherPrintStream;
    }

    public int getBookingMode() {
        return BookingMode;
    }

    public void setBookingMode(int BookingMode){
        this.BookingMode = BookingMode;
    }

    public int getPrintStreamType() {
        return PrintStreamType;
    }

    public void setPrintStreamType(int PrintStreamType){
        this.PrintStreamType = PrintStreamType;
    }

    public boolean isUseAlternateLanguage() {
        return UseAlternateLanguage;
    }

    public void setUseAlternateLanguage(boolean UseAlternateLanguage){
        this.UseAlternateLanguage = UseAlternateLanguage;
    }

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String CustomerEmail){
        this.CustomerEmail = CustomerEmail;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String CustomerPhone){
        this.CustomerPhone = CustomerPhone;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName){
        this.CustomerName = CustomerName;
    }

    public RequestForOrder getPassTypesRequestedForOrder() {
        return PassTypesRequestedForOrder;
    }

    public void setPassTypesRequestedForOrder(RequestForOrder PassTypesRequestedForOrder){
        this.PassTypesRequestedForOrder = PassTypesRequestedForOrder;
    }

    public PaymentInfo getPaymentInfo() {
        return PaymentInfo;
    }

    public void setPaymentInfo(PaymentInfo PaymentInfo){
        this.PaymentInfo = PaymentInfo;
    }

    public String getOptionalClientId() {
        return OptionalClientId;
    }

    public void setOptionalClientId(String OptionalClientId){
        this.OptionalClientId = OptionalClientId;
    }

    public boolean isReturnPrintStream() {
        return ReturnPrintStream;
    }

    public void setReturnPrintStream(boolean ReturnPrintStream){
        this.ReturnPrintStream = ReturnPrintStream;
    }
}
