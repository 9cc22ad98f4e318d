package com.garnolix.android.cmkpy.nottifica.domain

/**
 * Amounts are already formatted as money text.
 */
class PaymentDetails {
    var products: List<ProductPayment> = emptyList()
    var serviceCharge: List<ServiceCharge> = emptyList()
    var total: String? = null
    var subtotal: String? = null
    var duties: String? = null
}
