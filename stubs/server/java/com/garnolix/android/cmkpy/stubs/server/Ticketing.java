package com.garnolix.android.cmkpy.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garnolix.android.cmkpy.stubs.server.Http.bool;
import static com.garnolix.android.cmkpy.stubs.server.Http.num;
import static com.garnolix.android.cmkpy.stubs.server.Http.obj;
import static com.garnolix.android.cmkpy.stubs.server.Http.str;
import static com.garnolix.android.cmkpy.stubs.server.State.VISTA;

/**
 * Ticketing service under /ticketing: cinemas, films and sessions, seat plans, tariffs, vouchers,
 * concessions, orders held per user session, bookings and loyalty members. Result 0 means OK.
 */
final class Ticketing {

    /** Open orders and their held seats are released after this many idle minutes. */
    private static final int HOLD_MINUTES = 15;
    /** An unpaid reservation lapses (CancelledStatus "2") this many minutes before its session. */
    private static final int PICKUP_MINUTES = 30;
    private static final Pattern CINEMA_PATH =
            Pattern.compile("/rest/cinemas/(\\d+)/(concessions|sessions/(\\d+)/(tickets|voucher|seat-plan))");

    private final State state;
    /** Open orders by user session. */
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** User session of the last login to its member id. */
    private final Map<String, String> logins = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Map<String, List<Seat>> plans = new HashMap<>();

    Ticketing(State state) {
        this.state = state;
    }

    record Seat(int area, int row, int column, String rowName, int number, String code) {
        String key() {
            return area + ":" + row + ":" + column;
        }
    }

    /** One ticket of an order; a package line holds its tickets as inner lines. */
    static final class Line {
        int id;
        JsonObject type;
        String barcode;
        int price;
        int fee;
        String area;
        Seat seat;
        final List<Line> inner = new ArrayList<>();
    }

    static final class Order {
        String userSession;
        String cinemaId;
        State.Show show;
        int mode;
        String clientId;
        List<Line> tickets = new ArrayList<>();
        List<JsonObject> concessions = new ArrayList<>();
        LocalDateTime touched;

        List<Line> leaves() {
            return Ticketing.leaves(tickets);
        }

        int fees() {
            return tickets.stream().mapToInt(l -> l.fee).sum();
        }

        int total() {
            return fees() + tickets.stream().mapToInt(l -> l.price).sum()
                    + concessions.stream().mapToInt(c -> num(c, "PriceInCents") * num(c, "Quantity")).sum();
        }
    }

    /** The tickets that take a seat: plain lines and the tickets inside packages. */
    static List<Line> leaves(List<Line> tickets) {
        List<Line> leaves = new ArrayList<>();
        for (Line line : tickets) {
            leaves.addAll(line.inner.isEmpty() ? List.of(line) : line.inner);
        }
        return leaves;
    }

    static final class Booking {
        String id;
        int number;
        int transaction;
        Order order;
        String memberId;
        String name;
        String email;
        String phone;
        boolean paid;
        boolean cancelled;
        LocalDateTime date;
        JsonObject payment;
        String invoice;
    }

    void handle(Http h) throws IOException {
        expire();
        if (h.path.equals("/time")) {
            h.json(obj("current_time", VISTA.format(LocalDateTime.now(state.clock)), "status", "ok"));
            return;
        }
        if (!h.path.equals("/rest/order/external-payment")) {
            h.need("connectapitoken");
        }
        JsonElement reply = switch (h.method + " " + h.path) {
            case "GET /odata/cinemas" -> obj("value", cinemas());
            case "GET /odata/films" -> obj("value", films(h.param("cinemas").split(","), h.base()));
            case "GET /odata/presales" -> obj("value", presales(h.base()));
            case "GET /odata/sessions" -> obj("value", sessions(h.query.get("cinema")));
            case "GET /odata/genres" -> obj("value", genres(h.param("film"), false));
            case "GET /odata/genre-ids" -> obj("value", genres(h.param("film"), true));
            case "POST /booking/search" -> search(h.json());
            case "POST /booking/get" -> booking(h.json());
            case "POST /booking/lookup" -> lookup(h.json());
            case "POST /booking/cancel" -> cancelReserve(h.json());
            case "POST /rest/order/cancel" -> cancelOrder(h.json());
            case "POST /rest/order/tickets" -> orderTickets(h.json());
            case "DELETE /rest/order/tickets" -> removeTickets(h.json());
            case "POST /rest/order/concessions" -> orderConcessions(h.need("X-Auth-Token", "Content-Type").json());
            case "POST /rest/order/payment" -> payment(h.json());
            case "POST /rest/order/external-payment" -> externalPayment(h.json());
            case "POST /loyalty/validate" -> validate(h.json());
            case "POST /loyalty/create" -> create(h.json());
            case "POST /loyalty/update" -> update(h.json());
            case "POST /loyalty/password-reset" -> resetPassword(h.json());
            case "POST /loyalty/replace-card" -> replaceCard(h.json());
            default -> cinemaPath(h);
        };
        h.json(reply);
    }

