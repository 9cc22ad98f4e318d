/*
 * Exposes four private string fields through getters only; nothing in the class assigns them, and
 * each getter returns its field as it is.
 */
package com.garnolix.android.cmkpy.domain;

public class MovieFormat {

    public String getID() {
        return ID;
    }

    public String getCinemaID() {
        return CinemaID;
    }

    public String getSessionID() {
        return SessionID;
    }

    public String getShortName() {
        return ShortName;
    }

    private String SessionID;
    private String CinemaID;
    private String ID;
    private String ShortName;
}
