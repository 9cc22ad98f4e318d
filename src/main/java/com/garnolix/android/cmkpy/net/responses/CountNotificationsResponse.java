package com.garnolix.android.cmkpy.net.responses;

/**
 * Adds an int badge count, which stays 0 unless set.
 */
public class CountNotificationsResponse extends BaseResponseNottifica {

    private int badge;

    public int getBadge() {
        return badge;
    }
}