    private JsonElement cinemaPath(Http h) {
        Matcher m = CINEMA_PATH.matcher(h.path);
        if (!h.method.equals("GET") || !m.matches()) {
            throw new Http.Fail(404, "No such endpoint " + h.method + " " + h.path);
        }
        String cinemaId = m.group(1);
        if (m.group(3) == null) {
            return concessions(cinemaId);
        }
        State.Show show = state.shows.get(Integer.parseInt(m.group(3)));
        if (show == null || !str(show.cinema, "id").equals(cinemaId)) {
            return m.group(4).equals("seat-plan")
                    ? obj("Result", "1", "ResponseCode", 1, "ErrorDescription", "Unknown session")
                    : result(1, "Unknown session");
        }
        String userSession = h.param("userSessionId");
        return switch (m.group(4)) {
            case "tickets" -> ticketTypes(show, userSession);
            case "voucher" -> voucher(show, h.param("voucherBarcode"), userSession);
            default -> obj("Result", "0", "ResponseCode", 0, "SeatLayoutData", obj("Areas", areas(show, userSession)));
        };
    }

    private static JsonObject result(int code, String error) {
        return obj("Result", code, "ErrorDescription", error);
    }

    /** Drops idle orders and frees the seats of lapsed reservations. */
    private void expire() {
        LocalDateTime limit = LocalDateTime.now(state.clock).minusMinutes(HOLD_MINUTES);
        for (Iterator<Order> it = orders.values().iterator(); it.hasNext(); ) {
            Order order = it.next();
            if (order.touched.isBefore(limit)) {
                release(order.show, order.userSession);
                it.remove();
            }
        }
        for (Booking booking : bookings) {
            if (!status(booking).equals("0")) {
                release(booking.order.show, "booking:" + booking.id);
            }
        }
    }

    private static void release(State.Show show, String holder) {
        if (show != null) {
            show.seats.values().removeIf(holder::equals);
        }
    }

    // ------------------------------ catalogue ------------------------------

    private JsonArray cinemas() {
        JsonArray list = new JsonArray();
        for (JsonObject c : state.cinemas.values()) {
            list.add(obj("id", str(c, "id"), "name", str(c, "name"), "address", str(c, "address"),
                    "address2", str(c, "address2"), "cityname", str(c, "cityname"), "latitude", str(c, "latitude"),
                    "longitude", str(c, "longitude"), "tel", str(c, "tel"), "loyaltyCode", str(c, "loyaltyCode")));
        }
        return list;
    }

    private boolean upcoming(State.Show show) {
        return show.time.isAfter(LocalDateTime.now(state.clock));
    }

    /**
     * One entry per film, cinema and attribute set (a version of the film) with its coming sessions, each with its own
     * ID, the first cinema's films first.
     */
    private JsonArray films(String[] cinemaIds, String base) {
        JsonArray list = new JsonArray();
        for (String cinemaId : cinemaIds) {
            for (JsonObject film : state.films.values()) {
                Map<String, JsonArray> versions = new LinkedHashMap<>();
                for (State.Show show : state.shows.values()) {
                    if (show.film == film && str(show.cinema, "id").equals(cinemaId.trim()) && upcoming(show)) {
                        versions.computeIfAbsent(show.attributes.toString(), k -> new JsonArray()).add(session(show));
                    }
                }
                int version = 0;
                for (JsonArray sessions : versions.values()) {
                    JsonObject entry = film(film, cinemaId.trim(), sessions, base);
                    entry.addProperty("ID", str(entry, "ID") + "-" + cinemaId.trim() + "-" + ++version);
                    list.add(entry);
                }
            }
        }
        return list;
    }

    private JsonArray presales(String base) {
        JsonArray list = new JsonArray();
        for (JsonObject film : state.films.values()) {
            if (state.today.isBefore(java.time.LocalDate.parse(str(film, "OpeningDate").substring(0, 10)))) {
                list.add(film(film, null, null, base));
            }
        }
        return list;
    }

    private JsonObject film(JsonObject film, String cinemaId, JsonArray sessions, String base) {
        String id = str(film, "CorporateFilmId");
        return obj("ID", "HO" + id, "CinemaId", cinemaId, "Title", str(film, "Title"), "TitleAlt", str(film, "TitleAlt"),
                "ScheduledFilmId", "HO" + id, "Rating", str(film, "Rating"), "Synopsis", str(film, "Synopsis"),
                "OpeningDate", str(film, "OpeningDate"), "FilmHOPK", "HO" + id, "FilmHOCode", "HO" + id,
                "RunTime", str(film, "RunTime"), "TrailerUrl", str(film, "TrailerUrl"),
                "GraphicUrl", base + "/cms/images/posters/" + id + ".jpg", "CorporateFilmId", id,
                "Cast", film.get("Cast"), "Sessions", sessions);
    }

    private JsonObject session(State.Show show) {
        JsonArray attributes = new JsonArray();
        for (JsonElement a : show.attributes) {
            attributes.add(obj("ShortName", a.getAsString(),
                    "Description", str(state.seed.getAsJsonObject("attributes"), a.getAsString())));
        }
        String film = str(show.film, "CorporateFilmId");
        return obj("SessionId", String.valueOf(show.id), "CinemaId", str(show.cinema, "id"),
                "Showtime", VISTA.format(show.time), "ScreenNumber", num(show.screen, "number"),
                "ScreenName", str(show.screen, "name"), "ScheduleFilmId", "HO" + film, "CorporateFilmId", film,
                "Attributes", attributes);
    }

