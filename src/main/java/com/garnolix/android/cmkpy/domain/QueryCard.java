package com.garnolix.android.cmkpy.domain;

/**
 * Asks the card vault for the card tokens of a payer.
 */
public class QueryCard extends BaseRequestPay {
    private CreditCardTokenInformation creditCardTokenInformation;

    public QueryCard(String command, Merchant merchant, CreditCardTokenInformation creditCardTokenInformation) {
        super(command, merchant);
        this.creditCardTokenInformation = creditCardTokenInformation;
    }
}
