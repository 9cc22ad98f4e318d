package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Promotion;

import java.util.List;

/**
 * Holds a List of Promotion under promotions; there is no setter, so only a field-setting reader
 * fills it.
 */
public class PromotionsResponse {

    private List<Promotion> promotions;

    public List<Promotion> getPromotions() {
        return promotions;
    }
}