    private JsonArray sessions(String cinemaId) {
        JsonArray list = new JsonArray();
        for (State.Show show : state.shows.values()) {
            if (upcoming(show) && (cinemaId == null || str(show.cinema, "id").equals(cinemaId))) {
                list.add(session(show));
            }
        }
        return list;
    }

    private JsonArray genres(String filmId, boolean idsOnly) {
        JsonArray list = new JsonArray();
        JsonObject film = state.films.get(filmId);
        if (film != null) {
            JsonObject genre = film.getAsJsonObject("genre");
            list.add(idsOnly ? obj("GenreId", str(genre, "id")) : obj("ID", str(genre, "id"), "Name", str(genre, "name")));
        }
        return list;
    }

    // ------------------------------ tariffs, seats, vouchers ------------------------------

    /** The session's tariffs of that weekday (a session after midnight counts as the day before). */
    List<JsonObject> types(State.Show show, String memberId) {
        List<JsonObject> list = new ArrayList<>();
        int weekday = show.time.minusHours(3).getDayOfWeek().getValue();
        for (JsonElement e : state.seed.getAsJsonObject("priceGroups").getAsJsonArray(show.priceGroup)) {
            JsonObject type = e.getAsJsonObject();
            boolean memberOnly = bool(type, "IsAvailableForLoyaltyMembersOnly") || bool(type, "IsAvailableAsLoyaltyRecognitionOnly");
            if (validOn(type, weekday) && (memberId != null || !memberOnly)) {
                JsonObject out = state.seed.getAsJsonObject("ticketDefaults").deepCopy();
                type.entrySet().forEach(en -> out.add(en.getKey(), en.getValue()));
                out.remove("days");
                out.addProperty("HOPK", "HO" + str(type, "TicketTypeCode"));
                out.addProperty("CinemaId", str(show.cinema, "id"));
                out.addProperty("PriceGroupCode", show.priceGroup);
                list.add(out);
            }
        }
        return list;
    }

    private static boolean validOn(JsonObject type, int weekday) {
        return !type.has("days") || type.getAsJsonArray("days").contains(new JsonPrimitive(weekday));
    }

    /** A tariff anyone can buy at the box office on that day (for the published price table). */
    boolean publicTariff(JsonObject type, DayOfWeek day) {
        String alt = String.valueOf(str(type, "LongDescriptionAlt"));
        return validOn(type, day.getValue()) && num(type, "PriceInCents") > 0 && !bool(type, "IsRedemptionTicket")
                && !bool(type, "IsAvailableForLoyaltyMembersOnly") && !bool(type, "IsAvailableAsLoyaltyRecognitionOnly")
                && !alt.equalsIgnoreCase("R") && !alt.contains("promo") && !alt.contains("VOUCHER");
    }

    private JsonObject type(State.Show show, String code, String memberId) {
        for (JsonObject type : types(show, memberId)) {
            if (str(type, "TicketTypeCode").equals(code)) {
                return type;
            }
        }
        return null;
    }

    private JsonObject ticketTypes(State.Show show, String userSession) {
        if (!upcoming(show)) {
            return result(2, "The session has already started");
        }
        JsonArray tickets = new JsonArray();
        types(show, logins.get(userSession)).forEach(tickets::add);
        return obj("Result", 0, "Tickets", tickets);
    }

    /** Seats of a screen layout: grid rows "F:1111_2222" (digit = area number, "_" = aisle, "" = spacer). */
    List<Seat> plan(State.Show show) {
        return plans.computeIfAbsent(str(show.screen, "layout"), name -> {
            List<Seat> seats = new ArrayList<>();
            JsonArray rows = show.layout.getAsJsonArray("rows");
            JsonArray areas = show.layout.getAsJsonArray("areas");
            for (int r = 0; r < rows.size(); r++) {
                String spec = rows.get(r).getAsString();
                int colon = spec.indexOf(':');
                int number = 0;
                for (int c = colon + 1; c < spec.length(); c++) {
                    if (Character.isDigit(spec.charAt(c))) {
                        int area = spec.charAt(c) - '0';
                        seats.add(new Seat(area, rows.size() - 1 - r, c - colon, spec.substring(0, colon), ++number,
                                str(areas.get(area - 1).getAsJsonObject(), "AreaCategoryCode")));
                    }
                }
            }
            return seats;
        });
    }

    private JsonArray areas(State.Show show, String userSession) {
        JsonArray rows = show.layout.getAsJsonArray("rows");
        int columns = 0;
        for (JsonElement row : rows) {
            columns = Math.max(columns, row.getAsString().length() - row.getAsString().indexOf(':') - 1);
        }
        JsonArray list = new JsonArray();
        JsonArray areas = show.layout.getAsJsonArray("areas");
        for (int a = 1; a <= areas.size(); a++) {
            JsonArray areaRows = new JsonArray();
            int count = 0;
            for (int r = 0; r < rows.size(); r++) {
                JsonArray seats = new JsonArray();
                String name = null;
                for (Seat seat : plan(show)) {
                    if (seat.area() == a && seat.row() == r) {
                        String holder = show.seats.get(seat.key());
                        name = seat.rowName();
                        seats.add(obj("Id", String.valueOf(seat.number()), "PhysicalName", name + seat.number(),
                                "Status", holder == null || holder.equals(userSession) ? 0 : 4, "OriginalStatus", 0,
                                "Priority", 0, "SeatStyle", 0, "AreaCategoryCode", seat.code(),
                                "Position", obj("AreaNumber", a, "RowIndex", r, "ColumnIndex", seat.column())));
                    }
                }
                count += seats.size();
                areaRows.add(obj("PhysicalName", name, "Seats", seats));
            }
            JsonObject area = areas.get(a - 1).getAsJsonObject();
            list.add(obj("AreaCategoryCode", str(area, "AreaCategoryCode"), "Description", str(area, "Description"),
                    "DescriptionAlt", str(area, "DescriptionAlt"), "IsAllocatedSeating", true, "Number", a,
                    "ColumnCount", columns, "RowCount", rows.size(), "NumberOfSeats", count, "Rows", areaRows));
        }
        return list;
    }

