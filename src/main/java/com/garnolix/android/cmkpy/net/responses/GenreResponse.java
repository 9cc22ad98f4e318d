package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Genre;

import java.util.ArrayList;

/**
 * Wraps a list of Genre under the field value; the list is null until set, not empty.
 */
public class GenreResponse {

    private ArrayList<Genre> value;

    public ArrayList<Genre> getValue() {
        return value;
    }

    public void setValue(ArrayList<Genre> value) {
        this.value = value;
    }
}
