package com.garnolix.android.cmkpy.domain;

/**
 * Customer data of a completed order. No field of it is read.
 */
public class CustomerInfor {
}