    /** Result 1 unknown barcode, 2 already used or in another order, 3 not valid for this session. */
    private JsonObject voucher(State.Show show, String barcode, String userSession) {
        JsonObject voucher = state.vouchers.get(barcode);
        if (voucher == null) {
            return result(1, "Unknown voucher");
        }
        if (bool(voucher, "used") || heldElsewhere(barcode, userSession)) {
            return result(2, "The voucher was already used");
        }
        JsonObject type = type(show, str(voucher, "ticketType"), logins.get(userSession));
        if (type == null || !voucher.getAsJsonArray("cinemas").toString().contains("\"" + str(show.cinema, "id") + "\"")) {
            return result(3, "The voucher is not valid for this session");
        }
        JsonArray tickets = new JsonArray();
        tickets.add(type);
        return obj("Result", 0, "Tickets", tickets);
    }

    private boolean heldElsewhere(String barcode, String userSession) {
        for (Order order : orders.values()) {
            for (Line line : order.tickets) {
                if (barcode.equals(line.barcode) && !order.userSession.equals(userSession)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------ orders ------------------------------

    private Order order(String userSession, String cinemaId, State.Show show) {
        Order order = orders.get(userSession);
        if (order != null && (!order.cinemaId.equals(cinemaId) || (show != null && order.show != null && order.show != show))) {
            release(order.show, userSession);
            order = null;
        }
        if (order == null) {
            order = new Order();
            order.userSession = userSession;
            order.cinemaId = cinemaId;
            orders.put(userSession, order);
        }
        if (show != null) {
            order.show = show;
        }
        order.touched = LocalDateTime.now(state.clock);
        return order;
    }

    private Line line(JsonObject type, String barcode, int fee) {
        Line line = new Line();
        line.id = state.next();
        line.type = type;
        line.barcode = barcode;
        line.price = num(type, "PriceInCents");
        line.fee = fee;
        line.area = str(type, "AreaCategoryCode");
        if (bool(type, "IsPackageTicket")) {
            for (JsonElement e : type.getAsJsonObject("PackageContent").getAsJsonArray("Tickets")) {
                for (int i = 0; i < num(e.getAsJsonObject(), "Quantity"); i++) {
                    Line inner = new Line();
                    inner.id = state.next();
                    inner.type = e.getAsJsonObject();
                    inner.area = str(e.getAsJsonObject(), "AreaCategoryCode");
                    line.inner.add(inner);
                }
            }
        }
        return line;
    }

    /**
     * Replaces the tickets of the user session's order with the requested ones. Reserve-only
     * tariffs ("R") go with BookingMode 1 only; seats, when sent, must be free and one per ticket
     * of the ticket's area.
     */
    private JsonObject orderTickets(JsonObject body) {
        String userSession = str(body, "UserSessionId");
        State.Show show = state.shows.get(num(body, "SessionId"));
        if (userSession == null || show == null || num(show.cinema, "id") != num(body, "CinemaId")) {
            return result(1, "Unknown session");
        }
        if (!upcoming(show)) {
            return result(2, "The session has already started");
        }
        int mode = num(body, "BookingMode");
        String memberId = logins.get(userSession);
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("TicketTypes")) {
            JsonObject wanted = e.getAsJsonObject();
            String barcode = str(wanted, "OptionalBarcode");
            String code = str(wanted, "TicketTypeCode");
            int qty = num(wanted, "Qty");
            if (barcode != null) {
                JsonObject reply = voucher(show, barcode, userSession);
                if (num(reply, "Result") != 0) {
                    return reply;
                }
                code = str(state.vouchers.get(barcode), "ticketType");
            }
            JsonObject type = code == null ? null : type(show, code, memberId);
            if (type == null || qty <= 0 || (barcode != null && qty != 1)) {
                return result(3, "Ticket type " + code + " is not available for this session");
            }
            if ("R".equalsIgnoreCase(str(type, "LongDescriptionAlt")) != (mode == 1)) {
                return result(4, mode == 1 ? "This ticket type cannot be reserved" : "This ticket type is for reservations only");
            }
            int max = num(type, "QuantityAvailablePerOrder");
            if (max > 0 && qty > max) {
                return result(5, "At most " + max + " tickets of type " + code + " per order");
            }
            int fee = wanted.has("BookingFeeOverride") && !wanted.get("BookingFeeOverride").isJsonNull()
                    ? num(wanted, "BookingFeeOverride") : num(type, "SurchargeAmount");
            for (int i = 0; i < qty; i++) {
                lines.add(line(type, barcode, fee));
            }
        }
        JsonArray selected = body.has("SelectedSeats") && body.get("SelectedSeats").isJsonArray()
                ? body.getAsJsonArray("SelectedSeats") : new JsonArray();
        if (selected.size() > 0) {
            List<Line> leaves = leaves(lines);
            if (selected.size() != leaves.size()) {
                return result(6, "Select one seat per ticket");
            }
            List<Seat> seats = new ArrayList<>();
            for (JsonElement e : selected) {
                JsonObject s = e.getAsJsonObject();
                Seat seat = plan(show).stream().filter(p -> p.area() == num(s, "AreaNumber") && p.row() == num(s, "RowIndex")
                        && p.column() == num(s, "ColumnIndex")).findFirst().orElse(null);
                String holder = seat == null ? null : show.seats.get(seat.key());
                if (seat == null || seats.contains(seat) || (holder != null && !holder.equals(userSession))) {
                    return result(7, "A selected seat is no longer available");
                }
                seats.add(seat);
            }
            for (Line leaf : leaves) {
                leaf.seat = seats.stream().filter(s -> s.code().equals(leaf.area)).findFirst().orElse(null);
                if (leaf.seat == null) {
                    return result(8, "The seats do not match the areas of the tickets");
                }
                seats.remove(leaf.seat);
            }
        }
        Order order = order(userSession, str(show.cinema, "id"), show);
        release(show, userSession);
        order.tickets = lines;
        order.mode = mode;
        order.clientId = str(body, "OptionalClientId");
        for (Line leaf : order.leaves()) {
            if (leaf.seat != null) {
                show.seats.put(leaf.seat.key(), userSession);
            }
        }
        return obj("Result", 0, "Order", orderJson(order));
    }

    private JsonObject removeTickets(JsonObject body) {
        Order order = orders.get(str(body, "UserSessionId"));
        if (order == null) {
            return result(1, "No open order for this session");
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("TicketRemovals")) {
            JsonObject removal = e.getAsJsonObject();
            if (order.show != null && num(removal, "SessionId") == order.show.id) {
                for (String key : new String[]{"Tickets", "PackageTicketsIds"}) {
                    if (removal.has(key) && removal.get(key).isJsonArray()) {
                        removal.getAsJsonArray(key).forEach(id -> ids.add(id.getAsInt()));
                    }
                }
            }
        }
        order.tickets.removeIf(line -> {
            boolean gone = ids.contains(line.id) || line.inner.stream().anyMatch(i -> ids.contains(i.id));
            if (gone) {
                (line.inner.isEmpty() ? List.of(line) : line.inner).forEach(l -> {
                    if (l.seat != null) {
                        order.show.seats.remove(l.seat.key());
                    }
                });
            }
            return gone;
        });
        order.touched = LocalDateTime.now(state.clock);
        return obj("Result", 0, "Order", orderJson(order));
    }

    private JsonObject cancelOrder(JsonObject body) {
        Order order = orders.remove(str(body, "UserSessionId"));
        if (order == null) {
            return result(1, "No open order for this session");
        }
        release(order.show, order.userSession);
        return result(0, null);
    }

    private List<JsonObject> items(String cinemaId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("concessions")) {
            JsonArray cinemas = e.getAsJsonObject().getAsJsonArray("cinemas");
            if (cinemas.toString().contains("\"all\"") || cinemas.toString().contains("\"" + cinemaId + "\"")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("cinemas");
                list.add(item);
            }
        }
        return list;
    }

    private JsonObject concessions(String cinemaId) {
        if (!state.cinemas.containsKey(cinemaId)) {
            return result(1, "Unknown cinema");
        }
        JsonArray list = new JsonArray();
        items(cinemaId).forEach(list::add);
        return obj("Result", 0, "ConcessionItems", list);
    }

    /**
     * Replaces the concessions of the user session's order (created when there is none). Items
     * with a variable price range (the convenience fee) need a VariablePriceInCents inside it.
     */
    private JsonObject orderConcessions(JsonObject body) {
        String cinemaId = str(body, "CinemaId");
        String userSession = str(body, "UserSessionId");
        if (userSession == null || !state.cinemas.containsKey(cinemaId)) {
            return result(1, "Unknown cinema");
        }
        Order open = orders.get(userSession);
        if (open != null && !open.cinemaId.equals(cinemaId)) {
            return result(2, "The open order belongs to another cinema");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("Concessions")) {
            JsonObject wanted = e.getAsJsonObject();
            JsonObject item = items(cinemaId).stream().filter(i -> str(i, "Id").equals(str(wanted, "ItemId")))
                    .findFirst().orElse(null);
            int qty = num(wanted, "Quantity");
            if (item == null || qty <= 0) {
                return result(3, "Item " + str(wanted, "ItemId") + " is not sold at this cinema");
            }
            String alt = str(item, "ExtendedDescriptionAlt");
            if (alt != null && alt.contains("VOUCHER") && qty > Integer.parseInt(alt.split("%")[2])) {
                return result(4, "At most " + alt.split("%")[2] + " of " + str(item, "Description") + " per order");
            }
            int max = num(item, "MaximumVariablePriceInCents");
            if (max > 0) {
                int price = num(wanted, "VariablePriceInCents");
                if (price < num(item, "MinimumVariablePriceInCents") || price > max) {
                    return result(5, "Variable price out of range for " + str(item, "Description"));
                }
                item.addProperty("PriceInCents", price);
                item.addProperty("VariablePriceInCents", price);
            }
            item.addProperty("Quantity", qty);
            lines.add(item);
        }
        Order order = order(userSession, cinemaId, null);
        order.concessions = lines;
        return obj("Result", 0, "Order", orderJson(order));
    }

    private JsonObject ticketJson(Line line) {
        JsonArray inner = null;
        if (!line.inner.isEmpty()) {
            inner = new JsonArray();
            for (Line i : line.inner) {
                inner.add(ticketJson(i));
            }
        }
        return obj("Id", String.valueOf(line.id), "TicketTypeCode", str(line.type, "TicketTypeCode"),
                "Description", str(line.type, "Description"), "PriceCents", line.price, "Quantity", 1,
                "SeatAreaCatCode", line.area, "Barcode", line.barcode, "IsTicketPackage", inner != null,
                "PackageTickets", inner, "PackageContent", line.type.get("PackageContent"),
                "SeatRowId", line.seat == null ? null : line.seat.rowName(),
                "SeatNumber", line.seat == null ? null : String.valueOf(line.seat.number()));
    }

    private JsonObject orderJson(Order order) {
        JsonArray sessions = new JsonArray();
        if (order.show != null) {
            JsonArray tickets = new JsonArray();
            order.tickets.forEach(l -> tickets.add(ticketJson(l)));
            JsonObject session = session(order.show);
            session.add("Tickets", tickets);
            sessions.add(session);
        }
        JsonArray concessions = new JsonArray();
        order.concessions.forEach(concessions::add);
        return obj("UserSessionId", order.userSession, "CinemaId", order.cinemaId, "TotalValueCents", order.total(),
                "BookingFeeValueCents", order.fees(), "VistaBookingNumber", 0, "VistaTransactionNumber", 0,
                "Sessions", sessions, "Concessions", concessions);
    }

    // ------------------------------ completion and bookings ------------------------------

    /**
     * Completes the open order: BookingMode 1 books an unpaid reservation, 0 a paid purchase (the
     * payment must cover the total unless BillFullOutstandingAmount).
     */
    private JsonObject payment(JsonObject body) {
        Order order = orders.get(str(body, "UserSessionId"));
        if (order == null || (order.tickets.isEmpty() && order.concessions.isEmpty())) {
            return result(1, "No open order for this session");
        }
        int mode = num(body, "BookingMode");
        if ((order.tickets.isEmpty() ? 0 : order.mode) != mode) {
            return result(2, "The booking mode does not match the order");
        }
        if (order.leaves().stream().anyMatch(l -> l.seat == null)) {
            return result(3, "Seats have not been selected");
        }
        if (order.show != null && !order.tickets.isEmpty() && !upcoming(order.show)) {
            return result(4, "The session has already started");
        }
        JsonObject info = body.getAsJsonObject("PaymentInfo");
        JsonObject payment = null;
        if (mode == 0) {
            int paid = bool(info, "BillFullOutstandingAmount") ? order.total() : num(info, "PaymentValueCents");
            if (paid < order.total()) {
                return result(5, "The payment does not cover the order total");
            }
            payment = obj("BankReference", str(info, "BankReference"), "BillingValueCents", order.total(),
                    "CardName", str(info, "CustomerTaxName"), "CardType", str(info, "CardType"),
                    "MaskedCardNumber", str(info, "CardNumber"), "OrderPaymentAmount", order.total(),
                    "TenderCategory", "CARD");
        }
        Booking booking = complete(order, payment, str(body, "CustomerName"), str(body, "CustomerEmail"),
                str(body, "CustomerPhone"));
        return obj("Result", 0, "VistaBookingId", booking.id, "VistaBookingNumber", String.valueOf(booking.number),
                "VistaTransNumber", String.valueOf(booking.transaction),
                "PrintStream", bool(body, "ReturnPrintStream") ? printStream(booking) : null);
    }

    private Booking complete(Order order, JsonObject payment, String name, String email, String phone) {
        Booking booking = new Booking();
        booking.number = state.next();
        booking.id = "WB" + Integer.toString(1_000_000 + booking.number * 7919, 36).toUpperCase();
        booking.transaction = state.next();
        booking.order = order;
        booking.memberId = logins.get(order.userSession);
        booking.name = name;
        booking.email = email;
        booking.phone = phone;
        booking.paid = payment != null;
        booking.payment = payment;
        booking.date = LocalDateTime.now(state.clock);
        if (booking.paid) {
            booking.invoice = String.format("001-%03d-%07d", num(state.cinemas.get(order.cinemaId), "id"), booking.transaction);
        }
        for (Line leaf : order.leaves()) {
            if (leaf.seat != null) {
                order.show.seats.put(leaf.seat.key(), "booking:" + booking.id);
            }
        }
        for (Line line : order.tickets) {
            if (line.barcode != null) {
                state.vouchers.get(line.barcode).addProperty("used", true);
            }
        }
        orders.remove(order.userSession);
        bookings.add(booking);
        return booking;
    }

    /** The "~key=value" print stream; paid bookings carry the invoice data in txtHASH. */
    private String printStream(Booking booking) {
        JsonObject cinema = state.cinemas.get(booking.order.cinemaId);
        StringBuilder seats = new StringBuilder();
        booking.order.leaves().forEach(l -> seats.append(seats.length() > 0 ? "," : "").append(l.seat.rowName()).append(l.seat.number()));
        StringBuilder out = new StringBuilder("~pdfTitle=" + booking.id + ".pdf~txtCinemaName=" + str(cinema, "name")
                + "~bcdBooking=" + booking.id + "~txtSeatInfo=" + seats);
        if (booking.order.show != null) {
            out.append("~txtFilmName=").append(str(booking.order.show.film, "Title")).append("~txtShowTime=")
                    .append(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a").format(booking.order.show.time));
        }
        if (booking.paid) {
            JsonObject company = state.seed.getAsJsonObject("company");
            out.append("~txtHASH=TIMBRADO_NO=").append(str(company, "stampNumber"))
                    .append("|FEC_INI_VIG=").append(state.day(num(company, "stampStartOffset")))
                    .append("|FEC_FIN_VIG=").append(state.day(num(company, "stampEndOffset")))
                    .append("|RUC=").append(str(company, "ruc")).append("|CINEMA=").append(str(company, "name"))
                    .append("|DIRECCION=").append(str(cinema, "address")).append("|FACTURA=").append(booking.invoice)
                    .append("|TRANS_NO=").append(booking.transaction).append("|FORMA_PAGO=Contado");
        }
        return out.toString();
    }

    /** "0" active, "1" cancelled, "2" an unpaid reservation past its pickup time. */
    private String status(Booking booking) {
        if (booking.cancelled) {
            return "1";
        }
        State.Show show = booking.order.show;
        return !booking.paid && show != null && LocalDateTime.now(state.clock).isAfter(show.time.minusMinutes(PICKUP_MINUTES)) ? "2" : "0";
    }

    private JsonObject bookingJson(Booking booking) {
        Order order = booking.order;
        JsonArray tickets = new JsonArray();
        for (Line leaf : order.leaves()) {
            tickets.add(obj("CollectedStatus", "0", "Description", str(leaf.type, "Description"),
                    "MovieName", str(order.show.film, "Title"), "PriceInCents", leaf.price, "SessionId", order.show.id,
                    "SeatRowId", leaf.seat.rowName(), "SeatNumber", String.valueOf(leaf.seat.number()),
                    "TicketTypeCode", str(leaf.type, "TicketTypeCode"), "SessionDateTime", VISTA.format(order.show.time),
                    "RefundedStatus", "0"));
        }
        JsonArray concessions = new JsonArray();
        order.concessions.forEach(concessions::add);
        JsonArray payments = new JsonArray();
        if (booking.payment != null) {
            payments.add(booking.payment);
        }
        return obj("BookingDate", VISTA.format(booking.date), "BookingId", booking.id, "BookingNumber", booking.number,
                "CancelledStatus", status(booking), "BookingNotes", "", "IsPaid", booking.paid,
                "CinemaId", order.cinemaId, "CinemaName", str(state.cinemas.get(order.cinemaId), "name"),
                "ClientId", order.clientId, "Phone", booking.phone, "Email", booking.email, "Tickets", tickets,
                "Concessions", concessions, "Payments", payments, "TotalValueCents", order.total(),
                "VistaTransactionId", booking.transaction);
    }

    private Booking find(String bookingId) {
        return bookings.stream().filter(b -> b.id.equals(bookingId)).findFirst().orElse(null);
    }

    /** A member's bookings, newest first; no list without a member. */
    private JsonObject search(JsonObject body) {
        String memberId = str(body, "MemberId");
        if (memberId == null) {
            return result(0, null);
        }
        JsonArray list = new JsonArray();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            if (memberId.equals(bookings.get(i).memberId)) {
                list.add(bookingJson(bookings.get(i)));
            }
        }
        return obj("Result", 0, "BookingSearchResults", list);
    }

    private JsonObject booking(JsonObject body) {
        Booking booking = find(str(body, "BookingId"));
        if (booking == null || !booking.order.cinemaId.equals(str(body, "CinemaId"))) {
            return result(1, "Booking not found");
        }
        return obj("Result", 0, "Booking", bookingJson(booking));
    }

    private JsonObject lookup(JsonObject body) {
        Booking booking = find(str(body, "BookingId"));
        if (booking == null) {
            return obj("ResultCode", 1);
        }
        JsonObject match = bookingJson(booking);
        JsonObject member = state.member(booking.memberId);
        match.addProperty("MemberId", booking.memberId);
        match.addProperty("FirstName", member == null ? booking.name : str(member, "FirstName"));
        match.addProperty("LastName", member == null ? "" : str(member, "LastName"));
        match.addProperty("UserSessionId", booking.order.userSession);
        match.addProperty("IsConfirmedUnpaidBooking", !booking.paid && status(booking).equals("0"));
        return obj("ResultCode", 0, "SingleBookingMatch", match);
    }

    private JsonObject cancelReserve(JsonObject body) {
        Booking booking = bookings.stream().filter(b -> b.number == num(body, "BookingNumber")
                && b.order.cinemaId.equals(str(body, "CinemaId"))).findFirst().orElse(null);
        if (booking == null || (str(body, "ClientId") != null && !str(body, "ClientId").equals(booking.order.clientId))) {
            return result(1, "Booking not found");
        }
        if (booking.paid) {
            return result(2, "A paid booking cannot be cancelled");
        }
        if (!status(booking).equals("0")) {
            return result(3, "The reservation is no longer active");
        }
        booking.cancelled = true;
        release(booking.order.show, "booking:" + booking.id);
        return result(0, null);
    }

    /** Pays the open order by another means; with AutoCompleteOrder it is booked as paid. */
    private JsonObject externalPayment(JsonObject body) {
        Order order = orders.get(str(body, "UserSessionId"));
        if (order == null || order.mode != 0 || order.leaves().stream().anyMatch(l -> l.seat == null)) {
            return result(1, "No open order ready for payment");
        }
        if (bool(body, "AutoCompleteOrder")) {
            JsonObject info = body.getAsJsonObject("ExternalPaymentInfo");
            complete(order, obj("BillingValueCents", order.total(), "OrderPaymentAmount", order.total(),
                    "TenderCategory", str(info, "PaymentMethod")), null, null, null);
        }
        return result(0, null);
    }

    // ------------------------------ loyalty ------------------------------

    private JsonObject memberJson(JsonObject member) {
        JsonObject out = member.deepCopy();
        out.remove("Password");
        out.remove("expiryOffset");
        return out;
    }

    private JsonObject byField(String field, String value) {
        return value == null ? null : state.members.values().stream()
                .filter(m -> value.equalsIgnoreCase(str(m, field))).findFirst().orElse(null);
    }

    /** Result 17 unknown login, 18 wrong password; a login binds the user session to the member. */
    private JsonObject validate(JsonObject body) {
        String login = str(body, "MemberLogin");
        JsonObject member = byField("UserName", login);
        if (member == null) {
            member = byField("Email", login);
        }
        if (member == null) {
            return result(17, "Member not found");
        }
        if (!str(member, "Password").equals(str(body, "MemberPassword"))) {
            return result(18, "Wrong password");
        }
        if (str(body, "UserSessionId") == null) {
            return result(1, "A user session is required");
        }
        logins.put(str(body, "UserSessionId"), str(member, "MemberId"));
        return obj("Result", 0, "LoyaltyMember", bool(body, "ReturnMember") ? memberJson(member) : null);
    }

    /** Result 3 national id, 20 e-mail, 43 user name already registered. */
    private JsonObject create(JsonObject body) {
        JsonObject wanted = body.getAsJsonObject("LoyaltyMember");
        if (wanted == null || str(wanted, "Email") == null || str(wanted, "Password") == null || str(wanted, "FirstName") == null) {
            return result(1, "E-mail, password and first name are required");
        }
        if (byField("NationalID", str(wanted, "NationalID")) != null) {
            return result(3, "The national id is already registered");
        }
        if (byField("Email", str(wanted, "Email")) != null) {
            return result(20, "The e-mail is already registered");
        }
        if (byField("UserName", str(wanted, "UserName")) != null) {
            return result(43, "The user name is already registered");
        }
        JsonObject member = wanted.deepCopy();
        int number = state.next();
        member.addProperty("MemberId", "M" + number);
        member.addProperty("CardNumber", String.format("9998%09d", number));
        member.addProperty("ExpiryDate", String.valueOf(state.day(365).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
        member.addProperty("ClubName", str(state.seed.getAsJsonObject("clubs"), String.valueOf(num(wanted, "ClubID"))));
        state.members.put(str(member, "MemberId"), member);
        return result(0, null);
    }

    private JsonObject update(JsonObject body) {
        JsonObject wanted = body.getAsJsonObject("LoyaltyMember");
        JsonObject member = state.member(str(wanted, "MemberId"));
        if (member == null) {
            return result(1, "Member not found");
        }
        if (!str(member, "MemberId").equals(logins.get(str(body, "UserSessionId")))) {
            return result(2, "The user session does not belong to the member");
        }
        JsonObject other = byField("NationalID", str(wanted, "NationalID"));
        if (other != null && other != member) {
            return result(3, "The national id is already registered");
        }
        for (String key : new String[]{"FirstName", "LastName", "FullName", "Address1", "Gender", "DateOfBirth",
                "NationalID", "MemberLevelId", "ClubID", "HomePhone", "MobilePhone", "Password"}) {
            if (wanted.has(key) && !wanted.get(key).isJsonNull()) {
                member.add(key, wanted.get(key));
            }
        }
        return result(0, null);
    }

    private JsonObject resetPassword(JsonObject body) {
        JsonObject member = byField("Email", str(body, "Email"));
        if (member != null) {
            state.mails.add(obj("template", "password_reset", "email", str(member, "Email"),
                    "full_name", str(member, "FullName")));
        }
        return obj("MemberNotFound", member == null, "UniqueMemberCannotBeIdentified", false);
    }

    /** Reports the member's card lost (the sent number starts with it) and issues a new one. */
    private JsonObject replaceCard(JsonObject body) {
        JsonObject member = state.member(str(body, "MemberId"));
        if (member == null) {
            return result(1, "Member not found");
        }
        String card = str(body, "CardNumber");
        if (card == null || !card.startsWith(str(member, "CardNumber"))) {
            return result(2, "The card does not belong to the member");
        }
        member.addProperty("CardNumber", String.format("9998%09d", state.next()));
        return result(0, null);
    }
}
