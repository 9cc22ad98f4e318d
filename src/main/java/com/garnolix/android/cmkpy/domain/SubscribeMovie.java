package com.garnolix.android.cmkpy.domain;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A film (tag_name) the device is subscribed to for notifications; also the body of the
 * subscription request.
 */
@Entity
public class SubscribeMovie {

    @Id
    private Long id;
    private String installation_id;
    private String token;
    private String app_identifier;
    private String tag_name;
    private String group_name;
    private String start_date;

    @Generated
    public SubscribeMovie(Long id, String installation_id, String token, String app_identifier,
            String tag_name, String group_name, String start_date) {
        this.id = id;
        this.installation_id = installation_id;
        this.token = token;
        this.app_identifier = app_identifier;
        this.tag_name = tag_name;
        this.group_name = group_name;
        this.start_date = start_date;
    }

    @Generated
    public SubscribeMovie() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInstallation_id() {
        return this.installation_id;
    }

    public void setInstallation_id(String installation_id) {
        this.installation_id = installation_id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getApp_identifier() {
        return this.app_identifier;
    }

    public void setApp_identifier(String app_identifier) {
        this.app_identifier = app_identifier;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getGroup_name() {
        return this.group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getStart_date() {
        return this.start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
