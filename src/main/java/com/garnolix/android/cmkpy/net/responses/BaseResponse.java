package com.garnolix.android.cmkpy.net.responses;

/**
 * Base class for Response.
 */
public abstract class BaseResponse {
}
