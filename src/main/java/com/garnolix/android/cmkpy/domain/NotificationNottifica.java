package com.garnolix.android.cmkpy.domain;

/**
 * Marks one notification (by id) read or deleted for this installation and push token.
 */
public class NotificationNottifica extends Survey {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
