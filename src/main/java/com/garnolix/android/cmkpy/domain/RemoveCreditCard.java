package com.garnolix.android.cmkpy.domain;

/**
 * Asks the card vault to delete a card token of a payer.
 */
public class RemoveCreditCard extends BaseRequestPay {
    private CardToDelete removeCreditCardToken;

    public RemoveCreditCard(String command, Merchant merchant, CardToDelete removeCreditCardToken) {
        super(command, merchant);
        this.removeCreditCardToken = removeCreditCardToken;
    }
}
