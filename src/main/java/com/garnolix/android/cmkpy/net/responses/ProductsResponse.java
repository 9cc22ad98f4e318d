package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries;

import java.util.List;

/**
 * Content entries (products, promotions or tariffs) under the key entries.
 */
public class ProductsResponse {
    private List<Entries> entries;

    public List<Entries> getEntries() {
        return entries;
    }
}
