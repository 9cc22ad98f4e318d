/*
 * Holds the body of an unsubscribe request: installation id, messaging token and the names of the
 * groups to leave. Gson serializes these under installation_id, token and groups. Unlike the
 * registration request, groups here are plain strings, not Group objects.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnsubscribeRequest {
  @SerializedName("installation_id")
  private String installationId;
  @SerializedName("token")
  private String cloudMessagingToken;

  @Expose
  @SerializedName("groups")
  private List<String> groups = null;

  public List<String> getGroups() {
    return groups;
  }

  public void setGroups(List<String> groups) {
    this.groups = groups;
  }



  public String getInstallationId() {
    return installationId;
  }

  public String getCloudMessagingToken() {
    return cloudMessagingToken;
  }

  public void setInstallationId(String aInstallationId) {
    installationId = aInstallationId;
  }

  public void setCloudMessagingToken(String aCloudMessagingToken) {
    cloudMessagingToken = aCloudMessagingToken;
  }



}
