package com.garnolix.android.cmkpy.util;

import com.garnolix.android.cmkpy.domain.FilmByCity;

import java.util.ArrayList;

/**
 * The films (with sessions) last loaded for the current city, kept for screens opened from a
 * notification.
 */
public class FilmsUtils {

    private static ArrayList<FilmByCity> filmByCities = new ArrayList<>();

    public static ArrayList<FilmByCity> getFilmByCities() {
        return filmByCities;
    }

    public static void setFilmByCities(ArrayList<FilmByCity> films) {
        filmByCities = films == null ? new ArrayList<FilmByCity>() : films;
    }
}
