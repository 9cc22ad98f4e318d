package com.garnolix.android.cmkpy.net.responses;

/**
 * Holds a single private string field named message.
 */
public class ReportMailResponse {

    private String message;
}
