package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Ticket;

import java.util.ArrayList;

/**
 * Ticket types of a session, under the key Tickets.
 */
public class VistaTicketsResponse extends BaseResponseVista {
    private ArrayList<Ticket> Tickets;

    public ArrayList<Ticket> getTickets() {
        return Tickets;
    }
}
