/*
 * Pairs a boolean flag with a member id, both set by the constructor and changeable afterwards
 * through the setters.
 */
package com.garnolix.android.cmkpy.domain;

public class GetBooking {

    private boolean ReturnTransactionStatusInfoIfSingleBookingMatch;
    private String MemberId;

    /**
     * returnCode fills ReturnTransactionStatusInfoIfSingleBookingMatch and userId fills MemberId;
     * with this constructor declared there is no no-argument one.
     */
    public GetBooking( boolean returnCode, String userId) {
        this.ReturnTransactionStatusInfoIfSingleBookingMatch = returnCode;
        this.MemberId = userId;
    }

    public boolean isReturnTransactionStatusInfoIfSingleBookingMatch() {
        return ReturnTransactionStatusInfoIfSingleBookingMatch;
    }

    public void setReturnTransactionStatusInfoIfSingleBookingMatch(boolean returnTransactionStatusInfoIfSingleBookingMatch) {
        ReturnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }
}
