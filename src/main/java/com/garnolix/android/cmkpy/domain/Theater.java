/*
 * Combines server data for a cinema with two values the app works out, and passes all of them
 * between components as a Parcelable. kms and select go into the parcel too, so the distance and
 * the favourite flag survive the trip. id and name are public fields; the other server fields have
 * getters only and no setters in this class.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cinema. latitude and longitude are decimal texts; loyaltyCode is the numeric complex code of
 * the loyalty club. kms (distance to the user) and select (favourite) are set by the app.
 */
public class Theater implements Parcelable {
    /**
     * Public, so code can read or change these two directly as well as through getId and getName.
     */
    public String id;
    public String name;
    private String address;
    private String address2;
    private String cityname;
    private String latitude;
    private String longitude;
    private String tel;
    private String loyaltyCode;
    /**
     * Held as a whole int and 0 until setKms is called, so an unset distance looks the same as
     * zero.
     */
    private int kms;
    /**
     * False until setSelect(true) is called.
     */
    private boolean select;

    public Theater() {
    }

    /**
     * Reads the eleven fields in the order writeToParcel writes them.
     */
    protected Theater(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        address2 = in.readString();
        cityname = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        tel = in.readString();
        loyaltyCode = in.readString();
        kms = in.readInt();
        // Any non-zero byte is read as true; writeToParcel writes only 1 or 0.
        select = in.readByte() != 0;
    }

    public static final Creator<Theater> CREATOR = new Creator<Theater>() {
        @Override
        public Theater createFromParcel(Parcel in) {
            return new Theater(in);
        }

        @Override
        public Theater[] newArray(int size) {
            return new Theater[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(address2);
        dest.writeString(cityname);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(tel);
        dest.writeString(loyaltyCode);
        dest.writeInt(kms);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCityname() {
        return cityname;
    }

    /**
     * Returned as text without parsing; a caller that needs a number must convert it and handle
     * null or text that is not a number.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTel() {
        return tel;
    }

    public String getLoyaltyCode() {
        return loyaltyCode;
    }

    public int getKms() {
        return kms;
    }

    public void setKms(int kms) {
        this.kms = kms;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
