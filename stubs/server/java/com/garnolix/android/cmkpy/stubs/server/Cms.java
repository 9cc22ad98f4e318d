package com.garnolix.android.cmkpy.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import static com.garnolix.android.cmkpy.stubs.server.Http.bool;
import static com.garnolix.android.cmkpy.stubs.server.Http.num;
import static com.garnolix.android.cmkpy.stubs.server.Http.obj;
import static com.garnolix.android.cmkpy.stubs.server.Http.str;

/**
 * Content service under /cms: entries {meta, fields} for the concession products, the promotions
 * and the tariff table, and the posters, product and promotion pictures.
 */
final class Cms {

    private final State state;
    private final Ticketing ticketing;

    Cms(State state, Ticketing ticketing) {
        this.state = state;
        this.ticketing = ticketing;
    }

    void handle(Http h) throws IOException {
        if (!h.method.equals("GET")) {
            throw new Http.Fail(405, "Only GET");
        }
        if (h.path.startsWith("/images/")) {
            String[] parts = h.path.split("/");
            String id = parts.length == 4 ? parts[3].replaceFirst("\\.jpg$", "") : "";
            boolean known = switch (parts[2]) {
                case "posters" -> state.films.containsKey(id);
                case "concessions" -> state.seed.getAsJsonArray("concessions").toString().contains("\"Id\":\"" + id + "\"");
                case "promotions" -> state.seed.getAsJsonArray("promotions").toString().contains("\"uuid\":\"" + id + "\"");
                default -> false;
            };
            if (!known) {
                throw new Http.Fail(404, "No such image");
            }
            h.png(h.path);
            return;
        }
        JsonArray entries = switch (h.path) {
            case "/products" -> products(h.need("connectapitoken").base());
            case "/promotions" -> promotions(h.param("theater"), h.base());
            case "/tariffs" -> tariffs();
            default -> throw new Http.Fail(404, "No such endpoint " + h.path);
        };
        h.json(obj("entries", entries));
    }

    private static JsonObject entry(String uuid, String name, JsonArray tags, JsonObject fields) {
        return obj("meta", obj("uuid", uuid, "name", name, "tags", tags), "fields", fields);
    }

    /** One product per concession item; its sku is the item's Id. */
    private JsonArray products(String base) {
        JsonArray entries = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("concessions")) {
            JsonObject item = e.getAsJsonObject();
            JsonArray images = new JsonArray();
            images.add(obj("url", base + "/cms/images/concessions/" + str(item, "Id") + ".jpg"));
            entries.add(entry("product-" + str(item, "Id"), str(item, "Description"), item.getAsJsonArray("cinemas"),
                    obj("sku", str(item, "Id"), "description", str(item, "ExtendedDescription"), "images", images)));
        }
        return entries;
    }

    /** Promotions running today, tagged "all" or with the asked cinema ("all" asks for every one). */
    private JsonArray promotions(String theater, String base) {
        JsonArray entries = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("promotions")) {
            JsonObject promo = e.getAsJsonObject();
            LocalDate start = state.day(num(promo, "startOffset"));
            LocalDate end = state.day(num(promo, "endOffset"));
            JsonArray tags = promo.getAsJsonArray("tags");
            if (!state.today.isBefore(start) && !state.today.isAfter(end)
                    && (theater.equals("all") || tags.toString().contains("\"all\"") || tags.toString().contains("\"" + theater + "\""))) {
                JsonArray covers = new JsonArray();
                covers.add(obj("url", base + "/cms/images/promotions/" + str(promo, "uuid") + ".jpg"));
                entries.add(entry(str(promo, "uuid"), str(promo, "name"), tags, obj("description", str(promo, "description"),
                        "conditions", str(promo, "conditions"), "startDate", start.toString(), "endDate", end.toString(),
                        "covers", covers)));
            }
        }
        return entries;
    }

    /** The public prices per weekday: a #dayselector and one .days table block per day. */
    private JsonArray tariffs() {
        StringBuilder select = new StringBuilder("<select id=\"dayselector\">");
        StringBuilder days = new StringBuilder();
        JsonObject groups = state.seed.getAsJsonObject("priceGroups");
        for (DayOfWeek day : DayOfWeek.values()) {
            String name = day.getDisplayName(TextStyle.FULL, new Locale("es"));
            boolean today = day == state.today.getDayOfWeek();
            select.append("<option value=\"day").append(day.getValue()).append(today ? "\" selected>" : "\">")
                    .append(name).append("</option>");
            days.append("<div class=\"days\" id=\"day").append(day.getValue()).append(today ? "\">" : "\" style=\"display:none\">");
            for (String group : groups.keySet()) {
                days.append("<table><tr class=\"header\"><th>").append(group).append("</th><th>Gs.</th></tr>");
                for (JsonElement e : groups.getAsJsonArray(group)) {
                    JsonObject type = e.getAsJsonObject();
                    if (ticketing.publicTariff(type, day)) {
                        days.append("<tr><td>").append(str(type, "Description")).append("</td><td>")
                                .append(String.format(Locale.GERMANY, "%,d", num(type, "PriceInCents") / 100)).append("</td></tr>");
                    }
                }
                days.append("</table>");
            }
            days.append("</div>");
        }
        JsonArray entries = new JsonArray();
        entries.add(entry("tariffs", "Tarifas", new JsonArray(),
                obj("description", select.append("</select>").append(days).toString())));
        return entries;
    }
}
