/*
 * Holds the body of a push-registration request that Gson turns into JSON under the keys
 * app_identifier, installation_id, token and groups. Callers fill each field through its setter
 * before serialization, and the getters return the same values unchanged. Each entry in groups is
 * a Group, which may carry its own scheduled notification, so one request can register several
 * groups at once.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutomaticPushRegistryRequest {

    @SerializedName("app_identifier")
    private String appIdentifier;

    @SerializedName("installation_id")
    private String installationId;

    @SerializedName("token")
    private String cloudMessagingToken;

    /**
     * Each Group serializes as a nested object with its name, description and, when set, its tag
     * and scheduled notification.
     */
    @SerializedName("groups")
    private List<Group> groups;

    /**
     * Stores the given list itself, not a copy, so later changes to that list also appear in the
     * serialized request.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getCloudMessagingToken() {
        return cloudMessagingToken;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setAppIdentifier(String aAppIdentifier) {
        appIdentifier = aAppIdentifier;
    }

    public void setInstallationId(String aInstallationId) {
        installationId = aInstallationId;
    }

    public void setCloudMessagingToken(String aCloudMessagingToken) {
        cloudMessagingToken = aCloudMessagingToken;
    }


}
