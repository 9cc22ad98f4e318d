package com.garnolix.android.cmkpy.domain;

/**
 * Member data sent to update a profile: the member fields plus the login it is saved under.
 */
public class LoyaltyMemberUpdate extends LoyaltyMember {
    private String MemberLogin;

    public LoyaltyMemberUpdate() {
        super(null, null, null, null);
    }

    public void setMemberLogin(String memberLogin) {
        MemberLogin = memberLogin;
    }
}
