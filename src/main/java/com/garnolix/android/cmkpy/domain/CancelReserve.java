/*
 * Identifies a booking to cancel by booking number, cinema id and client id.
 */
package com.garnolix.android.cmkpy.domain;

public class CancelReserve {
    private int BookingNumber;
    private String CinemaId;
    private String ClientId;

    public CancelReserve(int bookingNumber, String cinemaId, String clientId) {
        BookingNumber = bookingNumber;
        CinemaId = cinemaId;
        ClientId = clientId;
    }

    /**
     * The no-argument constructor leaves the number at 0 and the ids null, so setters or a
     * reflective mapper must fill them in.
     */
    public CancelReserve() {
    }

    public int getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(int bookingNumber) {
        BookingNumber = bookingNumber;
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
}
