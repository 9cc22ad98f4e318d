/*
 * Carries a payment request that names an external payment method: a user session id, an
 * auto-complete flag, an ExternalInfo holding the payment method string, and an OrderInfo. Every
 * value is set through setters after construction.
 */
package com.garnolix.android.cmkpy.domain;

public class ExternalPayment {

    private String UserSessionId;
    /**
     * Stays false until setAutoCompleteOrder is called.
     */
    private boolean AutoCompleteOrder;
    /**
     * Both nested objects start as null; nothing in this class creates them, so callers must set
     * them.
     */
    private ExternalInfo ExternalPaymentInfo;
    private OrderInfo OrderCompletionInfo;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public boolean isAutoCompleteOrder() {
        return AutoCompleteOrder;
    }

    public void setAutoCompleteOrder(boolean autoCompleteOrder) {
        AutoCompleteOrder = autoCompleteOrder;
    }

    public ExternalInfo getExternalPaymentInfo() {
        return ExternalPaymentInfo;
    }

    public void setExternalPaymentInfo(ExternalInfo externalPaymentInfo) {
        ExternalPaymentInfo = externalPaymentInfo;
    }

    public OrderInfo getOrderCompletionInfo() {
        return OrderCompletionInfo;
    }

    public void setOrderCompletionInfo(OrderInfo orderCompletionInfo) {
        OrderCompletionInfo = orderCompletionInfo;
    }

    /**
     * A static nested class, so it can be created without an ExternalPayment instance. Its only
     * state is the payment method string given to the constructor.
     */
    public static class ExternalInfo {
        private String PaymentMethod;

        public ExternalInfo(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }
    }
}
