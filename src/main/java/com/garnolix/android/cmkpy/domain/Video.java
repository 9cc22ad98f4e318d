/*
 * Holds one video URL, which Gson fills from the JSON key video_url and which travels between
 * components as a Parcelable made of that single string.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Video attached to a notification.
 */
public class Video implements Parcelable {
    /**
     * The annotation ties the JSON key to this field, so renaming the field does not change how it
     * is read from JSON.
     */
    @SerializedName("video_url")
    private String videoUrl;

    public Video() {
    }

    protected Video(Parcel in) {
        // A URL that was null when written comes back as null.
        videoUrl = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
