/*
 * Request settings for a concession order, most of them with defaults; the three lateinit fields
 * must be set before they are read, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.garnolix.android.cmkpy.domain

class ConcessionOrder {
    var ReturnOrder : Boolean = true
    var ProcessOrderValue : Boolean = true
    var ReturnSeatData : Boolean = true
    var ReturnDiscountInfo : Boolean = true
    var OptionalClientId : String = "203.0.113.125"
    var OptionalClientClass : String = "WWW"
    var UserSelectedSeatingSupported : Boolean = false
    var SkipAutoAllocation : Boolean = false
    lateinit var CinemaId : String
    lateinit var UserSessionId : String
    lateinit var Concessions : ArrayList<ConcessionItemOrder>
}
