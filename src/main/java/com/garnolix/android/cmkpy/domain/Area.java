/*
 * Describes one seating area of a seat plan (category code, grid size, seat count, allocation flag
 * and rows) and can pass through an Android Parcel. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order. The Rows list is not part of the parcel, so an Area
 * rebuilt from a parcel has a null Rows list until setRows is called.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Area implements Parcelable {

    private String AreaCategoryCode;
    private int ColumnCount;
    private String Description;
    private String DescriptionAlt;
    private boolean IsAllocatedSeating;
    private int Number;
    private int NumberOfSeats;
    private int RowCount;
    /**
     * Filled only through setRows; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private ArrayList<Row> Rows;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
     * at the same position in both methods, or every later value is read from the wrong slot.
     */
    protected Area(Parcel in) {
        AreaCategoryCode = in.readString();
        ColumnCount = in.readInt();
        Description = in.readString();
        DescriptionAlt = in.readString();
        // The boolean travels as one byte, so 1 becomes true and 0 becomes false.
        IsAllocatedSeating = in.readByte() != 0;
        Number = in.readInt();
        NumberOfSeats = in.readInt();
        RowCount = in.readInt();
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AreaCategoryCode);
        parcel.writeInt(ColumnCount);
        parcel.writeString(Description);
        parcel.writeString(DescriptionAlt);
        // Written as byte 1 or 0 because the constructor reads it back with readByte.
        parcel.writeByte((byte) (IsAllocatedSeating ? 1 : 0));
        parcel.writeInt(Number);
        parcel.writeInt(NumberOfSeats);
        parcel.writeInt(RowCount);
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        AreaCategoryCode = areaCategoryCode;
    }

    public int getColumnCount() {
        return ColumnCount;
    }

    public void setColumnCount(int columnCount) {
        ColumnCount = columnCount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescriptionAlt() {
        return DescriptionAlt;
    }

    public void setDescriptionAlt(String descriptionAlt) {
        DescriptionAlt = descriptionAlt;
    }

    public boolean isAllocatedSeating() {
        return IsAllocatedSeating;
    }

    public void setAllocatedSeating(boolean allocatedSeating) {
        IsAllocatedSeating = allocatedSeating;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getNumberOfSeats() {
        return NumberOfSeats;
    }

    public void setNumberOfSeats(int numberOfSeats) {
        NumberOfSeats = numberOfSeats;
    }

    public int getRowCount() {
        return RowCount;
    }

    public void setRowCount(int rowCount) {
        RowCount = rowCount;
    }

    public ArrayList<Row> getRows() {
        return Rows;
    }

    public void setRows(ArrayList<Row> rows) {
        Rows = rows;
    }
}
