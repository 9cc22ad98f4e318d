/*
 * Holds order totals in integer cents, a booking number, a transaction number and a list of
 * sessions, and can travel as a Parcelable. Only the four int fields pass through the parcel,
 * written and read in the same order; Sessions is not parceled, so an Order rebuilt from a parcel
 * has Sessions null until setSessions is called. The only constructor reads from a Parcel.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Order implements Parcelable {

    private int TotalValueCents;
    private int BookingFeeValueCents;
    private int VistaBookingNumber;
    private int VistaTransactionNumber;
    private ArrayList<Session> Sessions;



    public int getTotalValueCents() {
        return TotalValueCents;
    }

    public void setTotalValueCents(int totalValueCents) {
        TotalValueCents = totalValueCents;
    }

    public int getBookingFeeValueCents() {
        return BookingFeeValueCents;
    }

    public void setBookingFeeValueCents(int bookingFeeValueCents) {
        BookingFeeValueCents = bookingFeeValueCents;
    }

    /**
     * Integer division drops the cents remainder: 12345 cents gives 123, and a negative total
     * rounds toward zero.
     */
    public int getTotalValue() {
        return this.TotalValueCents/100;
    }

    public int getVistaBookingNumber() {
        return VistaBookingNumber;
    }

    public void setVistaBookingNumber(int vistaBookingNumber) {
        VistaBookingNumber = vistaBookingNumber;
    }

    public ArrayList<Session> getSessions() {
        return Sessions;
    }

    public void setSessions(ArrayList<Session> sessions) {
        Sessions = sessions;
    }

    /**
     * Divides the whole-unit total from getTotalValue, not the cents, by 11.0 and rounds half up:
     * 110000 cents gives 1100 / 11.0 = 100, while 12345 cents gives 123 / 11.0 ≈ 11.18, which
     * rounds to 11.
     */
    public long getTotalIva(){
        return Math.round(this.getTotalValue()/11.0);
    }

    public int getVistaTransactionNumber() {
        return VistaTransactionNumber;
    }

    public void setVistaTransactionNumber(int vistaTransactionNumber) {
        VistaTransactionNumber = vistaTransactionNumber;
    }

    /**
     * Reads the four ints in the order writeToParcel writes them; Sessions is left null.
     */
    protected Order(Parcel in) {
        TotalValueCents = in.readInt();
        BookingFeeValueCents = in.readInt();
        VistaBookingNumber = in.readInt();
        VistaTransactionNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TotalValueCents);
        dest.writeInt(BookingFeeValueCents);
        dest.writeInt(VistaBookingNumber);
        dest.writeInt(VistaTransactionNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

}
