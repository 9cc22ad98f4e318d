/*
 * Shared payload for web events: a BaseResponse, a request type string and an error message, each
 * read and set through plain accessors. The WebEvent subclasses add no fields of their own.
 */
package com.garnolix.android.cmkpy.events;

import com.garnolix.android.cmkpy.net.responses.BaseResponse;

public class BaseWebEvent {
    private BaseResponse baseResponse;
    private String requestType;
    private String responseError;

    public String getResponseError() {
        return responseError;
    }

    public void setResponseError(String responseError) {
        this.responseError = responseError;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }

    public void setBaseResponse(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
    }
}
