package com.garnolix.android.cmkpy.net.responses;

/**
 * Extends BaseResponseVista with four string fields, each with a plain getter and setter. The
 * booking and transaction numbers are kept as text, so callers that need numbers must parse them
 * and handle null first.
 */
public class ReportPaymentResponse extends BaseResponseVista {
    private String VistaBookingId;
    private String VistaBookingNumber;
    private String VistaTransNumber;
    /**
     * This is a String field, not java.io.PrintStream; it holds whatever text arrives under that
     * name.
     */
    private String PrintStream;

    public String getVistaBookingId() {
        return VistaBookingId;
    }

    public void setVistaBookingId(String vistaBookingId) {
        VistaBookingId = vistaBookingId;
    }

    public String getVistaBookingNumber() {
        return VistaBookingNumber;
    }

    public void setVistaBookingNumber(String vistaBookingNumber) {
        VistaBookingNumber = vistaBookingNumber;
    }

    public String getVistaTransNumber() {
        return VistaTransNumber;
    }

    public void setVistaTransNumber(String vistaTransNumber) {
        VistaTransNumber = vistaTransNumber;
    }

    public String getPrintStream() {
        return PrintStream;
    }

    public void setPrintStream(String printStream) {
        PrintStream = printStream;
    }
}
