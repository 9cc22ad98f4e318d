/*
 * Holds a payment's request and response text, with an optional version and date.
 */
package com.garnolix.android.cmkpy.domain

class FirestoreOrderPayment {
    var currentVersion: String? = null
    var date: String? = null
    lateinit var request: String
    lateinit var response: String
}
