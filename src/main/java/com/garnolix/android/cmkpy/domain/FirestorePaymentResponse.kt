/*
 * Holds four lateinit strings; reading any before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.garnolix.android.cmkpy.domain

class FirestorePaymentResponse {

    lateinit var email: String

    lateinit var code: String

    lateinit var userId: String

    lateinit var transactionResponse: String

}
