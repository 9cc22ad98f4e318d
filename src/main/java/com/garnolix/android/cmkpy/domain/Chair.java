/*
 * Carries one ticket line as a Parcelable. The parcel constructor reads line_total,
 * ticket_description, quantity and seats in exactly the order writeToParcel writes them, so a
 * field added to one must be added at the same place in the other.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ticket line of a purchase e-mail: line total, ticket type, quantity and seats.
 */
public class Chair implements Parcelable {
    private int line_total;
    private String ticket_description;
    private int quantity;
    private String seats;

    /**
     * Maps the camel-case arguments onto the underscore fields. For example, Chair(30000,
     * "General", 2, s) stores 30000 in line_total and 2 in quantity.
     */
    public Chair(int lineTotal, String ticketDescription, int quantity, String seats) {
        this.line_total = lineTotal;
        this.ticket_description = ticketDescription;
        this.quantity = quantity;
        this.seats = seats;
    }

    protected Chair(Parcel in) {
        line_total = in.readInt();
        ticket_description = in.readString();
        quantity = in.readInt();
        seats = in.readString();
    }

    public static final Creator<Chair> CREATOR = new Creator<Chair>() {
        @Override
        public Chair createFromParcel(Parcel in) {
            return new Chair(in);
        }

        @Override
        public Chair[] newArray(int size) {
            return new Chair[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints go through writeInt and readInt, so they stay primitive and can never be null
        // after a round trip.
        dest.writeInt(line_total);
        dest.writeString(ticket_description);
        dest.writeInt(quantity);
        dest.writeString(seats);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
