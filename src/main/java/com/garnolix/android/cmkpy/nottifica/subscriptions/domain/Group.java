/*
 * Describes one subscription group as Gson serializes it: a name, a description, an optional
 * tag_name and an optional nested notification object. The four-argument constructor sets every
 * field. The two-argument one leaves the tag and the notification null. The class exposes only
 * getters, so a group cannot be changed after it is built.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions.domain;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class Group {

  @SerializedName("name")
  private String name;

  @SerializedName("description")
  private String description;

  @SerializedName("tag_name")
  private String tagName;

  /**
   * The Java name differs from the JSON key, so this field is written and read as "notification".
   */
  @SerializedName("notification")
  private ScheduledNotification mScheduledNotification;

  public Group(String aName, String aDescription, @Nullable String aTagName,
      @Nullable ScheduledNotification aScheduledNotification) {
    name = aName;
    description = aDescription;
    tagName = aTagName;
    mScheduledNotification = aScheduledNotification;
  }

  /**
   * tagName and mScheduledNotification stay null here, so getTagName and getScheduledNotification
   * return null for groups built this way.
   */
  public Group(String aName, String aDescription) {
    name = aName;
    description = aDescription;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getTagName() {
    return tagName;
  }

  public ScheduledNotification getScheduledNotification() {
    return mScheduledNotification;
  }

}
