package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Order;

/**
 * The session's open order after tickets were added or removed.
 */
public class OrderTicketsResponse extends BaseResponseVista {
    private Order Order;

    public Order getOrder() {
        return Order;
    }
}
