/*
 * Holds the data for a user-creation request: a session id, an optional client id and a loyalty
 * member, each read and written through its own getter and setter.
 */
package com.garnolix.android.cmkpy.domain;

public class CreateUser {
    private String UserSessionId;
    private String OptionalClientId;
    private LoyaltyMember LoyaltyMember;

    /**
     * getClientId/setClientId and getOptionalClientId/setOptionalClientId both read and write the
     * one OptionalClientId field, so a value set through either pair is seen by both, and the
     * later set wins.
     */
    public String getClientId() {
        return OptionalClientId;
    }

    public void setClientId(String clientId) {
        this.OptionalClientId =  clientId;
    }

    public String getOptionalClientId() {
        return OptionalClientId;
    }

    public void setOptionalClientId(String optionalClientId) {
        OptionalClientId = optionalClientId;
    }

    public com.garnolix.android.cmkpy.domain.LoyaltyMember getLoyaltyMember() {
        return LoyaltyMember;
    }

    public void setLoyaltyMember(com.garnolix.android.cmkpy.domain.LoyaltyMember loyaltyMember) {
        LoyaltyMember = loyaltyMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

}
