package com.garnolix.android.cmkpy.domain;

/**
 * A tariff post of a theater. No field of it is read.
 */
public class TheaterTariff {
}
