package com.garnolix.android.cmkpy.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garnolix.android.cmkpy.stubs.server.Http.str;

/**
 * In-memory state of the stand-in servers, seeded from data/seed.json on the class path. The seed
 * stores dates as day offsets from today, so a run always has films in presale, in release and on
 * the billboard, and sessions over the coming days.
 */
final class State {

    static final DateTimeFormatter VISTA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final LocalDate today = LocalDate.now();
    /** The ticketing service's clock; tests move it forward. */
    java.time.Clock clock = java.time.Clock.systemDefaultZone();
    final JsonObject seed;
    final Map<String, JsonObject> cinemas = new LinkedHashMap<>();
    final Map<String, JsonObject> films = new LinkedHashMap<>();
    final Map<Integer, Show> shows = new LinkedHashMap<>();
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
    /** Every e-mail the servers were asked to send (template, address, parameters). */
    final List<JsonObject> mails = new ArrayList<>();
    int sequence = 1000;

    /** One screening: cinema, film, screen layout, showtime, price group and its seat states. */
    static final class Show {
        int id;
        JsonObject cinema;
        JsonObject film;
        JsonObject screen;
        JsonObject layout;
        LocalDateTime time;
        String priceGroup;
        JsonArray attributes;
        /** Seat key "area:row:column" to its holder: an order's user session or "booking:<id>". */
        final Map<String, String> seats = new LinkedHashMap<>();
    }

    State() {
        try (InputStream in = State.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("cinemas")) {
            cinemas.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("films")) {
            JsonObject film = e.getAsJsonObject();
            film.addProperty("OpeningDate", VISTA.format(day(film.get("openingOffset").getAsInt()).atStartOfDay()));
            films.put(str(film, "CorporateFilmId"), film);
        }
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            member.addProperty("ExpiryDate", String.valueOf(day(member.get("expiryOffset").getAsInt())
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
            members.put(str(member, "MemberId"), member);
        }
        for (JsonElement e : seed.getAsJsonArray("vouchers")) {
            vouchers.put(str(e.getAsJsonObject(), "barcode"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("schedule")) {
            schedule(e.getAsJsonObject());
        }
        List<Show> byTime = new ArrayList<>(shows.values());
        byTime.sort(Comparator.comparing(show -> show.time));
        shows.clear();
        byTime.forEach(show -> shows.put(show.id, show));
    }

    LocalDate day(int offset) {
        return today.plusDays(offset);
    }

    /** Times past 24:00 ("24:15") fall after midnight, on the next calendar day. */
    private void schedule(JsonObject entry) {
        JsonObject film = films.get(str(entry, "film"));
        for (JsonElement cinemaId : entry.getAsJsonArray("cinemas")) {
            JsonObject cinema = cinemas.get(cinemaId.getAsString());
            JsonObject screen = null;
            for (JsonElement s : cinema.getAsJsonArray("screens")) {
                if (s.getAsJsonObject().get("number").getAsInt() == entry.get("screen").getAsInt()) {
                    screen = s.getAsJsonObject();
                }
            }
            for (JsonElement offset : entry.getAsJsonArray("days")) {
                for (JsonElement time : entry.getAsJsonArray("times")) {
                    String[] hm = time.getAsString().split(":");
                    int hour = Integer.parseInt(hm[0]);
                    Show show = new Show();
                    show.id = ++sequence;
                    show.cinema = cinema;
                    show.film = film;
                    show.screen = screen;
                    show.layout = seed.getAsJsonObject("layouts").getAsJsonObject(str(screen, "layout"));
                    show.time = day(offset.getAsInt() + hour / 24)
                            .atTime(LocalTime.of(hour % 24, Integer.parseInt(hm[1])));
                    show.priceGroup = str(entry, "priceGroup");
                    show.attributes = entry.getAsJsonArray("attributes");
                    shows.put(show.id, show);
                }
            }
        }
    }

    int next() {
        return ++sequence;
    }

    JsonObject member(String memberId) {
        return memberId == null ? null : members.get(memberId);
    }
}
