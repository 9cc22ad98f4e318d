/*
 * A BaseRequestPay request that adds an AddCreditCard value to the command and merchant passed to
 * the base constructor.
 */
package com.garnolix.android.cmkpy.domain;

public class CreditCardRegistration extends BaseRequestPay {

    /**
     * The constructor does not set this field, so it stays null until setCreditCardToken is
     * called.
     */
    private AddCreditCard creditCardToken;
    public CreditCardRegistration(String command, Merchant merchant) {
        super(command, merchant);}

    public AddCreditCard getCreditCardToken() {
        return creditCardToken;
    }

    public void setCreditCardToken(AddCreditCard creditCardToken) {
        this.creditCardToken = creditCardToken;
    }
}
