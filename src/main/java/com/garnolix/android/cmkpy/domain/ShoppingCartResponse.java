package com.garnolix.android.cmkpy.domain;

import com.garnolix.android.cmkpy.net.responses.OrderTicketsResponse;

/**
 * The open order after concessions were added.
 */
public class ShoppingCartResponse extends OrderTicketsResponse {

    public String getErrorDescription() {
        return ErrorDescription;
    }
}
