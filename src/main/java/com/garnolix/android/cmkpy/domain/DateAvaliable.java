package com.garnolix.android.cmkpy.domain;

/**
 * A date that has sessions, for the date picker.
 */
public class DateAvaliable {
    private String date;
    private boolean selected;

    public DateAvaliable(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
