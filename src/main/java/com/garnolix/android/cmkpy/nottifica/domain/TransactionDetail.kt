/*
 * Card and code data of a payment, all nullable text, unset until filled.
 */
package com.garnolix.android.cmkpy.nottifica.domain

class TransactionDetail {
    var payMethod: String? = null
    var card: String? = null
    var transactionCode: String? = null
    var authCode: String? = null
    var referenceCode: String? = null
}
