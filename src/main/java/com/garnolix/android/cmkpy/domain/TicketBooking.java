/*
 * Holds one booked ticket: movie, session id and time, seat row and number, ticket type code,
 * price in cents, and collected and refunded status strings. It implements Parcelable so the
 * booking can be passed between Android components. writeToParcel writes the ten fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The two field lists must therefore always change together. getTicketPrice turns the stored cents
 * into a decimal amount.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketBooking implements Parcelable {
    private String CollectedStatus;
    private String Description;
    private String MovieName;
    private int PriceInCents;
    private int SessionId;
    private String SeatNumber;
    private String TicketTypeCode;
    private String SeatRowId;
    private String SessionDateTime;
    private String RefundedStatus;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel keeps no field
     * names, so reordering either side shifts every later value into the wrong field. This is the
     * only constructor, so instances here come from a Parcel.
     */
    protected TicketBooking(Parcel in) {
        CollectedStatus = in.readString();
        Description = in.readString();
        MovieName = in.readString();
        PriceInCents = in.readInt();
        SessionId = in.readInt();
        SeatNumber = in.readString();
        TicketTypeCode = in.readString();
        SeatRowId = in.readString();
        SessionDateTime = in.readString();
        RefundedStatus = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild TicketBooking objects, and arrays of them,
     * when a Parcel is unpacked.
     */
    public static final Creator<TicketBooking> CREATOR = new Creator<TicketBooking>() {
        @Override
        public TicketBooking createFromParcel(Parcel in) {
            return new TicketBooking(in);
        }

        @Override
        public TicketBooking[] newArray(int size) {
            return new TicketBooking[size];
        }
    };

    public String getCollectedStatus() {
        return CollectedStatus;
    }

    public void setCollectedStatus(String collectedStatus) {
        CollectedStatus = collectedStatus;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    public String getSeatNumber() {
        return SeatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        SeatNumber = seatNumber;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public String getSeatRowId() {
        return SeatRowId;
    }

    public void setSeatRowId(String seatRowId) {
        SeatRowId = seatRowId;
    }

    public String getSessionDateTime() {
        return SessionDateTime;
    }

    public void setSessionDateTime(String sessionDateTime) {
        SessionDateTime = sessionDateTime;
    }

    /**
     * Divides by 100.0 rather than 100 so the cents are not cut off by integer division: 1250
     * gives 12.5, not 12.
     */
    public double getTicketPrice(){
        return PriceInCents / 100.0;
    }

    public String getRefundedStatus() {
        return RefundedStatus;
    }

    public void setRefundedStatus(String refundedStatus) {
        RefundedStatus = refundedStatus;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CollectedStatus);
        dest.writeString(Description);
        dest.writeString(MovieName);
        dest.writeInt(PriceInCents);
        dest.writeInt(SessionId);
        dest.writeString(SeatNumber);
        dest.writeString(TicketTypeCode);
        dest.writeString(SeatRowId);
        dest.writeString(SessionDateTime);
        dest.writeString(RefundedStatus);
    }
}
