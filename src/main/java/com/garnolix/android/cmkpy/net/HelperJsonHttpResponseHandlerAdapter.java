/*
 * Turns failed JSON HTTP requests into WebEvent.OnErrorResponse events on the application event
 * bus, tagged with the request type given at construction. All three failure overloads end in the
 * JSONObject one, which runs the superclass handling first and then posts. Only the tag travels in
 * the event; status code, headers and body are not passed on. Success callbacks and response
 * parsing behave as in JsonHttpResponseHandler.
 */
package com.garnolix.android.cmkpy.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.events.WebEvent;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperJsonHttpResponseHandlerAdapter extends JsonHttpResponseHandler {
    
    /**
     * Set once in the constructor and copied into every error event, so subscribers can tell which
     * request failed.
     */
    private String requestType;
    
    public HelperJsonHttpResponseHandlerAdapter(String type) {
        super();

        requestType = type;
    }

    @Override
    protected Object parseResponse(byte[] rawJsonData) throws JSONException {
        return super.parseResponse(rawJsonData);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        
        WebEvent.OnErrorResponse error = new WebEvent.OnErrorResponse();
        error.setRequestType(requestType);
        
        CinemarkApplication.getEventBus().post(error);
        
    }

    // A failure whose body is a JSON array or plain text posts the same event.
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        // The cast selects the JSONObject overload; a bare null would match both JSON overloads
        // and fail to compile.
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
