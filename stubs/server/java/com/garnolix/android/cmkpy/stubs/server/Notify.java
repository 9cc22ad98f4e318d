package com.garnolix.android.cmkpy.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.garnolix.android.cmkpy.stubs.server.Http.num;
import static com.garnolix.android.cmkpy.stubs.server.Http.obj;
import static com.garnolix.android.cmkpy.stubs.server.Http.str;

/**
 * Notification service under /notify: remote settings, device installations and push tokens,
 * topic groups, the notification inbox, e-mails and the payment transaction log. Business
 * outcomes travel in the body as {success, status, message}, with HTTP 200.
 */
final class Notify {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> STATES =
            List.of("pending", "approved", "confirmed", "error", "rejected", "refund", "error_refund");

    private final State state;
    private final Map<String, Installation> installations = new LinkedHashMap<>();
    /** Client address to the last MAC asked for in vain: the installation it creates next gets it. */
    private final Map<String, String> unknownMacs = new HashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private final Map<Long, JsonObject> transactions = new LinkedHashMap<>();

    static final class Installation {
        String id;
        String mac;
        String token;
        String platform;
        final Set<String> groups = new LinkedHashSet<>();
        final Set<Long> read = new HashSet<>();
        final Set<Long> deleted = new HashSet<>();
    }

    /** A notification for every installation (group null) or for the members of one group. */
    static final class Note {
        long id;
        String group;
        LocalDateTime start;
        JsonObject data;
    }

    Notify(State state) {
        this.state = state;
        for (JsonElement e : state.seed.getAsJsonArray("notifications")) {
            JsonObject data = e.getAsJsonObject().deepCopy();
            note(null, state.day(num(data, "startOffset")).atTime(10, 0), data).data.remove("startOffset");
        }
    }

    /** The e-mails sent so far, in order, for tests to check. */
    List<JsonObject> mails() {
        return state.mails;
    }

    Set<String> groups(String installationId) {
        Installation installation = installations.get(installationId);
        return installation == null ? Set.of() : new LinkedHashSet<>(installation.groups);
    }

    private static JsonObject ok(Object... pairs) {
        JsonObject reply = obj(pairs);
        reply.addProperty("success", true);
        reply.addProperty("status", 200);
        reply.addProperty("message", "OK");
        return reply;
    }

    /** The payment transactions logged so far, each with the states it went through. */
    java.util.Collection<JsonObject> transactions() {
        return transactions.values();
    }

    private static JsonObject fail(int status, String message) {
        return obj("success", false, "status", status, "message", message);
    }

    void handle(Http h) throws IOException {
        if (h.method.equals("GET") && h.path.startsWith("/images/")) {
            if (!state.seed.getAsJsonArray("images").toString().contains("\"" + h.path.substring(8) + "\"")) {
                throw new Http.Fail(404, "No such image");
            }
            h.png(h.path);
            return;
        }
        if (h.method.equals("GET") && h.path.equals("/installations/new")) {
            h.json(ok("installation_id", install(null, h).id));
            return;
        }
        h.need("X-Auth-Token");
        JsonObject reply = switch (h.method + " " + h.path) {
            case "GET /settings" -> settings(h);
            case "GET /installations/by-mac" -> byMac(h.need("Accept"));
            case "POST /installations" -> ok("installation_id", install(str(h.need("Accept").json(), "platform"), h).id);
            case "POST /devices" -> registerDevice(h.json());
            case "GET /notifications" -> inbox(h, false);
            case "GET /notifications/count" -> inbox(h, true);
            case "PUT /notifications/read" -> mark(h.json(), false);
            case "PUT /notifications/delete" -> mark(h.json(), true);
            case "POST /groups/subscribe", "POST /push/automatic" -> subscribe(h.json());
            case "POST /groups/unsubscribe" -> unsubscribe(h.json());
            case "POST /subscriptions/movie" -> subscribeMovie(h.json());
            case "POST /mail/reserve", "POST /mail/concessions" -> mail(h.json());
            case "POST /transactions" -> newTransaction(h.json());
            case "PUT /transactions/state" -> transactionState(h.json());
            case "PATCH /transactions/detail" -> detail(h.need("Accept").json());
            case "POST /transactions/refund-mail" -> refundMail(h.need("Accept").json());
            case "POST /surveys", "POST /surveys/answers" -> survey(h.json());
            default -> throw new Http.Fail(404, "No such endpoint " + h.method + " " + h.path);
        };
        h.json(reply);
    }

