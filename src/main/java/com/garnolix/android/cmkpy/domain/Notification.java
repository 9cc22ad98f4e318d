package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A received push message. Promotions are stored; their pictures go to PICTURE with the
 * notification row id as configurationId.
 */
@Entity
public class Notification extends NotificationData implements Parcelable {

    @Id
    private Long id;
    private String title;
    private String name;
    private int identifier;
    private String message;
    private String type;
    private String tag_name;
    private String date;

    @Transient
    private List<Picture> pictures;
    @Transient
    private List<Video> videos;

    @Generated
    public Notification(Long id, String title, String name, int identifier, String message,
            String type, String tag_name, String date) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.identifier = identifier;
        this.message = message;
        this.type = type;
        this.tag_name = tag_name;
        this.date = date;
    }

    @Generated
    public Notification() {
    }

    protected Notification(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        name = in.readString();
        identifier = in.readInt();
        message = in.readString();
        type = in.readString();
        tag_name = in.readString();
        date = in.readString();
        pictures = in.createTypedArrayList(Picture.CREATOR);
        videos = new ArrayList<>();
        in.readList(videos, Video.class.getClassLoader());
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeInt(identifier);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(tag_name);
        dest.writeString(date);
        dest.writeTypedList(pictures);
        dest.writeList(videos);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    @Override
    public List<Video> getVideos() {
        return videos;
    }

    @Override
    public String getTagName() {
        return tag_name;
    }

    @Override
    public String getStartDate() {
        return date;
    }
}
