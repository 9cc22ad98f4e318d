/*
 * One product line of a payment; every value is nullable text.
 */
package com.garnolix.android.cmkpy.nottifica.domain

class ProductPayment {
    var name: String? = null
    var quantity: String? = null
    var unitPrice: String? = null
    var total: String? = null
}
