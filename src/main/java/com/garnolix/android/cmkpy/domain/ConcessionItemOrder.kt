/*
 * One concession line of an order; the variable price defaults to null.
 */
package com.garnolix.android.cmkpy.domain

class ConcessionItemOrder(var Quantity : Int, var ItemId : String, var VariablePriceInCents : Int? = null){
    var RecognitionSequenceNumber: Int = 0
}
