/*
 * Request body that asks for a booking by its id, with a flag about returning transaction status
 * when exactly one booking matches.
 */
package com.garnolix.android.cmkpy.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Booking {

    /**
     * SerializedName maps the camelCase field to this PascalCase JSON key, and Expose keeps the
     * field when Gson includes only exposed fields.
     */
    @SerializedName("ReturnTransactionStatusInfoIfSingleBookingMatch")
    @Expose
    private Boolean returnTransactionStatusInfoIfSingleBookingMatch;
    @SerializedName("BookingId")
    @Expose
    private String bookingId;

    public Booking(Boolean returnTransactionStatusInfoIfSingleBookingMatch, String bookingId) {
        this.returnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
        this.bookingId = bookingId;
    }

    public Boolean getReturnTransactionStatusInfoIfSingleBookingMatch() {
        return returnTransactionStatusInfoIfSingleBookingMatch;
    }

    public void setReturnTransactionStatusInfoIfSingleBookingMatch(Boolean returnTransactionStatusInfoIfSingleBookingMatch) {
        this.returnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

}
