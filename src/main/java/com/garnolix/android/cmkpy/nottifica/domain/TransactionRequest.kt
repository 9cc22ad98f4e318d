/*
 * Mutable body whose transactionId starts at 0 and whose transactionData starts as an empty
 * instance, so only its string fields can be null.
 */
package com.garnolix.android.cmkpy.nottifica.domain

/**
 * Body of a transaction state change.
 */
class TransactionRequest {
    var email: String? = null
    var transactionId: Long = 0
    var state: String? = null
    var firebaseIdentifier: String? = null
    var platform: String? = null
    var transactionData: TransactionData = TransactionData()
}
