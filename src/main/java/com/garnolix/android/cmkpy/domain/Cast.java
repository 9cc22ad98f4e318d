/*
 * Carries a film's cast member as a Parcelable of three strings. The parcel constructor reads
 * FirstName, LastName and PersonType in the order writeToParcel writes them; the two must stay in
 * step. No getters exist, so the values are only carried, not read, here.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cast member of a film.
 */
public class Cast implements Parcelable {
    private String FirstName;
    private String LastName;
    private String PersonType;

    protected Cast(Parcel in) {
        FirstName = in.readString();
        LastName = in.readString();
        PersonType = in.readString();
    }

    public static final Creator<Cast> CREATOR = new Creator<Cast>() {
        @Override
        public Cast createFromParcel(Parcel in) {
            return new Cast(in);
        }

        @Override
        public Cast[] newArray(int size) {
            return new Cast[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(PersonType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
