package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.FilmByCity;

import java.util.ArrayList;

/**
 * Carries a list of FilmByCity under value; the field is package-visible, so code in this package
 * can read it directly.
 */
public class GetFilmsByCityResponse {

    ArrayList<FilmByCity> value;


    public ArrayList<FilmByCity> getValue() {
        return value;
    }

    public void setValue(ArrayList<FilmByCity> value) {
        this.value = value;
    }
}
