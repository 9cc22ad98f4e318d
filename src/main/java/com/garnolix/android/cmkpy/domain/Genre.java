package com.garnolix.android.cmkpy.domain;

/**
 * A film genre, as the ticketing server lists the genres of a film.
 */
public class Genre {

    private String Name;

    public String getName() {
        return Name;
    }
}
