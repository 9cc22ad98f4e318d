/*
 * Carries the title, message and start date of a notification that is nested inside a Group. All
 * three values are set once in the constructor and are only read afterwards.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions.domain;

import com.google.gson.annotations.SerializedName;

public class ScheduledNotification {

  @SerializedName("title")
  private String title;

  @SerializedName("message")
  private String message;

  @SerializedName("start_date")
  private String startDate;

  /**
   * The date is kept as the caller's string, with no parsing or format check, and is serialized
   * under "start_date".
   */
  public ScheduledNotification(String aTitle, String aMessage, String aNotificationDate) {
    title = aTitle;
    message = aMessage;
    startDate = aNotificationDate;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public String getStartDate() {
    return startDate;
  }
}
