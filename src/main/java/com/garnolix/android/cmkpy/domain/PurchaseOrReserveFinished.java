/*
 * Gathers what is known about a finished purchase or reservation through setters and passes it
 * between components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, including three typed lists whose element types must supply their own
 * CREATOR. Amounts and dates are kept as text exactly as the caller gives them.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the completed screen shows of a finished purchase or reservation.
 */
public class PurchaseOrReserveFinished implements Parcelable {
    private String mail;
    private String mTheatherName;
    private String mDate;
    /**
     * Parcels have no boolean slot for this, so it is written as one byte and read back as true
     * for any non-zero byte.
     */
    private boolean reserve;
    private String mHour;
    private int mNumberSeats;
    private String mSeats;
    private String mRoom;
    private String mCode;
    private String transNumber;
    /**
     * Both lists start empty, so their getters return a list rather than null unless a setter has
     * stored null.
     */
    private List<Ticket> ticketList = new ArrayList<>();
    /**
     * Totals and surcharges are stored as text, so nothing here does arithmetic or formatting on
     * them.
     */
    private String mTotalValue;
    private String mSurchage;
    private ArrayList<Concession> concessions = new ArrayList<>();
    private ArrayList<Concession> concessionsPackage = new ArrayList<>();

    public PurchaseOrReserveFinished() {
    }

    /**
     * Changing the order of any read here without changing writeToParcel the same way shifts every
     * later field onto the wrong data.
     */
    protected PurchaseOrReserveFinished(Parcel in) {
        mail = in.readString();
        mTheatherName = in.readString();
        mDate = in.readString();
        reserve = in.readByte() != 0;
        mHour = in.readString();
        mNumberSeats = in.readInt();
        mSeats = in.readString();
        mRoom = in.readString();
        mCode = in.readString();
        transNumber = in.readString();
        // A list written as null comes back as null, not as an empty list, and a non-null list
        // comes back as a new ArrayList.
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        mTotalValue = in.readString();
        mSurchage = in.readString();
        concessions = in.createTypedArrayList(Concession.CREATOR);
        concessionsPackage = in.createTypedArrayList(Concession.CREATOR);
    }

    public static final Creator<PurchaseOrReserveFinished> CREATOR = new Creator<PurchaseOrReserveFinished>() {
        @Override
        public PurchaseOrReserveFinished createFromParcel(Parcel in) {
            return new PurchaseOrReserveFinished(in);
        }

        @Override
        public PurchaseOrReserveFinished[] newArray(int size) {
            return new PurchaseOrReserveFinished[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mail);
        dest.writeString(mTheatherName);
        dest.writeString(mDate);
        // Writes 1 for true and 0 for false, matching the readByte check in the Parcel
        // constructor.
        dest.writeByte((byte) (reserve ? 1 : 0));
        dest.writeString(mHour);
        dest.writeInt(mNumberSeats);
        dest.writeString(mSeats);
        dest.writeString(mRoom);
        dest.writeString(mCode);
        dest.writeString(transNumber);
        // Each Ticket writes itself through its own writeToParcel, so that method and
        // Ticket.CREATOR must stay in step with each other.
        dest.writeTypedList(ticketList);
        dest.writeString(mTotalValue);
        dest.writeString(mSurchage);
        // concessions and concessionsPackage use the same Concession.CREATOR but go in separate
        // slots, so their order here must match the constructor.
        dest.writeTypedList(concessions);
        dest.writeTypedList(concessionsPackage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setmTheatherName(String mTheatherName) {
        this.mTheatherName = mTheatherName;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setReserve(boolean reserve) {
        this.reserve = reserve;
    }

    public void setmHour(String mHour) {
        this.mHour = mHour;
    }

    public void setmNumberSeats(int mNumberSeats) {
        this.mNumberSeats = mNumberSeats;
    }

    public void setmSeats(String mSeats) {
        this.mSeats = mSeats;
    }

    public void setmRoom(String mRoom) {
        this.mRoom = mRoom;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getTransNumber() {
        return transNumber;
    }

    public void setTransNumber(String transNumber) {
        this.transNumber = transNumber;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<Ticket> getTicketList() {
        return ticketList;
    }

    /**
     * Keeps the given list reference; passing null makes getTicketList return null.
     */
    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public String getmTotalValue() {
        return mTotalValue;
    }

    public void setmTotalValue(String mTotalValue) {
        this.mTotalValue = mTotalValue;
    }

    public String getmSurchage() {
        return mSurchage;
    }

    public void setmSurchage(String mSurchage) {
        this.mSurchage = mSurchage;
    }

    public ArrayList<Concession> getConcessions() {
        return concessions;
    }

    public void setConcessions(ArrayList<Concession> concessions) {
        this.concessions = concessions;
    }

    public ArrayList<Concession> getConcessionsPackage() {
        return concessionsPackage;
    }

    public void setConcessionsPackage(ArrayList<Concession> concessionsPackage) {
        this.concessionsPackage = concessionsPackage;
    }
}
