package com.garnolix.android.cmkpy.domain;

/**
 * A theater id with whether it is a favourite, to sort favourites first.
 */
public class TheaterFav {
    private boolean fav;
    private String id;

    public TheaterFav(boolean fav, String id) {
        this.fav = fav;
        this.id = id;
    }

    public boolean isFav() {
        return fav;
    }

    public String getId() {
        return id;
    }
}
