/*
 * Carries a booking id and cinema id; the single-match status flag starts true.
 */
package com.garnolix.android.cmkpy.domain

class GetBookingAlone(var BookingId: String,
                      var CinemaId: String) {
    var ReturnTransactionStatusInfoIfSingleBookingMatch = true
}