    /** The settings rows of the company; "{base}" in values and pictures becomes this server's root. */
    private JsonObject settings(Http h) {
        h.param("app_identifier");
        if (!h.param("company_id").equals(str(state.seed.getAsJsonObject("company"), "id"))) {
            return fail(404, "Unknown company");
        }
        JsonArray rows = JsonParser.parseString(Http.GSON.toJson(state.seed.getAsJsonArray("settings"))
                .replace("{base}", h.base())).getAsJsonArray();
        long id = 0;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (!row.has("pictures")) {
                row.add("pictures", new JsonArray());
            }
            row.addProperty("id", ++id);
            row.addProperty("image_type", row.getAsJsonArray("pictures").size() > 0);
        }
        return obj("settings", rows);
    }

    private Installation install(String platform, Http h) {
        Installation installation = new Installation();
        installation.id = "inst-" + state.next();
        installation.platform = platform;
        installation.mac = unknownMacs.remove(h.exchange.getRemoteAddress().getAddress().getHostAddress());
        installations.put(installation.id, installation);
        return installation;
    }

    private JsonObject byMac(Http h) {
        String mac = h.query.get("mac");
        for (Installation installation : installations.values()) {
            if (mac != null && mac.equalsIgnoreCase(installation.mac)) {
                return ok("installation_id", installation.id);
            }
        }
        if (mac != null) {
            unknownMacs.put(h.exchange.getRemoteAddress().getAddress().getHostAddress(), mac);
        }
        return fail(404, "No installation with that MAC");
    }

    private JsonObject registerDevice(JsonObject body) {
        Installation installation = installations.get(str(body, "installation_id"));
        if (installation == null) {
            return fail(404, "Unknown installation");
        }
        if (str(body, "token") == null || str(body, "token").isEmpty()) {
            return fail(422, "A push token is required");
        }
        installation.token = str(body, "token");
        installation.platform = str(body, "platform");
        return ok();
    }

    private Note note(String group, LocalDateTime start, JsonObject data) {
        Note note = new Note();
        note.id = state.next();
        note.group = group;
        note.start = start;
        note.data = data;
        notes.add(note);
        return note;
    }

    private boolean visible(Note note, Installation installation) {
        return (note.group == null || installation.groups.contains(note.group))
                && !note.start.isAfter(LocalDateTime.now()) && !installation.deleted.contains(note.id);
    }

    /** The installation's notifications, newest first, or just the unread count as badge. */
    private JsonObject inbox(Http h, boolean count) {
        Installation installation = installations.get(h.param("installation_id"));
        h.param("app_id");
        if (installation == null) {
            return fail(404, "Unknown installation");
        }
        JsonArray list = new JsonArray();
        int unread = 0;
        for (Note note : notes.stream().sorted(Comparator.comparing((Note n) -> n.start).reversed()).toList()) {
            if (visible(note, installation)) {
                boolean read = installation.read.contains(note.id);
                unread += read ? 0 : 1;
                JsonObject data = JsonParser.parseString(note.data.toString().replace("{base}", h.base())).getAsJsonObject();
                data.addProperty("id", note.id);
                data.addProperty("start_date", DATE.format(note.start));
                data.addProperty("read", read);
                list.add(obj("notification", data, "read", read));
            }
        }
        return count ? ok("badge", unread) : ok("group_by_notifications", list);
    }

    /** The id is a notification id, or a film tag naming all its notifications. */
    private JsonObject mark(JsonObject body, boolean delete) {
        Installation installation = installations.get(str(body, "installation_id"));
        if (installation == null) {
            return fail(404, "Unknown installation");
        }
        String id = str(body, "id");
        boolean found = false;
        for (Note note : notes) {
            if (visible(note, installation) && (String.valueOf(note.id).equals(id) || (id != null && id.equals(str(note.data, "tag_name"))))) {
                (delete ? installation.deleted : installation.read).add(note.id);
                found = true;
            }
        }
        return found ? ok() : fail(404, "Unknown notification");
    }

    private static LocalDateTime start(String date) {
        return date.length() > 10 ? LocalDateTime.parse(date, DATE) : LocalDate.parse(date).atStartOfDay();
    }

    /** Subscribes to each group; a group's scheduled notification reaches its members from its start date. */
    private JsonObject subscribe(JsonObject body) {
        Installation installation = installations.get(str(body, "installation_id"));
        if (installation == null) {
            return fail(404, "Unknown installation");
        }
        JsonArray groups = body.getAsJsonArray("groups");
        if (groups == null || groups.size() == 0) {
            return fail(422, "No groups");
        }
        for (JsonElement e : groups) {
            JsonObject group = e.getAsJsonObject();
            String name = str(group, "name");
            installation.groups.add(name);
            JsonObject scheduled = group.getAsJsonObject("notification");
            if (scheduled != null && notes.stream().noneMatch(n -> name.equals(n.group)
                    && str(scheduled, "title").equals(str(n.data, "title")))) {
                note(name, start(str(scheduled, "start_date")), obj("name", name, "title", str(scheduled, "title"),
                        "message", str(scheduled, "message"), "tag_name", str(group, "tag_name"),
                        "pictures", new JsonArray(), "videos", new JsonArray()));
            }
        }
        return ok();
    }

    private JsonObject unsubscribe(JsonObject body) {
        Installation installation = installations.get(str(body, "installation_id"));
        if (installation == null) {
            return fail(404, "Unknown installation");
        }
        body.getAsJsonArray("groups").forEach(g -> installation.groups.remove(g.getAsString()));
        return ok();
    }

    private JsonObject subscribeMovie(JsonObject body) {
        Installation installation = installations.get(str(body, "installation_id"));
        if (installation == null) {
            return fail(404, "Unknown installation");
        }
        installation.groups.add(str(body, "group_name"));
        return ok();
    }

    private JsonObject mail(JsonObject body) {
        if (str(body, "email") == null || str(body, "email").isEmpty()) {
            throw new Http.Fail(422, "An e-mail address is required");
        }
        state.mails.add(body);
        return obj("message", "Mail sent to " + str(body, "email"));
    }

    private JsonObject newTransaction(JsonObject body) {
        if (str(body, "email") == null) {
            return fail(422, "An e-mail address is required");
        }
        long id = state.next();
        JsonObject transaction = body.deepCopy();
        transaction.add("states", new JsonArray());
        transactions.put(id, transaction);
        return ok("transaction", obj("id", id));
    }

    private JsonObject transactionState(JsonObject body) {
        JsonObject transaction = transactions.get(body.get("transactionId").getAsLong());
        if (transaction == null) {
            return fail(404, "Unknown transaction");
        }
        if (!str(transaction, "email").trim().equalsIgnoreCase(String.valueOf(str(body, "email")).trim())) {
            return fail(403, "The transaction belongs to another e-mail");
        }
        if (!STATES.contains(str(body, "state"))) {
            return fail(422, "Unknown state");
        }
        transaction.getAsJsonArray("states").add(str(body, "state"));
        return ok();
    }

    private JsonObject detail(JsonObject body) {
        JsonObject transaction = transactions.get(body.get("id").getAsLong());
        if (transaction == null) {
            return fail(404, "Unknown transaction");
        }
        transaction.add("paymentDetail", body.get("paymentDetail"));
        return ok();
    }

    private JsonObject refundMail(JsonObject body) {
        JsonObject transaction = transactions.get(body.get("id").getAsLong());
        int template = num(body, "template");
        if (transaction == null) {
            return fail(404, "Unknown transaction");
        }
        if (template < 3001 || template > 3003) {
            return fail(422, "Unknown template");
        }
        state.mails.add(body);
        return ok();
    }

    private JsonObject survey(JsonObject body) {
        if (!installations.containsKey(str(body, "installation_id"))) {
            return fail(404, "Unknown installation");
        }
        return ok();
    }
}
