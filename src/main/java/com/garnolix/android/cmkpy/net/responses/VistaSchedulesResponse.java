package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Performance;

import java.util.ArrayList;

/**
 * Extends BaseResponse with a list of Performance under value; the empty public constructor leaves
 * that list null until set.
 */
public class VistaSchedulesResponse extends BaseResponse {
    private ArrayList<Performance> value;

    public VistaSchedulesResponse() {
    }

    public ArrayList<Performance> getValue() {
        return value;
    }

    public void setValue(ArrayList<Performance> value) {
        this.value = value;
    }
}
