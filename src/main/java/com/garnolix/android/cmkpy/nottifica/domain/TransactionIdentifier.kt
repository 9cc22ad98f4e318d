package com.garnolix.android.cmkpy.nottifica.domain

/**
 * Body that opens a transaction for a payment.
 */
class TransactionIdentifier {
    var email: String? = null
    var service: String? = null
    var firebase_identifier: String? = null
}
