package com.garnolix.android.cmkpy.domain;

/**
 * A seat chosen for the order: its position with the area category.
 */
public class SelectedSeat extends Position {
    private String AreaCategoryCode;

    public SelectedSeat(String areaCategoryCode, Position position) {
        super(position);
        AreaCategoryCode = areaCategoryCode;
    }
}
