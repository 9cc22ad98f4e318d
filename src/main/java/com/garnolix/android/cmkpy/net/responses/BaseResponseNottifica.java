package com.garnolix.android.cmkpy.net.responses;

/**
 * Envelope of every notification-server answer: status 200 with success true means done.
 */
public class BaseResponseNottifica {
    private boolean success;
    private int status;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
