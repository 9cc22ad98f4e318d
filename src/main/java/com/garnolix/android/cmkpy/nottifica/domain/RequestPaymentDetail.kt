package com.garnolix.android.cmkpy.nottifica.domain

/**
 * Body that attaches the payment detail to a transaction.
 */
class RequestPaymentDetail {
    var id: Long = 0
    var appIdentifier: String? = null
    var paymentDetail: PaymentDetail = PaymentDetail()
    var email: String? = null
}
