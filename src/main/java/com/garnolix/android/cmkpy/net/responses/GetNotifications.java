package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.GroupByNotification;

import java.util.ArrayList;

/**
 * Extends BaseResponseNottifica with a list of GroupByNotification stored as
 * group_by_notifications. The accessors are named getNotifications and setNotifications, so a
 * name-based reader keys on the field name.
 */
public class GetNotifications extends BaseResponseNottifica {

    ArrayList<GroupByNotification> group_by_notifications;

    public ArrayList<GroupByNotification> getNotifications() {
        return group_by_notifications;
    }

    public void setNotifications(ArrayList<GroupByNotification> notifications) {
        this.group_by_notifications = notifications;
    }
}
