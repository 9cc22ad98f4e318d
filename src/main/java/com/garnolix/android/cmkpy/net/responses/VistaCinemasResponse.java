package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Theater;

import java.util.ArrayList;

/**
 * Extends BaseResponse with a list of Theater under value; the empty public constructor leaves
 * that list null.
 */
public class VistaCinemasResponse extends BaseResponse {
    private ArrayList<Theater> value;

    public VistaCinemasResponse() {
    }

    public ArrayList<Theater> getValue() {
        return value;
    }

    public void setValue(ArrayList<Theater> value) {
        this.value = value;
    }
}
