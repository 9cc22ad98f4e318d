/*
 * Gson model for a booking lookup: ResultCode becomes an Integer, SingleBookingMatch a nested
 * SingleBookingMatch object, and BookingSearchResults is left untyped. Each field maps by its
 * @SerializedName key and is null when that key is absent; the accessors only store and return
 * values.
 */
package com.garnolix.android.cmkpy.net.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingResponse {

    /**
     * Typed Object, so Gson fills it with generic values: a JSON array becomes an ArrayList and a
     * JSON object a LinkedTreeMap.
     */
    @SerializedName("BookingSearchResults")
    @Expose
    private Object bookingSearchResults;
    /**
     * Boxed, so it is null when missing; unboxing it to int without a check throws
     * NullPointerException.
     */
    @SerializedName("ResultCode")
    @Expose
    private Integer resultCode;
    @SerializedName("SingleBookingMatch")
    @Expose
    private SingleBookingMatch singleBookingMatch;

    /**
     * 
     * @return
     *     The bookingSearchResults
     */
    public Object getBookingSearchResults() {
        return bookingSearchResults;
    }

    /**
     * 
     * @param bookingSearchResults
     *     The BookingSearchResults
     */
    public void setBookingSearchResults(Object bookingSearchResults) {
        this.bookingSearchResults = bookingSearchResults;
    }

    /**
     * 
     * @return
     *     The resultCode
     */
    public Integer getResultCode() {
        return resultCode;
    }

    /**
     * 
     * @param resultCode
     *     The ResultCode
     */
    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * 
     * @return
     *     The singleBookingMatch
     */
    public SingleBookingMatch getSingleBookingMatch() {
        return singleBookingMatch;
    }

    /**
     * 
     * @param singleBookingMatch
     *     The SingleBookingMatch
     */
    public void setSingleBookingMatch(SingleBookingMatch singleBookingMatch) {
        this.singleBookingMatch = singleBookingMatch;
    }

}
