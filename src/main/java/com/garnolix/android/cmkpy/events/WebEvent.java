/*
 * Groups empty BaseWebEvent subclasses, so each outcome of a web request has its own type while
 * sharing the same fields.
 */
package com.garnolix.android.cmkpy.events;

public class WebEvent {
    public static class OnSuccessFullResponse extends BaseWebEvent {
    }

    public static class OnUnsuccessFullResponse extends BaseWebEvent {
    }

    //An error was occurred on servers
    public static class OnServerError extends BaseWebEvent {
    }

    public static class UnsucessfullResponse extends BaseWebEvent {
    }

    public static class OnErrorResponse extends BaseWebEvent {
    }
}
