package com.garnolix.android.cmkpy.net.responses;

/**
 * Ticketing answer: Result 0 means done, any other code comes with ErrorDescription.
 */
public class BaseResponseVista {
    private int Result;
    public String ErrorDescription;

    public int getResult() {
        return Result;
    }
}
