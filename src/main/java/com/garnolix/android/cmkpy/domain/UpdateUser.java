/*
 * Pairs a LoyaltyMemberUpdate with the user session id it belongs to, with a plain getter and
 * setter for each field.
 */
package com.garnolix.android.cmkpy.domain;

public class UpdateUser {
    private LoyaltyMemberUpdate LoyaltyMember;
    private String UserSessionId;

    public LoyaltyMemberUpdate getLoyaltyMember() {
        return LoyaltyMember;
    }

    public void setLoyaltyMember(LoyaltyMemberUpdate loyaltyMember) {
        LoyaltyMember = loyaltyMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
