/*
 * Ticket side of a payment; every field is optional text, chairs included.
 */
package com.garnolix.android.cmkpy.nottifica.domain

class TicketDetail {
    var theater: String? = null
    var movie: String? = null
    var date: String? = null
    var room: String? = null
    var chairs: String? = null
}
