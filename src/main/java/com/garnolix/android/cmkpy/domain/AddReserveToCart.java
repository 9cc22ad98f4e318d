/*
 * Holds the data for a request that reserves seats in a cart: the user session, the cinema and
 * session ids, the chosen ticket types and seats, a booking mode and several boolean options. No
 * constructor is declared, so a new instance starts with null references, zero ints and false
 * flags until its setters are called.
 */
package com.garnolix.android.cmkpy.domain;

import java.util.ArrayList;
import java.util.List;

public class AddReserveToCart {
    private String UserSessionId;
    private int CinemaId;
    private int SessionId;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list also
     * change this request.
     */
    private List<TicketType> TicketTypes;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    private ArrayList<SelectedSeat> SelectedSeats;
    private boolean ReturnOrder;
    private boolean ReturnSeatData;
    private boolean ProcessOrderValue;
    /**
     * Plain int with no range check here; callers decide which values are meaningful.
     */
    private int BookingMode;
    private String OptionalClientId;
    private boolean UserSelectedSeatingSupported;
    /**
     * Has no accessor pair, so it keeps its default of false unless code writes the field
     * directly.
     */
    private boolean SkipAutoAllocation;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public int getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(int cinemaId) {
        CinemaId = cinemaId;
    }

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    public List<TicketType> getTicketTypes() {
        return TicketTypes;
    }

    public void setTicketTypes(List<TicketType> ticketTypes) {
        TicketTypes = ticketTypes;
    }

    public ArrayList<SelectedSeat> getSelectedSeats() {
        return SelectedSeats;
    }

    public void setSelectedSeats(ArrayList<SelectedSeat> selectedSeats) {
        SelectedSeats = selectedSeats;
    }

    public boolean isReturnOrder() {
        return ReturnOrder;
    }

    public void setReturnOrder(boolean returnOrder) {
        ReturnOrder = returnOrder;
    }

    public boolean isReturnSeatData() {
        return ReturnSeatData;
    }

    public void setReturnSeatData(boolean returnSeatData) {
        ReturnSeatData = returnSeatData;
    }

    public boolean isProcessOrderValue() {
        return ProcessOrderValue;
    }

    public void setProcessOrderValue(boolean processOrderValue) {
        ProcessOrderValue = processOrderValue;
    }

    public int getBookingMode() {
        return BookingMode;
    }

    public void setBookingMode(int bookingMode) {
        BookingMode = bookingMode;
    }

    public String getOptionalClientId() {
        return OptionalClientId;
    }

    public void setOptionalClientId(String optionalClientId) {
        OptionalClientId = optionalClientId;
    }

    public boolean isUserSelectedSeatingSupported() {
        return UserSelectedSeatingSupported;
    }

    public void setUserSelectedSeatingSupported(boolean userSelectedSeatingSupported) {
        UserSelectedSeatingSupported = userSelectedSeatingSupported;
    }
}
