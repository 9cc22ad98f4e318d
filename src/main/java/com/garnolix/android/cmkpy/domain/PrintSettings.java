package com.garnolix.android.cmkpy.domain;

/**
 * Print options of a completed order. No field of it is read.
 */
public class PrintSettings {
}
