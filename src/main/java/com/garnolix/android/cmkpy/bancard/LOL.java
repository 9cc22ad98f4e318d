/*
 * Declares an empty public class with no fields or methods.
 */
package com.garnolix.android.cmkpy.bancard;

public class LOL {
}
