package com.garnolix.android.cmkpy.domain;

/**
 * Installation body: with only the platform it asks for a new installation; with the rest it binds
 * the push token to that installation.
 */
public class RegisterDevice {
    private String app_identifier;
    private String installation_id;
    private String token;
    private String platform;

    public RegisterDevice(String app_identifier, String installation_id, String token, String platform) {
        this.app_identifier = app_identifier;
        this.installation_id = installation_id;
        this.token = token;
        this.platform = platform;
    }

    public RegisterDevice(String platform) {
        this.platform = platform;
    }
}
