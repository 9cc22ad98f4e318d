package com.garnolix.android.cmkpy.net.responses;

import com.google.gson.annotations.Expose;

public class CurrentTimeResponse extends BaseResponse{

    /**
     * The JSON key is the field name, time_now.
     */
    @Expose
    public String time_now;
}
