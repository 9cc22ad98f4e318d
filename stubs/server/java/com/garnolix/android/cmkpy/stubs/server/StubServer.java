package com.garnolix.android.cmkpy.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's servers, all on one port of the loopback address: the ticketing service
 * (/ticketing), the notification service (/notify), the content service (/cms) and the bank
 * gateway (/vpos/api/0.3). Its state lives in memory, seeded from seed.json on the class path, and
 * every answer is worked out from the requests and that state. Tests start it in-process with
 * {@code start(0)} and point the app's server_url at http://127.0.0.1:port/; {@code main} runs it alone.
 */
public final class StubServer {

    private final State state = new State();
    private final Ticketing ticketing = new Ticketing(state);
    private final Notify notify = new Notify(state);
    private final Cms cms = new Cms(state, ticketing);
    private final Bank bank = new Bank(state);
    private HttpServer server;

    /** Starts listening; port 0 takes any free port. Returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bank gateway, whose approvals only tests grant. */
    public Bank bank() {
        return bank;
    }

    /** Moves the ticketing service's clock forward, as if that much time had passed. */
    public void advance(java.time.Duration time) {
        synchronized (state) {
            state.clock = java.time.Clock.offset(state.clock, time);
        }
    }

    /** The e-mails the servers were asked to send, oldest first. */
    public List<JsonObject> mails() {
        synchronized (state) {
            return new ArrayList<>(notify.mails());
        }
    }

    /** The notification groups the installation is subscribed to. */
    public Set<String> groups(String installationId) {
        synchronized (state) {
            return notify.groups(installationId);
        }
    }

    /** The payment transactions logged on the notification service, oldest first. */
    public List<JsonObject> transactions() {
        synchronized (state) {
            return new ArrayList<>(notify.transactions());
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Http h = null;
        try {
            synchronized (state) {
                if (path.startsWith("/ticketing/")) {
                    ticketing.handle(h = new Http(exchange, path.substring("/ticketing".length())));
                } else if (path.startsWith("/notify/")) {
                    notify.handle(h = new Http(exchange, path.substring("/notify".length())));
                } else if (path.startsWith("/cms/")) {
                    cms.handle(h = new Http(exchange, path.substring("/cms".length())));
                } else if (path.startsWith("/vpos/api/0.3/")) {
                    bank.handle(h = new Http(exchange, path.substring("/vpos/api/0.3".length())));
                } else {
                    (h = new Http(exchange, path)).json(404, Http.obj("message", "No such service"));
                }
            }
        } catch (Http.Fail fail) {
            h.json(fail.status, fail.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            h.json(500, Http.obj("message", e.toString()));
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in servers on http://127.0.0.1:" + port + "/");
    }
}
