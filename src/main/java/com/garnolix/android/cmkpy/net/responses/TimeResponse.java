package com.garnolix.android.cmkpy.net.responses;

/**
 * Holds current_time and status strings, both readable only through getters.
 */
public class TimeResponse {

    private String current_time;
    private String status;

    public String getStatus() {
        return status;
    }

    public String getCurrent_time() {
        return current_time;
    }
}
