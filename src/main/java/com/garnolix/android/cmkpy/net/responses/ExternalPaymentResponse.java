package com.garnolix.android.cmkpy.net.responses;

/**
 * Wraps a single int Result, which reads 0 when never set.
 */
public class ExternalPaymentResponse {

    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }
}
