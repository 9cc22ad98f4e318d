/*
 * Carries a session attribute between components as a Parcelable with two strings. The parcel
 * constructor reads ShortName and then Description, the same order writeToParcel writes them, so a
 * change to one method must be mirrored in the other.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A session attribute: format or language (ShortName "2D", "3D", "SUB", "DOB", ...).
 */
public class Attribute implements Parcelable {
    /**
     * No setter exists. Within this class these fields are set only by the parcel constructor.
     */
    private String ShortName;
    private String Description;

    protected Attribute(Parcel in) {
        ShortName = in.readString();
        Description = in.readString();
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ShortName);
        dest.writeString(Description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getDescription() {
        return Description;
    }
}
