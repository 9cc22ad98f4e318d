package com.garnolix.android.cmkpy.nottifica.domain

/**
 * States of a payment transaction, with the text sent for each.
 */
enum class State(val state: String) {
    PENDING("pending"),
    APPROVED("approved"),
    CONFIRMED("confirmed"),
    ERROR("error"),
    REJECTED("rejected"),
    REFUND("refund"),
    ERROR_REFUND("error_refund")
}
