package com.garnolix.android.cmkpy.net.responses;

/**
 * Holds one installationId string that is reachable both as a public field and through its getter
 * and setter.
 */
public class GetInstallationResponse extends BaseResponse{

    public String installationId;

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }
}
