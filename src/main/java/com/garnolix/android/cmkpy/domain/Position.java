/*
 * Holds a seat's area number and its row and column indexes as three ints, and carries them
 * between Android components as a Parcelable. The copy constructor lets a subclass such as
 * SelectedSeat start from an existing position.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a seat is in the layout: area, row and column indexes.
 */
public class Position implements Parcelable {
    /**
     * Unset fields stay 0, so a Position built with the empty constructor reads as area 0, row 0,
     * column 0.
     */
    private int AreaNumber;
    private int RowIndex;
    private int ColumnIndex;

    public Position() {
    }

    /**
     * Copies the three ints so the new object has the same place without sharing state with the
     * old one.
     */
    protected Position(Position other) {
        AreaNumber = other.AreaNumber;
        RowIndex = other.RowIndex;
        ColumnIndex = other.ColumnIndex;
    }

    /**
     * Reads in the order writeToParcel writes: area, then row, then column.
     */
    protected Position(Parcel in) {
        AreaNumber = in.readInt();
        RowIndex = in.readInt();
        ColumnIndex = in.readInt();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(AreaNumber);
        dest.writeInt(RowIndex);
        dest.writeInt(ColumnIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAreaNumber() {
        return AreaNumber;
    }

    public int getColumnIndex() {
        return ColumnIndex;
    }
}
