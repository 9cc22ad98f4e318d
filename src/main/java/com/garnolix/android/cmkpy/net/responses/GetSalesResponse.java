package com.garnolix.android.cmkpy.net.responses;

import java.util.List;

/**
 * Wraps a list of strings under sales; it is null until set, not an empty list.
 */
public class GetSalesResponse extends BaseResponse{

    List<String> sales;

    public List<String> getSales() {
        return sales;
    }

    public void setSales(List<String> sales) {
        this.sales = sales;
    }
}
