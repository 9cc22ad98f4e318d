package com.garnolix.android.cmkpy.domain;

/**
 * A concession line of a purchase e-mail. No field of it is read.
 */
public class Candy {
}
