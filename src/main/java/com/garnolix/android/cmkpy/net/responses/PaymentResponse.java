package com.garnolix.android.cmkpy.net.responses;

/**
 * Answer of a card payment; no field of it is read.
 */
public class PaymentResponse {
}
