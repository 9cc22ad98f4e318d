/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.garnolix.android.cmkpy.nottifica.domain;

public class TransactionData {
}
