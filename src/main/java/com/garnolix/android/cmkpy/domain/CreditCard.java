package com.garnolix.android.cmkpy.domain;

/**
 * A card token as the card vault returns it: the card fields plus the token id and masked number.
 */
public class CreditCard extends AddCreditCard {
    private String creditCardTokenId;
    private String maskedNumber;
}
