package com.garnolix.android.cmkpy.net.responses;

/**
 * Extends BaseResponseNottifica with one installation_id string, kept under the same underscore
 * name in its accessors.
 */
public class InstallationIdResponse extends BaseResponseNottifica {

    private String installation_id;

    public String getInstallation_id() {
        return installation_id;
    }

    public void setInstallation_id(String installation_id) {
        this.installation_id = installation_id;
    }

}
