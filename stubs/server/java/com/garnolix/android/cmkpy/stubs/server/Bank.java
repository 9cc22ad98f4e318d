package com.garnolix.android.cmkpy.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garnolix.android.cmkpy.stubs.server.Http.num;
import static com.garnolix.android.cmkpy.stubs.server.Http.obj;
import static com.garnolix.android.cmkpy.stubs.server.Http.str;

/**
 * Bank gateway under /vpos/api/0.3: single buys paid on a checkout page, confirmations, rollbacks,
 * charges of saved cards and card registration. Every request carries the public key and an md5
 * token made with the private key. It is a billing stand-in: no payment is approved and no card
 * is saved unless a test asked for it first through {@link #approveNext()} or
 * {@link #approveCardRegistration(long)}.
 */
public final class Bank {

    private static final Pattern CHECKOUT = Pattern.compile("/checkout/(new|register)/([\\w-]+)");
    private static final Pattern CARDS = Pattern.compile("/users/(\\d+)/cards");
    private static final Pattern AMOUNT = Pattern.compile("\\d+\\.\\d{2}");

    private final State state;
    private final String publicKey;
    private final String privateKey;
    /** Payment processes by shop process id. */
    private final Map<Integer, Process> payments = new HashMap<>();
    private final Map<String, Registration> registrations = new HashMap<>();
    /** Saved cards by user id. */
    private final Map<Long, List<JsonObject>> cards = new HashMap<>();
    private int approvals;
    private final Map<Long, Integer> cardApprovals = new HashMap<>();

    static final class Process {
        String processId;
        int shopProcessId;
        String amount;
        String description;
        String returnUrl;
        String cancelUrl;
        String status = "pending";
        String authorization;
        String ticket;
    }

    static final class Registration {
        String processId;
        long userId;
        int cardId;
        String returnUrl;
        String status = "pending";
    }

    Bank(State state) {
        this.state = state;
        publicKey = str(state.seed.getAsJsonObject("bank"), "publicKey");
        privateKey = str(state.seed.getAsJsonObject("bank"), "privateKey");
    }

    /** Test hook: the next payment decided (checkout page submitted or saved card charged) is approved. */
    public void approveNext() {
        synchronized (state) {
            approvals++;
        }
    }

    /** Test hook: the next card this user submits on the registration page is saved. */
    public void approveCardRegistration(long userId) {
        synchronized (state) {
            cardApprovals.merge(userId, 1, Integer::sum);
        }
    }

