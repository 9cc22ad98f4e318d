package com.garnolix.android.cmkpy.domain;

/**
 * A seat chosen for the order: its position with the area category.
 */
public class SelectedSeat extends Position {
    private String AreaCategoryCode;
}
