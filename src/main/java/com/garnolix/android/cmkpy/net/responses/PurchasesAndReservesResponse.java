package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.BookingSearchResults;

import java.util.ArrayList;

/**
 * Extends BaseResponseVista with three booking shapes. Booking and SingleBookingMatch each hold
 * one BookingSearchResults, and BookingSearchResults holds a list of them. Each field is null when
 * the source omits it, so callers must check whichever shape the call returns.
 */
public class PurchasesAndReservesResponse extends BaseResponseVista {
    private BookingSearchResults Booking;
    private BookingSearchResults SingleBookingMatch;
    /**
     * The field has the same name as its element type; in type positions the name still resolves
     * to the class.
     */
    private ArrayList<BookingSearchResults> BookingSearchResults;

    public BookingSearchResults getBooking() {
        return Booking;
    }

    public void setBooking(BookingSearchResults booking) {
        Booking = booking;
    }

    public BookingSearchResults getSingleBookingMatch() {
        return SingleBookingMatch;
    }

    public void setSingleBookingMatch(BookingSearchResults singleBookingMatch) {
        SingleBookingMatch = singleBookingMatch;
    }

    public ArrayList<BookingSearchResults> getBookingSearchResults() {
        return BookingSearchResults;
    }

    public void setBookingSearchResults(ArrayList<BookingSearchResults> bookingSearchResults) {
        BookingSearchResults = bookingSearchResults;
    }
}
