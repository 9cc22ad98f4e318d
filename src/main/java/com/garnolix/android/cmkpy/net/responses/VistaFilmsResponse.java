package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Film;

import java.util.ArrayList;

/**
 * Extends BaseResponse with a list of Film under value; the empty public constructor leaves that
 * list null.
 */
public class VistaFilmsResponse extends BaseResponse{
    private ArrayList<Film> value;

    public VistaFilmsResponse() {
    }

    public ArrayList<Film> getValue() {
        return value;
    }

    public void setValue(ArrayList<Film> value) {
        this.value = value;
    }
}
