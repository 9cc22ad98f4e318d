/*
 * Models one seat of a seat map. It combines the fields Gson maps, marked @Expose, with state the
 * app attaches on the device: grid row and column, references to other Seat objects, style,
 * selectability and grouped positions. When Gson is set to skip fields without @Expose, only the
 * annotated fields are read or written. Availability is judged by comparing the numeric Status
 * with the TypeStatus constants.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Seat {

    /**
     * isValidSeatsSelection accepts statuses 0, 3 and 7, and 4 is the one named busy value. Any
     * other code fails both availability checks.
     */
    public interface TypeStatus{
        int AVAILBLE_ONE = 0;
        int AVAILBLE_TWO = 3;
        int AVAILBLE_THREE = 7;
        int BUSY_ONE= 4;
    }

    private boolean isSelectable;

    @Expose
    private String Id;
    @Expose
    private String PhysicalName;
    @Expose
    private int OriginalStatus;
    @Expose
    private int Priority;
    @Expose
    private int Status;
    @Expose
    private Position Position;
    @Expose
    private String AreaCategoryCode;

    /**
     * References to other Seat instances that callers set; nothing in this class updates them.
     */
    private Seat mNext;
    private Seat mPrev;
    private int rowPos;
    private int columpos;
    /**
     * Stores the last result of isValidSeatsSelection, which recomputes it on every call.
     */
    private boolean validSeatsSelection = false;
    private int SeatStyle;

    public ArrayList<Position> getSeatsInGroup() {
        return SeatsInGroup;
    }

    public void setSeatsInGroup(ArrayList<Position> seatsInGroup) {
        SeatsInGroup = seatsInGroup;
    }

    private ArrayList<Position> SeatsInGroup;

    public int getSeatStyle() {
        return SeatStyle;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPhysicalName() {
        return PhysicalName;
    }

    public void setPhysicalName(String physicalName) {
        PhysicalName = physicalName;
    }

    public int getOriginalStatus() {
        return OriginalStatus;
    }

    public void setOriginalStatus(int originalStatus) {
        OriginalStatus = originalStatus;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * True for statuses 0, 3 and 7, so a seat with status 4 returns false. The result is also
     * written into validSeatsSelection.
     */
    public boolean isValidSeatsSelection() {
        validSeatsSelection = getStatus() == TypeStatus.AVAILBLE_ONE ||
                getStatus() == TypeStatus.AVAILBLE_TWO ||
                getStatus() == TypeStatus.AVAILBLE_THREE;
        return validSeatsSelection;
    }

    /**
     * Narrower than isValidSeatsSelection because status 3 is rejected here, so only 0 and 7 pass.
     */
    public boolean isValidSeatsSelectionRegardlessDisability(){
        return getStatus() == TypeStatus.AVAILBLE_ONE ||
                getStatus() == TypeStatus.AVAILBLE_THREE;
    }

    public Position getPosition() {
        return Position;
    }

    public void setPosition(Position position) {
        Position = position;
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        AreaCategoryCode = areaCategoryCode;
    }

    public void setSeatStyle(int seatStyle) {
        SeatStyle = seatStyle;
    }

    public Seat getmNext() {
        return mNext;
    }

    public void setmNext(Seat mNext) {
        this.mNext = mNext;
    }

    public Seat getmPrev() {
        return mPrev;
    }

    public void setmPrev(Seat mPrev) {
        this.mPrev = mPrev;
    }

    public int getRowPos() {
        return rowPos;
    }

    public void setRowPos(int rowPos) {
        this.rowPos = rowPos;
    }

    public int getColumpos() {
        return columpos;
    }

    public void setColumpos(int columpos) {
        this.columpos = columpos;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    /**
     * Reads the fields in a fixed order, and any writer must produce them in exactly that order.
     * SeatsInGroup is rebuilt with Position.CREATOR.
     */
    protected Seat(Parcel in) {
        Id = in.readString();
        PhysicalName = in.readString();
        OriginalStatus = in.readInt();
        Priority = in.readInt();
        Status = in.readInt();
        Position = in.readParcelable(Position.class.getClassLoader());
        AreaCategoryCode = in.readString();
        mNext = (Seat) in.readParcelable(Seat.class.getClassLoader());
        mPrev = (Seat) in.readParcelable(Seat.class.getClassLoader());
        rowPos = in.readInt();
        columpos = in.readInt();
        SeatStyle = in.readInt();
        SeatsInGroup = in.createTypedArrayList(Position.CREATOR);
    }
}
