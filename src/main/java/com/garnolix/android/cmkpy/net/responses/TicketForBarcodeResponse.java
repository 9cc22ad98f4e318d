package com.garnolix.android.cmkpy.net.responses;

/**
 * Tickets a voucher barcode gives; the same Result and Tickets keys as a ticket-type answer.
 */
public class TicketForBarcodeResponse extends VistaTicketsResponse {
}
