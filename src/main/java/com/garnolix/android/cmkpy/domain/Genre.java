package com.garnolix.android.cmkpy.domain;

/**
 * A film genre. No field of it is read.
 */
public class Genre {
}
