/*
 * Holds one inbox notification, filled by Gson, where tag_name and start_date map to the
 * camel-case fields, and passed between components as a Parcelable. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and the two must stay in step.
 * Notification extends this class with its own fields and parcel layout. It overrides getVideos,
 * getTagName and getStartDate, so code holding either type reads the same values. Only the read
 * flag can be changed after creation.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One notification of the inbox. tag_name holds the corporate id of the film it is about, if any.
 * A received push notification (Notification) is one of these, so either can open the detail.
 */
public class NotificationData implements Parcelable {
    /**
     * id is boxed and written with writeValue, so a null id survives the parcel round trip.
     */
    private Long id;
    private String name;
    private String title;
    private String message;
    @SerializedName("tag_name")
    private String tagName;
    @SerializedName("start_date")
    private String startDate;
    /**
     * The lists go through writeTypedList and createTypedArrayList. A null list is written as a
     * length of -1 and comes back as null, not as an empty list.
     */
    private ArrayList<Picture> pictures;
    private ArrayList<Video> videos;
    /**
     * Sent through the parcel as one byte, 1 or 0. On reading, any nonzero byte counts as true.
     */
    private boolean read;

    public NotificationData() {
    }

    protected NotificationData(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        title = in.readString();
        message = in.readString();
        tagName = in.readString();
        startDate = in.readString();
        pictures = in.createTypedArrayList(Picture.CREATOR);
        videos = in.createTypedArrayList(Video.CREATOR);
        read = in.readByte() != 0;
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(tagName);
        dest.writeString(startDate);
        dest.writeTypedList(pictures);
        dest.writeTypedList(videos);
        dest.writeByte((byte) (read ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTagName() {
        return tagName;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this object.
     */
    public List<Picture> getPictures() {
        return pictures;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
