package com.garnolix.android.cmkpy.domain;

/**
 * Reports the member's loyalty card lost; MemberId may be null.
 */
public class ReplaceCard {
    private String MemberId;
    private String CardNumber;

    public ReplaceCard(String memberId, String cardNumber) {
        MemberId = memberId;
        CardNumber = cardNumber;
    }
}
