/*
 * Fixed set of three suggestion type constants, with no behavior attached.
 */
package com.garnolix.android.cmkpy.ui;

public enum SuggestionType {
    XD,DBOX,XDDBOX
}
