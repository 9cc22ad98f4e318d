package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A picture of a setting (Configuration.pictures) or of a stored push promotion. configurationId
 * holds the row id of the owner in either table.
 */
@Entity
public class Picture implements Parcelable {

    @Id
    private Long id;
    private String picture_url;
    private String title;
    private String description;
    private Long configurationId;

    @Generated
    public Picture(Long id, String picture_url, String title, String description,
            Long configurationId) {
        this.id = id;
        this.picture_url = picture_url;
        this.title = title;
        this.description = description;
        this.configurationId = configurationId;
    }

    @Generated
    public Picture() {
    }

    protected Picture(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        picture_url = in.readString();
        title = in.readString();
        description = in.readString();
        configurationId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(picture_url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(configurationId);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPicture_url() {
        return this.picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getConfigurationId() {
        return this.configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
