package com.garnolix.android.cmkpy.domain;

import java.util.ArrayList;

/**
 * A row of a seat area; a row without PhysicalName is a spacer.
 */
public class Row {
    private String PhysicalName;
    private ArrayList<Seat> Seats;

    public String getPhysicalName() {
        return PhysicalName;
    }

    public ArrayList<Seat> getSeats() {
        return Seats;
    }

    public void setSeats(ArrayList<Seat> seats) {
        Seats = seats;
    }
}
