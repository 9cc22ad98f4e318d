package com.garnolix.android.cmkpy.domain;

/**
 * Inbox element: the notification and whether this device has read it.
 */
public class GroupByNotification {
    private NotificationData notification;
    private boolean read;

    public NotificationData getNotification() {
        return notification;
    }

    public boolean getRead() {
        return read;
    }
}
