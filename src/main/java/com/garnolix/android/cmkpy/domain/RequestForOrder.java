package com.garnolix.android.cmkpy.domain;

/**
 * Which passes the completed order should come with.
 */
public class RequestForOrder {
    private boolean IncludeApplePassBook;
    private boolean IncludeICal;

    public RequestForOrder(boolean includeApplePassBook, boolean includeICal) {
        IncludeApplePassBook = includeApplePassBook;
        IncludeICal = includeICal;
    }
}
