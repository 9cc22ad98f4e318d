package com.garnolix.android.cmkpy.nottifica.responses

/**
 * The transaction the notification server opened for a payment.
 */
class GetTransactionResponse(var transaction: Transaction = Transaction()) {
    class Transaction(var id: Long = 0)
}
