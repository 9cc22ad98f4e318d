/*
 * Parcelable container for a list of tickets and a list of concessions, so the pair can be passed
 * between Android components. writeToParcel writes Tickets then Concessions, and the Parcel
 * constructor reads them back in that same order using each element type's CREATOR.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackageContent implements Parcelable{
    protected PackageContent(Parcel in) {
        Tickets = in.createTypedArrayList(Ticket.CREATOR);
        Concessions = in.createTypedArrayList(Concession.CREATOR);
    }

    public static final Creator<PackageContent> CREATOR = new Creator<PackageContent>() {
        @Override
        public PackageContent createFromParcel(Parcel in) {
            return new PackageContent(in);
        }

        @Override
        public PackageContent[] newArray(int size) {
            return new PackageContent[size];
        }
    };

    ArrayList<Ticket> Tickets;
    ArrayList<Concession> Concessions;

    public ArrayList<Concession> getConcessions() {
        return Concessions;
    }

    public void setConcessions(ArrayList<Concession> concessions) {
        Concessions = concessions;
    }

    /**
     * Stores the given lists by reference, and the getters return those same lists, so edits by
     * either side show in both.
     */
    public PackageContent(ArrayList<Ticket> Tickets, ArrayList<Concession> Concessions) {
        this.Tickets = Tickets;
        this.Concessions = Concessions;
    }

    public ArrayList<Ticket> getTickets() {
        return Tickets;
    }

    public void setTickets(ArrayList<Ticket> Tickets) {
        this.Tickets = Tickets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list is written as a -1 length and comes back as null from createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(Tickets);
        parcel.writeTypedList(Concessions);
    }
}
