/*
 * Wraps a single user session id. It has no no-argument constructor, so the id must be given when
 * the object is created.
 */
package com.garnolix.android.cmkpy.domain;

public class UserSession {
    private String UserSessionId;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public UserSession(String UserSessionId){
        this.UserSessionId = UserSessionId;
    }
}
