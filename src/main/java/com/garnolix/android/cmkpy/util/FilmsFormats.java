package com.garnolix.android.cmkpy.util;

public class FilmsFormats {

    /** Seat types a session can offer; the names are passed around as text. */
    public enum SeatsType {
        GENERAL, DBOX, PREMIER, BISTRO
    }
}