    private static Http.Fail error(int status, String key, String description) {
        JsonArray messages = new JsonArray();
        messages.add(obj("key", key, "level", "error", "dsc", description));
        return new Http.Fail(status, description, obj("status", "error", "messages", messages));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void token(JsonObject operation, String signed) {
        if (!md5(privateKey + signed).equals(str(operation, "token"))) {
            throw error(403, "InvalidTokenError", "The token does not match the operation");
        }
    }

    void handle(Http h) throws IOException {
        Matcher checkout = CHECKOUT.matcher(h.path);
        if (checkout.matches()) {
            h.html(checkout.group(1).equals("new") ? payPage(h, checkout.group(2)) : registerPage(h, checkout.group(2)));
            return;
        }
        JsonObject body = h.json();
        if (!publicKey.equals(str(body, "public_key"))) {
            throw error(401, "InvalidPublicKeyError", "Unknown public key");
        }
        JsonObject op = body.getAsJsonObject("operation");
        if (op == null) {
            throw error(400, "InvalidOperationError", "Missing operation");
        }
        Matcher user = CARDS.matcher(h.path);
        JsonObject reply = switch (h.method + " " + h.path) {
            case "POST /single_buy" -> singleBuy(op);
            case "POST /single_buy/confirmations" -> confirmation(op);
            case "POST /single_buy/rollback" -> rollback(op);
            case "POST /charge" -> charge(op);
            case "POST /cards/new" -> newCard(op);
            default -> {
                if (!user.matches() || !(h.method.equals("POST") || h.method.equals("DELETE"))) {
                    throw new Http.Fail(404, "No such endpoint " + h.method + " " + h.path);
                }
                yield userCards(Long.parseLong(user.group(1)), op, h.method.equals("DELETE"));
            }
        };
        h.json(reply);
    }

    private Process newProcess(JsonObject op) {
        if (!op.has("shop_process_id") || str(op, "amount") == null || !AMOUNT.matcher(str(op, "amount")).matches()
                || !"PYG".equals(str(op, "currency"))) {
            throw error(400, "InvalidOperationError", "shop_process_id, amount (0.00) and currency PYG are required");
        }
        if (payments.containsKey(num(op, "shop_process_id"))) {
            throw error(400, "ShopProcessIdAlreadyExistsError", "The shop process id was already used");
        }
        Process p = new Process();
        p.processId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        p.shopProcessId = num(op, "shop_process_id");
        p.amount = str(op, "amount");
        p.description = str(op, "description");
        return p;
    }

    private JsonObject singleBuy(JsonObject op) {
        token(op, str(op, "shop_process_id") + str(op, "amount") + str(op, "currency"));
        Process p = newProcess(op);
        p.returnUrl = str(op, "return_url");
        p.cancelUrl = str(op, "cancel_url");
        if (p.returnUrl == null || p.cancelUrl == null) {
            throw error(400, "InvalidOperationError", "return_url and cancel_url are required");
        }
        payments.put(p.shopProcessId, p);
        return obj("status", "success", "process_id", p.processId);
    }

    /** Approves when a test asked for it, else declines. */
    private void decide(Process p) {
        if (approvals > 0) {
            approvals--;
            p.status = "approved";
            p.authorization = String.format("%06d", state.next());
            p.ticket = String.format("%010d", state.next());
        } else {
            p.status = "rejected";
        }
    }

    private JsonObject confirmationJson(Process p) {
        boolean approved = p.authorization != null;
        return obj("shop_process_id", p.shopProcessId, "amount", p.amount, "currency", "PYG",
                "response", approved ? "S" : "N", "response_code", approved ? "00" : "05",
                "response_description", approved ? "Transacción aprobada" : "Transacción denegada",
                "authorization_number", p.authorization, "ticket_number", p.ticket, "status", p.status);
    }

    private Process payment(JsonObject op) {
        Process p = payments.get(num(op, "shop_process_id"));
        if (p == null) {
            throw error(404, "PaymentNotFoundError", "No payment with that shop process id");
        }
        return p;
    }

    private JsonObject confirmation(JsonObject op) {
        token(op, str(op, "shop_process_id") + "get_confirmation");
        Process p = payment(op);
        if (p.status.equals("pending") || p.status.equals("cancelled")) {
            throw error(404, "PaymentNotFoundError", "The payment has not been made");
        }
        return obj("status", "success", "confirmation", confirmationJson(p));
    }

    private JsonObject rollback(JsonObject op) {
        token(op, str(op, "shop_process_id") + "rollback0.00");
        Process p = payment(op);
        if (p.status.equals("rolled_back")) {
            throw error(400, "TransactionAlreadyCancelled", "The payment was already rolled back");
        }
        p.status = "rolled_back";
        JsonArray messages = new JsonArray();
        messages.add(obj("key", "RollbackSuccessful", "level", "info", "dsc", "Rollback correcto."));
        return obj("status", "success", "messages", messages);
    }

    /** Charges a saved card (alias token) at once. */
    private JsonObject charge(JsonObject op) {
        String alias = str(op, "alias_token");
        token(op, str(op, "shop_process_id") + "charge" + str(op, "amount") + str(op, "currency") + alias);
        if (cards.values().stream().flatMap(List::stream).noneMatch(c -> str(c, "alias_token").equals(alias))) {
            throw error(404, "InvalidAliasTokenError", "Unknown card");
        }
        Process p = newProcess(op);
        payments.put(p.shopProcessId, p);
        decide(p);
        return obj("status", "success", "confirmation", confirmationJson(p));
    }

    private JsonObject newCard(JsonObject op) {
        token(op, str(op, "card_id") + str(op, "user_id") + "request_new_card");
        if (!op.has("card_id") || !op.has("user_id") || str(op, "return_url") == null) {
            throw error(400, "InvalidOperationError", "card_id, user_id and return_url are required");
        }
        Registration r = new Registration();
        r.processId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        r.userId = op.get("user_id").getAsLong();
        r.cardId = num(op, "card_id");
        r.returnUrl = str(op, "return_url");
        registrations.put(r.processId, r);
        return obj("status", "success", "process_id", r.processId);
    }

    private JsonObject userCards(long userId, JsonObject op, boolean delete) {
        List<JsonObject> saved = cards.computeIfAbsent(userId, id -> new ArrayList<>());
        if (delete) {
            String alias = str(op, "alias_token");
            token(op, "delete_card" + userId + alias);
            if (!saved.removeIf(c -> str(c, "alias_token").equals(alias))) {
                throw error(404, "InvalidAliasTokenError", "Unknown card");
            }
        } else {
            token(op, userId + "request_user_cards");
        }
        JsonArray list = new JsonArray();
        saved.forEach(list::add);
        return obj("status", "success", "cards", list);
    }

    // ------------------------------ checkout pages (shown in the app's WebView, inside an iframe) ------------------------------

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body style=\"font-family:sans-serif\">" + body + "</body></html>";
    }

