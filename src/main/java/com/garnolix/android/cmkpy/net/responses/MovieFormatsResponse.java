package com.garnolix.android.cmkpy.net.responses;

import com.google.gson.annotations.SerializedName;
import com.garnolix.android.cmkpy.domain.MovieFormat;

import java.util.ArrayList;

public class MovieFormatsResponse {

    /**
     * Read from the JSON key value; the m prefix is Java-side only.
     */
    @SerializedName("value")
    private ArrayList<MovieFormat> mFormatList;

    public ArrayList<MovieFormat> getmFormatList() {
        return mFormatList;
    }
}
