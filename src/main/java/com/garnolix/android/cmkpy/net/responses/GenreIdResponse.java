/*
 * Holds a list of GenreId entries, each wrapping one string id stored in a field also named
 * GenreId.
 */
package com.garnolix.android.cmkpy.net.responses;

import java.util.ArrayList;

public class GenreIdResponse {

    private ArrayList<GenreId> value;

    public ArrayList<GenreId> getValue() {
        return value;
    }

    public void setValue(ArrayList<GenreId> value) {
        this.value = value;
    }

    /**
     * Declared non-static, so building one with new needs an enclosing GenreIdResponse instance.
     */
    public class GenreId {
        private String GenreId;

        public String getGenreId() {
            return GenreId;
        }

        public void setGenreId(String genreId) {
            GenreId = genreId;
        }
    }
}
