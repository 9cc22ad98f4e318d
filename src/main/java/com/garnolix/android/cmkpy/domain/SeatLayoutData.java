/*
 * Wraps the list of areas that make up a seat layout and passes it between Android components as a
 * Parcel. The list is written and read as a single typed list, so the two sides must stay in step.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SeatLayoutData implements Parcelable {

    private ArrayList<Area> Areas;

    public ArrayList<Area> getAreas() {
        return Areas;
    }

    public void setAreas(ArrayList<Area> areas) {
        Areas = areas;
    }

    /**
     * Rebuilds the list with Area.CREATOR, and a list written as null comes back as null.
     */
    protected SeatLayoutData(Parcel in){
        Areas = in.createTypedArrayList(Area.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(Areas);
    }

    public static final Creator<SeatLayoutData> CREATOR = new Creator<SeatLayoutData>() {
        @Override
        public SeatLayoutData createFromParcel(Parcel in) {
            return new SeatLayoutData(in);
        }

        @Override
        public SeatLayoutData[] newArray(int size) {
            return new SeatLayoutData[size];
        }
    };
}