    private static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String form(String button) {
        return "<form method=\"post\"><p><input name=\"number\" inputmode=\"numeric\" placeholder=\"Número de tarjeta\"></p>"
                + "<p><input name=\"expiry\" placeholder=\"MM/AA\"> <input name=\"cvv\" inputmode=\"numeric\" placeholder=\"CVV\"></p>"
                + "<button name=\"action\" value=\"accept\">" + button + "</button> "
                + "<button name=\"action\" value=\"cancel\">Cancelar</button></form>";
    }

    /** The answer to a submitted form: the whole app page (the top frame) goes to the result URL. */
    private static String leave(String url, String query) {
        String target = url + (url.contains("?") ? "&" : "?") + query;
        return page("<script>window.top.location.href=" + Http.GSON.toJson(target) + ";</script><a href=\""
                + esc(target) + "\" target=\"_top\">Continuar</a>");
    }

    private String payPage(Http h, String processId) throws IOException {
        Process p = payments.values().stream().filter(x -> x.processId.equals(processId)).findFirst().orElse(null);
        if (p == null || p.returnUrl == null) {
            throw new Http.Fail(404, "Unknown process");
        }
        if (!p.status.equals("pending")) {
            return page("<p>Este pago ya fue procesado (" + p.status + ").</p>");
        }
        if (h.method.equals("GET")) {
            return page("<h3>" + esc(p.description) + "</h3><p>Monto: " + p.amount + " PYG</p>" + form("Pagar"));
        }
        if ("cancel".equals(h.form().get("action"))) {
            p.status = "cancelled";
            return leave(p.cancelUrl, "status=payment_cancelled&shop_process_id=" + p.shopProcessId);
        }
        decide(p);
        return leave(p.returnUrl, (p.authorization != null ? "status=payment_success" : "status=payment_fail")
                + "&shop_process_id=" + p.shopProcessId);
    }

    private String registerPage(Http h, String processId) throws IOException {
        Registration r = registrations.get(processId);
        if (r == null) {
            throw new Http.Fail(404, "Unknown process");
        }
        if (!r.status.equals("pending")) {
            return page("<p>Este registro ya fue procesado (" + r.status + ").</p>");
        }
        if (h.method.equals("GET")) {
            return page("<h3>Registrar tarjeta</h3>" + form("Guardar"));
        }
        Map<String, String> fields = h.form();
        String number = String.valueOf(fields.get("number")).replaceAll("\\D", "");
        if (!"accept".equals(fields.get("action")) || number.length() < 12 || cardApprovals.getOrDefault(r.userId, 0) == 0) {
            r.status = "rejected";
            return leave(r.returnUrl, "status=add_new_card_fail&description=" + ("accept".equals(fields.get("action"))
                    ? "Tarjeta+no+registrada" : "Registro+cancelado"));
        }
        cardApprovals.merge(r.userId, -1, Integer::sum);
        r.status = "saved";
        String brand = number.startsWith("4") ? "Visa" : number.startsWith("5") ? "Mastercard"
                : number.startsWith("3") ? "American Express" : "Bancard";
        cards.computeIfAbsent(r.userId, id -> new ArrayList<>()).add(obj("alias_token", UUID.randomUUID().toString(),
                "card_brand", brand, "card_id", r.cardId, "card_type", "credit", "expiration_date", fields.get("expiry"),
                "card_masked_number", number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4)));
        return leave(r.returnUrl, "status=add_new_card_success");
    }
}
