package com.garnolix.android.cmkpy.domain;

import java.util.ArrayList;

/**
 * Model Session With Format
 */
public class SessionWithFormat {
    /**
     * These fields are package-private with no accessors, so only same-package code or reflection
     * reaches them.
     */
    ArrayList<String> formats;
    ArrayList<Session> sessions;
}
