/*
 * One service-charge line: quantity, unit price and total as nullable text.
 */
package com.garnolix.android.cmkpy.nottifica.domain

class ServiceCharge {
    var quantity: String? = null
    var total: String? = null
    var unitPrice: String? = null
}
