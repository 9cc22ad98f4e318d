/*
 * Names a saved card to delete by payer id and card token id.
 */
package com.garnolix.android.cmkpy.domain;

public class CardToDelete {

    private String payerId;
    private String creditCardTokenId;

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    /**
     * Both values are required at construction, since the class has no no-argument constructor.
     */
    public CardToDelete(String payerId, String creditCardTokenId) {
        this.payerId = payerId;
        this.creditCardTokenId = creditCardTokenId;
    }

    public String getCreditCardTokenId() {
        return creditCardTokenId;
    }

    public void setCreditCardTokenId(String creditCardTokenId) {
        this.creditCardTokenId = creditCardTokenId;
    }
}
