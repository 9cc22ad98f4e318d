/*
 * Carries a member login, password, user session id and a ReturnMember flag for a validation
 * request. The fields are public and can also be reached through getters and setters.
 */
package com.garnolix.android.cmkpy.domain;

public class ValidateUser {
    public String MemberPassword;
    public String MemberLogin;
    public boolean ReturnMember;
    public String UserSessionId;

    /**
     * Leaves the strings null and ReturnMember false, to be filled through setters or the public
     * fields.
     */
    public ValidateUser(){

    }

    public ValidateUser(String UserSessionId, String MemberPassword,
                        String MemberLogin, boolean ReturnMember){
        // The parameters shadow the fields, so each assignment needs this.
        this.UserSessionId = UserSessionId;
        this.MemberPassword = MemberPassword;
        this.MemberLogin = MemberLogin;
        this.ReturnMember = ReturnMember;
    }

    public String getMemberPassword() {
        return MemberPassword;
    }

    public void setMemberPassword(String memberPassword) {
        MemberPassword = memberPassword;
    }

    public String getMemberLogin() {
        return MemberLogin;
    }

    public void setMemberLogin(String memberLogin) {
        MemberLogin = memberLogin;
    }

    public boolean getReturnMember() {
        return ReturnMember;
    }

    public void setReturnMember(boolean returnMember) {
        ReturnMember = returnMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
