/*
 * Three sections, each created empty so none is ever null.
 */
package com.garnolix.android.cmkpy.nottifica.domain

class PaymentDetail {
    var transactionDetail: TransactionDetail = TransactionDetail()
    var ticketDetail: TicketDetail = TicketDetail()
    var paymentDetails: PaymentDetails = PaymentDetails()
}
