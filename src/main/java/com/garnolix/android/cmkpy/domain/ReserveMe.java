package com.garnolix.android.cmkpy.domain;

/**
 * A reservation of the member. No field of it is read.
 */
public class ReserveMe {
}
