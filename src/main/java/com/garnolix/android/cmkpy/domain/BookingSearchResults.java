/*
 * Carries one booking found by a search: date, ids and number, cancel status, notes, payment
 * state, contact details, cinema, tickets, concessions, payments, total in cents and a transaction
 * id. It can pass through an Android Parcel, and the Parcel constructor and writeToParcel must
 * read and write the same fields in the same order. The hour field is kept with the other fields
 * so that getDateWhitHour can join date and hour for display.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BookingSearchResults implements Parcelable {

    private String BookingDate;
    private String BookingId;
    private int BookingNumber;
    private String CancelledStatus;
    private String BookingNotes;
    private boolean IsPaid;
    private String CinemaId;
    private String ClientId;
    private String Phone;
    private String Email;
    private String CinemaName;
    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * directly without the accessors.
     */
    ArrayList<TicketBooking> Tickets;
    private ArrayList<Concession> Concessions;
    private ArrayList<Payment> Payments;
    /**
     * The amount is in cents as an int; dividing by 100 gives the currency amount, so 12500 means
     * 125.00.
     */
    private int TotalValueCents;
    private int VistaTransactionId;


    /**
     * Travels in the parcel as the final string, after VistaTransactionId.
     */
    private String hour;

    /**
     * Reads in the same order writeToParcel writes; the three typed lists must stay in the order
     * Tickets, Concessions, Payments, each read with its own CREATOR.
     */
    protected BookingSearchResults(Parcel in) {
        BookingDate = in.readString();
        BookingId = in.readString();
        BookingNumber = in.readInt();
        CancelledStatus = in.readString();
        BookingNotes = in.readString();
        IsPaid = in.readByte() != 0;
        CinemaId = in.readString();
        ClientId = in.readString();
        Phone = in.readString();
        Email = in.readString();
        CinemaName = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // list stays null after the round trip.
        Tickets = in.createTypedArrayList(TicketBooking.CREATOR);
        Concessions = in.createTypedArrayList(Concession.CREATOR);
        Payments = in.createTypedArrayList(Payment.CREATOR);
        TotalValueCents = in.readInt();
        VistaTransactionId = in.readInt();
        hour = in.readString();
    }

    public static final Creator<BookingSearchResults> CREATOR = new Creator<BookingSearchResults>() {
        @Override
        public BookingSearchResults createFromParcel(Parcel in) {
            return new BookingSearchResults(in);
        }

        @Override
        public BookingSearchResults[] newArray(int size) {
            return new BookingSearchResults[size];
        }
    };

    public String getBookingDate() {
        return BookingDate;
    }

    /**
     * Joins the date and the hour with one space; for example, date "D" and hour "18:30" give "D
     * 18:30". A null part is printed as the text "null".
     */
    public String getDateWhitHour(){
        return getBookingDate()+ " "+getHour();
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setCancelledStatus(String cancelledStatus) {
        CancelledStatus = cancelledStatus;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public int getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(int bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public String getBookingNotes() {
        return BookingNotes;
    }

    public void setBookingNotes(String bookingNotes) {
        BookingNotes = bookingNotes;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    public void setPaid(boolean paid) {
        IsPaid = paid;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public ArrayList<TicketBooking> getTickets() {
        return Tickets;
    }

    public String getCancelledStatus() {
        return CancelledStatus;
    }

    public void setTickets(ArrayList<TicketBooking> tickets) {
        Tickets = tickets;
    }

    public int getTotalValueCents() {
        return TotalValueCents;
    }

    public void setTotalValueCents(int totalValueCents) {
        TotalValueCents = totalValueCents;
    }

    public int getVistaTransactionId() {
        return VistaTransactionId;
    }

    public void setVistaTransactionId(int vistaTransactionId) {
        VistaTransactionId = vistaTransactionId;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getHour() {
        return hour;
    }

    public ArrayList<Concession> getConcessions() {
        return Concessions;
    }

    public void setConcessions(ArrayList<Concession> concessions) {
        Concessions = concessions;
    }

    public ArrayList<Payment> getPayments() {
        return Payments;
    }

    public void setPayments(ArrayList<Payment> payments) {
        Payments = payments;
    }

    /**
     * Keep in step with the Parcel constructor: any change in order or type here breaks reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BookingDate);
        dest.writeString(BookingId);
        dest.writeInt(BookingNumber);
        dest.writeString(CancelledStatus);
        dest.writeString(BookingNotes);
        dest.writeByte((byte) (IsPaid ? 1 : 0));
        dest.writeString(CinemaId);
        dest.writeString(ClientId);
        dest.writeString(Phone);
        dest.writeString(Email);
        dest.writeString(CinemaName);
        // Each list's element type must implement Parcelable so that it matches the CREATOR used
        // when reading.
        dest.writeTypedList(Tickets);
        dest.writeTypedList(Concessions);
        dest.writeTypedList(Payments);
        dest.writeInt(TotalValueCents);
        dest.writeInt(VistaTransactionId);
        dest.writeString(hour);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
