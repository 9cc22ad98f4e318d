/*
 * A plain mutable holder for one payment's inputs, read by BanCardPayment's request builders.
 */
package com.garnolix.android.cmkpy.payment

class PaymentInfoBanCard {
    var description: String = ""
    var amount: String = ""
    var processIdentifier: String = ""
    var alistToken: String = ""
    var numberOfPayment: Int = 0
    var aditionalData: String? =""
}
