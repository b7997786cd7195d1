/*
 * Answers the app's API calls from a loopback HTTP server whose state (users, tokens, carts,
 * orders, coupons, payment transactions, e-wallet and points ledgers) lives only in memory. That
 * state is built from the seed file at start and is gone after stop. No SMS, payment provider,
 * invoice service or driver is contacted: login codes are made and kept locally, payment
 * transactions wait until a test calls markPaid or reject, invoices are generated on request, and
 * driver positions are computed. Every request runs under the server's lock, and the public
 * synchronized methods let a test read or change the same state between calls.
 */
package server;

// Stands in for the app's backend (com.garritra.service.GarritraAPI and AuthorizationAPI), which can't be
// had: an HTTP server on localhost doing each endpoint's work on in-memory state seeded from seed.json.

import static server.Json.arr;
import static server.Json.b;
import static server.Json.d;
import static server.Json.i;
import static server.Json.ints;
import static server.Json.obj;
import static server.Json.objs;
import static server.Json.put;
import static server.Json.r2;
import static server.Json.s;
import static server.Json.strs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import server.Model.Cart;
import server.Model.Coupon;
import server.Model.Line;
import server.Model.Order;
import server.Model.Tx;
import server.Model.User;

public final class GarritraServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final List<String> RATINGS = List.of("negative", "neutral", "positive");
    private static final List<String> CART_DISCOUNTS = List.of("discount_cart", "discount_cart_and_delivery");
    private static final List<String> DELIVERY_DISCOUNTS = List.of("discount_delivery", "discount_cart_and_delivery");

    private interface Handler { JsonElement handle(Req r); }

    /** A GarritraAPI endpoint: method, path pattern and whether it carries the Authorization-Required marker. */
    private record Route(String method, String[] parts, boolean auth, Handler handler) {}

    private record Totals(double subtotal, double itemDiscount, double cartDiscount, double delivery,
                          double deliveryDiscount, double price, int count, Line discounted) {
        double before() { return r2(subtotal + delivery); }
        double discount() { return r2(itemDiscount + cartDiscount + deliveryDiscount); }
    }

    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject body, pagination;
        User user;
        String lang = "en", orderType, base, token;

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isBlank() || "null".equals(v) ? null : v.trim();
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        Double od(String k) {
            String v = s(k);
            try {
                return v == null ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw ApiError.key(k, "invalid");
            }
        }

        Integer oi(String k) {
            Double v = od(k);
            return v == null ? null : v.intValue();
        }

        int i(String k) {
            Integer v = oi(k);
            if (v == null) throw ApiError.key(k, "blank");
            return v;
        }

        double d(String k) {
            Double v = od(k);
            if (v == null) throw ApiError.key(k, "blank");
            return v;
        }

        boolean b(String k) {
            return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k));
        }
    }

    private final HttpServer http;
    private final ZoneId zone;
    private final String cur, curIso;
    private final double vatPct;
    private final JsonObject loyalty, wallet, seed;
    private final Map<Integer, JsonObject> stores = new LinkedHashMap<>(), products = new LinkedHashMap<>(),
            modGroups = new HashMap<>(), modItems = new HashMap<>(), foodRewards = new LinkedHashMap<>(),
            merch = new LinkedHashMap<>();
    private final Map<String, JsonObject> allergens = new HashMap<>(), couponDefs = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>(), access = new HashMap<>(), refresh = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), sentCodes = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Tx> txs = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;
    private boolean envelope, printCodes;

    /**
     * The seed's JSON objects are stored as they are, not copied, so later edits to a store, a
     * reward's quantity or a coupon definition change the parsed seed tree for the rest of the
     * run; reading the seed is the only file access, and nothing is written back.
     */
    private GarritraServer(int port, String seedPath) throws IOException {
        seed = JsonParser.parseString(Files.readString(Path.of(seedPath))).getAsJsonObject();
        zone = ZoneId.of(s(seed, "timezone", "Asia/Riyadh"));
        cur = s(seed, "currency", "SAR");
        curIso = s(seed, "currency_iso", "SAR");
        vatPct = d(seed, "vat_percent");
        loyalty = seed.getAsJsonObject("loyalty");
        wallet = seed.getAsJsonObject("ewallet");
        load();
        routes();
        // Listens on the loopback address only, so the server is reachable from the same machine
        // alone; its threads are daemons, so the server does not keep the JVM running when the
        // test ends.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "garritra-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---- start, stop and the calls a test makes on the server itself ----

    public static GarritraServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /** Starts on localhost; port 0 picks a free port (see {@link #port()}). */
    public static GarritraServer start(int port, String seedPath) throws IOException {
        return new GarritraServer(port, seedPath);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GarritraServer s = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        s.printCodes = true;
        System.out.println("Garritra backend stand-in on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give Retrofit instead of the real one (the path prefix api/v1/public/ is also accepted). */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Wraps every success body as {data, meta: {pagination}} when the client unwraps such an envelope. */
    public synchronized GarritraServer envelope(boolean on) {
        envelope = on;
        return this;
    }

    /** The one-time code last sent to this number by POST authentications (as a test would read the SMS). */
    public synchronized String lastCodeFor(String phone) {
        return sentCodes.get(normPhone(phone));
    }

    /** Logs a user in without the SMS round trip; returns an access token for the Token header. */
    public synchronized String issueToken(String phone) {
        String p = normPhone(phone);
        if (p == null) throw new IllegalArgumentException("invalid phone " + phone);
        return token(users.computeIfAbsent(p, this::newUser), access);
    }

    private volatile String minAppVersion;

    /** From now on an app older than this version (its AppVersion header) gets 426 Upgrade Required. */
    public void requireAppVersion(String version) {
        minAppVersion = version;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(k < x.length ? Integer.parseInt(x[k]) : 0, k < y.length ? Integer.parseInt(y[k]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private volatile int failing;

    /** From now on every API call answers this status (500: the server fails; -1: the connection drops unanswered, as when
     * the server can't be reached; 0: answers again), for an error test. */
    public void fail(int status) {
        failing = status;
    }

    /** Invalidates every access token, so the next marked call gets 401 and the app refreshes. */
    public synchronized void expireAccessTokens() {
        access.clear();
    }

    /** The billing service approves a payment: card and top-up payments complete, STC Pay and Belnefen await their OTP. */
    public synchronized void markPaid(int transactionId) {
        // Only a transaction still in created moves on, so a repeated call or a call after reject
        // changes nothing. Kinds confirmed by OTP only become completed here; their order or
        // top-up is finished later, when the app's confirm call arrives.
        Tx t = tx(transactionId);
        if (!"created".equals(t.status)) return;
        t.status = "completed";
        if (t.kind.equals("card")) complete(t.order);
        if (t.kind.equals("topup")) credit(t);
    }

    /** The billing service declines a payment. */
    public synchronized void reject(int transactionId) {
        Tx t = tx(transactionId);
        t.status = "rejected";
        if (t.order != null) setStatus(t.order, "rejected");
        if (t.ewalletTx != null) t.ewalletTx.addProperty("status", "transaction_error");
    }

    public synchronized int lastTransactionId() {
        return txs.keySet().stream().reduce((a, b) -> b).orElse(0);
    }

    /** Moves an order along (in_kitchen, ready, in_delivery, delivered, closed, ...), as the store would. */
    public synchronized void setOrderStatus(int orderId, String status) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        setStatus(o, status);
    }

    public synchronized void setOutOfStock(int storeId, int itemId, boolean out) {
        JsonArray un = storeOf(storeId).getAsJsonArray("unavailable_items");
        un.remove(new com.google.gson.JsonPrimitive(itemId));
        if (out) un.add(itemId);
    }

    private final Map<Integer, String> menuMaintenance = new HashMap<>();

    /** From now on the store's menu answers 400 {status: maintenance, message}; a null message ends the maintenance. */
    public synchronized void setMenuMaintenance(int storeId, String message) {
        // A null message is stored too, and menu treats a stored null the same as no entry, so
        // passing null ends the maintenance.
        menuMaintenance.put(i(storeOf(storeId), "id"), message);
    }

    /** The live store record (opening hours, radius, offline, ...), for a test to change. */
    public synchronized JsonObject store(int id) {
        return storeOf(id);
    }

    /** The body of the order's accepted POST orders/{id}/evaluate, or null before one, for a test to read. */
    public synchronized JsonObject evaluation(int orderId) {
        return orders.get(orderId).evaluation;
    }

    /** The user's live delivery addresses (the records POST delivery_addresses keeps), for a test to read or add to. */
    public synchronized List<JsonObject> addresses(String phone) {
        return user(phone).addresses;
    }

    /** The user's live saved cards (the records GET credit_cards lists), for a test to read or add to. */
    public synchronized List<JsonObject> cards(String phone) {
        return user(phone).cards;
    }

    public synchronized double ewalletBalance(String phone) {
        return user(phone).ewallet;
    }

    /** The loyalty programme credits points to a user, as earnings from past orders would. */
    public synchronized void addPoints(String phone, double points) {
        User u = user(phone);
        u.points += points;
        pointsEntry(u, points, "addition");
    }

    public synchronized double points(String phone) {
        return user(phone).points;
    }

    /** "METHOD path" of every API call received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    private User user(String phone) {
        User u = users.get(normPhone(phone));
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    private Tx tx(int id) {
        Tx t = txs.get(id);
        if (t == null) throw new IllegalArgumentException("no payment transaction " + id);
        return t;
    }

    // ---- the route table: which calls need a Token is taken from the API's annotations ----

    private void on(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, path.split("/"), auth, h));
    }

    /** A marked call a guest may make too: without a Token it is answered, an unknown or expired Token gets 401. */
    private void guest(String method, String path, Handler h) {
        on(method, path, false, r -> {
            if (r.token != null && r.user == null) throw ApiError.unauthorized();
            return h.handle(r);
        });
    }

    private void routes() {
        // No "Authorization-Required: true" marker on these in GarritraAPI.
        on("POST", "authentications", false, this::login);
        on("POST", "authentications/verify", false, this::verify);
        on("GET", "stores", false, this::storesNear);
        on("GET", "banners", false, this::banners);
        // AuthorizationAPI marks the refresh too, but the Token it carries is the expired one: it is
        // checked by the refresh token in its form instead (401 when unknown).
        on("POST", "authentications/refresh", false, this::refreshToken);
        // Every other GarritraAPI call carries the marker: 401 without a valid Token header.
        // A guest choosing a store opens its details, menu and products too; the Token is sent only when there is one.
        guest("GET", "stores/{id}", r -> storeJson(storeOf(r.i("id")), r.lang, null));
        guest("GET", "stores/{store_id}/menu", this::menu);
        guest("GET", "stores/{store_id}/menu/related", this::related);
        guest("GET", "stores/{store_id}/items/{id}", this::productDetails);
        on("GET", "stores/{store_id}/items/favourites", true, this::favourites);
        on("POST", "stores/{store_id}/items/{id}/favourite", true, r -> favourite(r, true));
        on("DELETE", "stores/{store_id}/items/{id}/favourite", true, r -> favourite(r, false));
        on("POST", "stores/{store_id}/cart_items", true, this::addCartItem);
        on("GET", "stores/{store_id}/cart", true, r -> cartJson(r.user, cart(r), r.lang));
        on("DELETE", "stores/{store_id}/cart_items/{id}", true, this::deleteCartItem);
        on("POST", "stores/{store_id}/cart_items/toggle_item_group_state", true, this::toggleGroup);
        on("GET", "stores/{store_id}/cart/summary", true, r -> obj("items_count", totals(cart(r)).count));
        on("DELETE", "stores/{store_id}/cart_items/delete_unavailable", true, this::deleteUnavailable);
        on("POST", "stores/{store_id}/orders/{id}/reorder", true, this::reorder);
        on("POST", "stores/{store_id}/orders", true, r -> payCard(r, false));
        on("POST", "stores/{store_id}/orders/create_mix", true, r -> payCard(r, true));
        on("POST", "stores/{store_id}/orders/create_free", true, this::payFree);
        on("POST", "stores/{store_id}/orders/create_ewallet", true, this::payEwallet);
        on("POST", "stores/{store_id}/orders/create_thomcoins", true, this::payPoints);
        on("POST", "stores/{store_id}/orders/create_stc_pay", true, r -> payPending(r, "stc_pay", false));
        on("POST", "stores/{store_id}/orders/create_stc_pay_mix", true, r -> payPending(r, "stc_pay", true));
        on("POST", "stores/{store_id}/orders/create_belnefen", true, r -> payPending(r, "belnefen", false));
        on("POST", "stc_pay/{transaction_id}/confirm", true, r -> confirm(r, "stc_pay", null));
        on("POST", "stc_pay/{transaction_id}/confirm_mix", true, r -> confirm(r, "stc_pay", null));
        on("POST", "belnefen/{transaction_id}/confirm", true, r -> confirm(r, "belnefen", null));
        on("POST", "belnefen/{transaction_id}/confirm_mix", true, r -> confirm(r, "belnefen", r.d("amount")));
        on("GET", "payments/gateway", true,
                r -> obj("checkout_public_key", s(seed.getAsJsonObject("payment_gateway"), "checkout_public_key")));
        on("GET", "payment_transactions/{id}", true, this::paymentTransaction);
        on("GET", "orders", true, this::orderList);
        on("GET", "orders/last", true, this::lastOrder);
        on("GET", "orders/{id}", true, r -> ownOrder(r).json);
        on("POST", "orders/{id}/evaluate", true, this::evaluate);
        on("POST", "orders/{id}/notify_car_delivery", true, this::notifyCar);
        on("POST", "orders/{id}/request_invoice", true, this::requestInvoice);
        on("GET", "orders/{id}/track_delivery_driver", true, this::track);
        on("GET", "delivery_addresses", true, r -> arr(r.user.addresses.stream().map(a -> addrJson(a, r.lang)).toList()));
        on("POST", "delivery_addresses", true, this::addAddress);
        on("DELETE", "delivery_addresses/{id}", true, this::deleteAddress);
        on("POST", "delivery_addresses/{id}/verify", true, this::verifyAddress);
        on("GET", "delivery_addresses/verify_coordinates", true, this::verifyCoordinates);
        on("GET", "profile", true, r -> profileJson(r.user));
        on("PUT", "profile", true, this::updateProfile);
        on("PUT", "profile/default_payment", true, this::defaultPayment);
        on("GET", "credit_cards", true, r -> arr(r.user.cards.stream().map(c -> cardJson(r.user, c)).toList()));
        on("DELETE", "credit_cards/{id}", true, this::deleteCard);
        on("PUT", "credit_cards/{id}", true, this::renameCard);
        on("GET", "ewallet/summary", true, r -> ewalletJson(r.user));
        on("GET", "ewallet/transactions", true, this::walletTransactions);
        on("GET", "ewallet/transactions/{id}", true, this::walletTransaction);
        on("GET", "ewallet/talon_transactions", true, this::talonTransactions);
        on("GET", "ewallet/cashback_transactions", true, r -> arr(r.user.cashback));
        on("POST", "ewallet/topup", true, this::topup);
        on("POST", "ewallet/stc_pay/topup", true, this::stcTopup);
        on("POST", "ewallet/stc_pay/{id}/topup_confirm", true, this::stcTopupConfirm);
        on("GET", "loyalty_points", true, this::loyaltyPoints);
        on("GET", "loyalty_points/summary", true, r -> pointsSummary(r.user));
        on("GET", "food_rewards", true, r -> arr(foodRewards.values().stream().map(w -> rewardJson(w, null)).toList()));
        on("GET", "merchandise_rewards", true, r -> arr(merch.values().stream().map(w -> rewardJson(w, null)).toList()));
        on("GET", "reward_redemptions", true, r -> arr(r.user.redemptions));
        on("POST", "reward_redemptions/redeem_food", true, this::redeemFood);
        on("POST", "reward_redemptions/redeem_merchandise", true, this::redeemMerchandise);
        on("GET", "coupons", true, this::couponList);
        on("POST", "coupons", true, r -> couponJson(r.user, claim(r.user, r.s("code"), "code")));
        on("POST", "coupons/gift_code", true, this::giftCode);
        on("GET", "coupons/{code}/item", true, this::couponItem);
        on("POST", "coupons/discount", true, r -> applyCoupon(r, "discount"));
        on("POST", "coupons/free_item", true, r -> applyCoupon(r, "free_item"));
        on("POST", "coupons/discount_item", true, r -> applyCoupon(r, "discount_item"));
        on("POST", "coupons/free_delivery", true, r -> applyCoupon(r, "delivery"));
        on("POST", "coupons/cashback", true, r -> applyCoupon(r, "cashback"));
        on("DELETE", "coupons/discount", true, r -> removeCoupon(r, "discount"));
        on("DELETE", "coupons/{code}/free_item", true, r -> removeCoupon(r, "free_item"));
        on("DELETE", "coupons/discount_item", true, r -> removeCoupon(r, "discount_item"));
        on("DELETE", "coupons/free_delivery", true, r -> removeCoupon(r, "delivery"));
        on("DELETE", "coupons/cashback", true, r -> removeCoupon(r, "cashback"));
        on("POST", "feedback", true, this::feedback);
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) {
        int status = 200;
        JsonElement out;
        String type = "application/json; charset=utf-8";
        try {
            // With a negative failing status nothing is sent: the finally block closes the
            // exchange, so the client's connection ends with no response, as when the host can't
            // be reached.
            if (failing < 0) return; // closing without a response ends the connection
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("api/v1/public/")) path = path.substring("api/v1/public/".length());
            String rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                try {
                    // Invoice files and the 3-D Secure page are answered before routing, so they
                    // bypass the request log, the failure status other than a dropped connection,
                    // the version check and the Token check. Any digits in the path pick the
                    // order, e.g. invoices/1234.pdf gives order 1234.
                    if (path.startsWith("invoices/")) {
                        Order o = orders.get(Integer.parseInt(path.replaceAll("\\D", "")));
                        boolean ok = o != null && "generated".equals(s(o.json, "invoice_status"));
                        write(ex, ok ? 200 : 404, "application/pdf", ok ? invoicePdf(o) : null);
                        return;
                    }
                    if (path.startsWith("3ds/")) {
                        // The 3-D Secure step is a fixed HTML page that only shows the
                        // transaction's amount and status; nothing on it approves or declines the
                        // payment, which stays created until a test calls markPaid or reject.
                        Tx t = txs.get(Integer.parseInt(path.substring(4)));
                        String page = "<html><body><h1>3-D Secure</h1><p>Payment transaction " + (t == null ? "unknown"
                                : t.id + ": " + t.amount + " " + cur + ", " + t.status) + "</p></body></html>";
                        write(ex, 200, "text/html; charset=utf-8", page);
                        return;
                    }
                    Req r = new Req();
                    out = dispatch(ex, path, rawBody, r);
                    if (out == null) status = 204;
                    else if (envelope) out = obj("data", out, "meta", obj("pagination", r.pagination));
                } catch (ApiError e) {
                    status = e.status;
                    out = e.body;
                } catch (RuntimeException e) {
                    status = 500;
                    out = ApiError.of(500, "base", ApiError.entry(null, "server_error", e.toString())).body;
                }
            }
            write(ex, status, type, status == 204 ? null : new Gson().toJson(out));
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static void write(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        if (body != null) try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement dispatch(HttpExchange ex, String path, String rawBody, Req r) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (rawBody.isBlank()) r.body = null;
        else if (ctype.contains("json") || rawBody.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(rawBody);
            r.body = e.isJsonObject() ? e.getAsJsonObject() : null;
        } else parseForm(rawBody, r.p);
        r.lang = "ar".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Accept-Language")) ? "ar" : "en";
        r.orderType = ex.getRequestHeaders().getFirst("Order-Type");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "localhost:" + port() : host) + "/";
        String[] parts = path.split("/");
        Route best = null;
        int bestScore = -1;
        for (Route rt : routes) {
            if (!rt.method.equals(method) || rt.parts.length != parts.length) continue;
            int score = 0;
            boolean ok = true;
            for (int k = 0; k < parts.length && ok; k++) {
                if (rt.parts[k].startsWith("{")) continue;
                if (rt.parts[k].equals(parts[k])) score++;
                else ok = false;
            }
            if (ok && score > bestScore) {
                best = rt;
                bestScore = score;
            }
        }
        requestLog.add(method + " " + path);
        // The failure switch answers every routed call, even an unknown path, with that status and
        // a server_error body; the call is still logged first, so requests() shows what the app
        // tried.
        if (failing != 0) throw ApiError.of(failing, "base", ApiError.entry(null, "server_error", null));
        String version = ex.getRequestHeaders().getFirst("AppVersion");
        // Once a minimum is set, a missing AppVersion header counts as too old. Versions compare
        // numerically part by part, so 1.10 is newer than 1.9 and 2 equals 2.0.
        if (minAppVersion != null && (version == null || compareVersions(version, minAppVersion) < 0)) {
            throw ApiError.of(426, "base", ApiError.entry(null, "unsupported_version", null));
        }
        if (best == null) throw ApiError.notFound();
        for (int k = 0; k < parts.length; k++) {
            if (best.parts[k].startsWith("{")) {
                r.p.put(best.parts[k].substring(1, best.parts[k].length() - 1), URLDecoder.decode(parts[k], StandardCharsets.UTF_8));
            }
        }
        r.token = ex.getRequestHeaders().getFirst("Token");
        r.user = r.token == null ? null : access.get(r.token);
        if (best.auth && r.user == null) throw ApiError.unauthorized();
        return best.handler.handle(r);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- seed ----

    private void load() {
        JsonObject menu = seed.getAsJsonObject("menu");
        objs(seed, "stores").forEach(st -> {
            if (!st.has("unavailable_items")) st.add("unavailable_items", new JsonArray());
            stores.put(i(st, "id"), st);
        });
        objs(menu, "products").forEach(p -> products.put(i(p, "id"), p));
        objs(menu, "modifier_groups").forEach(g -> {
            modGroups.put(i(g, "id"), g);
            objs(g, "items").forEach(m -> modItems.put(i(m, "id"), obj("group", i(g, "id"), "item", m)));
        });
        objs(menu, "allergens").forEach(a -> allergens.put(s(a, "name"), a));
        objs(seed, "coupons").forEach(c -> couponDefs.put(s(c, "code").toUpperCase(Locale.ROOT), c));
        objs(seed, "food_rewards").forEach(w -> foodRewards.put(i(w, "id"), w));
        objs(seed, "merchandise_rewards").forEach(w -> merch.put(i(w, "id"), w));
        for (JsonObject su : objs(seed, "users")) {
            User u = newUser(normPhone(s(su, "phone_number")));
            users.put(u.phone, u);
            for (String k : List.of("first_name", "last_name", "email", "gender", "birthdate", "twitter_account", "instagram_account")) {
                if (su.has(k)) u.profile.add(k, su.get(k));
            }
            u.defaultPayment = s(su, "default_payment_type");
            u.defaultCardId = Json.oi(su, "default_credit_card_id");
            u.cards.addAll(objs(su, "cards"));
            u.addresses.addAll(objs(su, "addresses"));
            u.favourites.addAll(ints(su, "favourites"));
            for (String code : strs(su, "coupons")) u.coupons.add(new Coupon(++seq, couponDefs.get(code)));
            if (d(su, "ewallet_balance") > 0) {
                u.ewallet = d(su, "ewallet_balance");
                walletEntry(u, u.ewallet, "Topup", "success", "credit_card", null, null, "addition");
            }
            if (d(su, "loyalty_points") > 0) {
                u.points = d(su, "loyalty_points");
                pointsEntry(u, u.points, "addition");
            }
            for (JsonObject so : objs(su, "orders")) {
                Cart c = new Cart(i(so, "store_id"));
                c.type = s(so, "type", "takeaway");
                for (JsonObject it : objs(so, "items")) {
                    Line l = new Line();
                    l.id = ++seq;
                    l.itemId = i(it, "item_id");
                    l.qty = Math.max(1, i(it, "quantity"));
                    l.mods = ints(it, "modifiers");
                    c.lines.add(l);
                }
                Order o = buildOrder(u, storeOf(c.storeId), c, null, s(so, "payment_type", "credit_card"), "en");
                String at = fmt(now().minusDays(i(so, "days_ago")));
                o.json.addProperty("created_at", at);
                o.json.addProperty("ready_at", at);
                setStatus(o, s(so, "status", "closed"));
                orders.put(o.id, o);
            }
        }
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = ++seq;
        u.phone = phone;
        return u;
    }

    // ---- login ----

    static String normPhone(String raw) {
        if (raw == null) return null;
        String d = raw.replaceAll("[\\s()-]", "");
        if (d.startsWith("+")) d = d.substring(1);
        if (d.startsWith("00")) d = d.substring(2);
        if (d.startsWith("966")) d = d.substring(3);
        if (d.startsWith("0")) d = d.substring(1);
        return d.matches("5\\d{8}") ? "+966" + d : null;
    }

    private String token(User u, Map<String, User> into) {
        // Tokens are 40 random hex characters kept in a map with no expiry: an access token stays
        // valid until expireAccessTokens clears them all.
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        into.put(sb.toString(), u);
        return sb.toString();
    }

    private JsonElement login(Req r) {
        String phone = normPhone(r.s("phone_number"));
        if (phone == null) throw ApiError.key("phone_number", "invalid");
        // No SMS is sent: the four-digit code, zero-padded so 42 gives 0042, is kept for verify
        // and for lastCodeFor, and it is printed only when the server was started from main. A new
        // login for the same number replaces the earlier code.
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(phone, code);
        sentCodes.put(phone, code);
        if (printCodes) System.out.println("SMS to " + phone + ": code " + code);
        return obj("phone_number", phone);
    }

    private JsonElement verify(Req r) {
        String phone = normPhone(r.s("phone_number"));
        String code = r.s("code", "").replace(" ", "");
        // Spaces in the entered code are removed before comparing. A successful verify removes the
        // code, so each code logs in once, and an unknown number is registered on the spot.
        if (phone == null || !code.equals(codes.get(phone))) throw ApiError.key("code", "invalid");
        codes.remove(phone);
        User u = users.computeIfAbsent(phone, this::newUser);
        return obj("id", u.id, "phone_number", phone, "authentication_token", token(u, access),
                "refresh_token", token(u, refresh), "profile", profileJson(u));
    }

    private JsonElement refreshToken(Req r) {
        User u = r.s("token") == null ? null : refresh.get(r.s("token"));
        if (u == null) throw ApiError.unauthorized();
        return obj("authentication_token", token(u, access));
    }

    // ---- stores and menu ----

    private JsonObject storeOf(int id) {
        JsonObject st = stores.get(id);
        if (st == null) throw ApiError.notFound();
        return st;
    }

    private ZonedDateTime now() {
        return ZonedDateTime.now(zone);
    }

    private static String fmt(ZonedDateTime t) {
        return t.format(DATE);
    }

    private ZonedDateTime parseDate(String s) {
        try {
            return ZonedDateTime.parse(s.trim().replace(' ', '+'), DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Today's opening and closing times of "HH:mm" hours ("24:00" is midnight; hours past midnight close tomorrow). */
    private ZonedDateTime[] hours(JsonObject st, String from, String to) {
        String a = s(st, from, "00:00"), b = s(st, to, "24:00");
        ZonedDateTime day = now().toLocalDate().atStartOfDay(zone);
        ZonedDateTime open = day.with(LocalTime.parse(a));
        ZonedDateTime close = b.equals("24:00") ? day.plusDays(1) : day.with(LocalTime.parse(b));
        if (!close.isAfter(open)) close = close.plusDays(1);
        return new ZonedDateTime[] {open, close};
    }

    private boolean isOpen(JsonObject st) {
        ZonedDateTime[] h = hours(st, "opens_at", "closes_at");
        ZonedDateTime n = now(), y = n.plusDays(1);
        return !n.isBefore(h[0]) && !n.isAfter(h[1]) || !y.isBefore(h[0]) && !y.isAfter(h[1]);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double km(JsonObject st, double lat, double lng) {
        return km(d(st, "lat"), d(st, "lng"), lat, lng);
    }

    private JsonObject storeJson(JsonObject st, String lang, Double distance) {
        ZonedDateTime[] h = hours(st, "opens_at", "closes_at");
        ZonedDateTime[] dh = hours(st, "delivery_from", "delivery_to");
        boolean delivery = b(st, "delivery_enabled");
        return obj("id", i(st, "id"), "name", s(st, "name_" + lang), "name_en", s(st, "name_en"), "name_ar", s(st, "name_ar"),
                "city_en", s(st, "city_en"), "city_ar", s(st, "city_ar"), "description_en", s(st, "description_en"),
                "description_ar", s(st, "description_ar"), "lat", d(st, "lat"), "lng", d(st, "lng"),
                "opens_at", fmt(h[0]), "closes_at", fmt(h[1]), "open", isOpen(st) && !b(st, "offline"),
                "open_24h", "00:00".equals(s(st, "opens_at")) && "24:00".equals(s(st, "closes_at")),
                "delivery_enabled", delivery, "delivery_from", delivery ? minutes(dh[0]) : null,
                "delivery_to", delivery ? minutes(dh[1]) : null, "delivery_scheduled", b(st, "delivery_scheduled"),
                "delivery_radius", d(st, "delivery_radius_km"), "delivery_price", d(st, "delivery_price"),
                "min_delivery_value", d(st, "min_delivery_value"), "delivery_busy", b(st, "delivery_busy"),
                "offline", b(st, "offline"), "payment_methods", st.get("payment_methods"), "order_types", st.get("order_types"),
                "distance", distance == null ? null : (int) Math.round(distance * 1000));
    }

    /** Delivery hours go as minutes past the store's midnight. */
    private static int minutes(ZonedDateTime t) {
        return t.getHour() * 60 + t.getMinute();
    }

    private JsonElement storesNear(Req r) {
        // Without a position (empty lat and lng) every store is listed, with no distance.
        if (r.od("lat") == null || r.od("lng") == null) return arr(stores.values().stream().map(st -> storeJson(st, r.lang, null)).toList());
        double lat = r.d("lat"), lng = r.d("lng");
        return arr(stores.values().stream().sorted(Comparator.comparingDouble(st -> km(st, lat, lng)))
                .map(st -> storeJson(st, r.lang, km(st, lat, lng))).toList());
    }

    private JsonElement banners(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : objs(seed, "banners")) {
            Integer item = Json.oi(b, "external_item_id"), cat = Json.oi(b, "external_category_id");
            if (item != null && !products.containsKey(item)) continue;
            if (cat != null && objs(seed.getAsJsonObject("menu"), "categories").stream().noneMatch(c -> i(c, "id") == cat)) continue;
            out.add(obj("id", i(b, "id"), "actionUrl", s(b, "actionUrl"), "external_category_id", cat,
                    "external_item_id", item, "image_url", r.base + "images/" + s(b, "image_url")));
        }
        return out;
    }

    private JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null) throw ApiError.notFound();
        return p;
    }

    private boolean available(JsonObject st, int itemId) {
        JsonObject p = products.get(itemId);
        return p != null && !b(p, "out_of_stock") && !ints(st, "unavailable_items").contains(itemId) && !b(st, "offline");
    }

    private JsonObject productJson(JsonObject p, JsonObject st, User u, String lang, Double price) {
        int id = i(p, "id");
        return obj("id", id, "name", s(p, "name_" + lang), "name_en", s(p, "name_en"), "name_ar", s(p, "name_ar"),
                "description", s(p, "description_" + lang, ""), "price", price == null ? d(p, "price") : price,
                "currency", cur, "currency_iso", curIso, "out_of_stock", !available(st, id),
                "image_url", "images/products/" + id + ".png", "favourite", u != null && u.favourites.contains(id));
    }

    private JsonElement menu(Req r) {
        JsonObject st = storeOf(r.i("store_id"));
        String maintenance = menuMaintenance.get(i(st, "id"));
        if (maintenance != null) throw new ApiError(400, obj("status", "maintenance", "message", maintenance));
        JsonArray cats = new JsonArray();
        for (JsonObject c : objs(seed.getAsJsonObject("menu"), "categories")) {
            JsonArray items = arr(ints(c, "items").stream().filter(products::containsKey)
                    .map(id -> productJson(products.get(id), st, r.user, r.lang, null)).toList());
            cats.add(obj("id", i(c, "id"), "name", s(c, "name_" + r.lang), "name_en", s(c, "name_en"),
                    "name_ar", s(c, "name_ar"), "items", items));
        }
        return obj("categories", cats);
    }

    private JsonElement related(Req r) {
        Cart c = r.user == null ? new Cart(r.i("store_id")) : cart(r);
        JsonObject st = storeOf(c.storeId);
        List<Integer> inCart = c.lines.stream().map(l -> l.itemId).toList();
        List<Integer> ids = c.lines.stream().flatMap(l -> ints(products.get(l.itemId), "related").stream()).distinct()
                .filter(id -> !inCart.contains(id) && available(st, id)).collect(Collectors.toList());
        if (ids.isEmpty()) ids = ints(seed.getAsJsonObject("menu"), "featured").stream()
                .filter(id -> !inCart.contains(id) && available(st, id)).toList();
        return arr(ids.stream().map(id -> productJson(products.get(id), st, r.user, r.lang, null)).toList());
    }

    private JsonObject productDetailsJson(JsonObject p, JsonObject st, User u, String lang, Double price) {
        JsonObject j = productJson(p, st, u, lang, price);
        j.remove("out_of_stock");
        JsonArray mods = new JsonArray();
        for (int gid : ints(p, "modifier_groups")) {
            JsonObject g = modGroups.get(gid);
            JsonArray items = arr(objs(g, "items").stream().map(m -> obj("id", i(m, "id"), "name", s(m, "name_" + lang),
                    "description", "", "price", d(m, "price"), "currency", cur, "currency_iso", curIso)).toList());
            mods.add(obj("id", gid, "name", s(g, "name_" + lang), "min", i(g, "min"), "max", i(g, "max"), "items", items));
        }
        j.add("modifiers", mods);
        j.add("allergens", arr(strs(p, "allergens").stream().map(a -> obj("name", a,
                "description", s(allergens.get(a), "description", ""), "image_url", "images/allergens/" + a + ".png")).toList()));
        return j;
    }

    private JsonElement productDetails(Req r) {
        return productDetailsJson(product(r.i("id")), storeOf(r.i("store_id")), r.user, r.lang, null);
    }

    private JsonElement favourites(Req r) {
        JsonObject st = storeOf(r.i("store_id"));
        return arr(r.user.favourites.stream().filter(products::containsKey)
                .map(id -> productJson(products.get(id), st, r.user, r.lang, null)).toList());
    }

    private JsonElement favourite(Req r, boolean add) {
        storeOf(r.i("store_id"));
        int id = i(product(r.i("id")), "id");
        if (add) r.user.favourites.add(id);
        else r.user.favourites.remove(id);
        return null;
    }

    // ---- cart ----

    /** The user's cart at the path's store; the order type follows the "type" parameter, else the Order-Type header. */
    private Cart cart(Req r) {
        int sid = i(storeOf(r.i("store_id")), "id");
        Cart c = r.user.carts.computeIfAbsent(sid, Cart::new);
        r.user.currentStore = sid;
        String type = r.s("type", r.orderType);
        if (type != null) c.type = type;
        return c;
    }

    /** The cart of the store the user last worked with (coupon calls carry no store). */
    private Cart currentCart(User u) {
        Cart c = u.carts.get(u.currentStore);
        if (c == null) throw ApiError.base("cart_empty");
        return c;
    }

    private double unit(Line l) {
        if (l.free) return 0;
        if (l.coupon != null && "item".equals(l.coupon.type())) return d(l.coupon.def, "price");
        double p = d(products.get(l.itemId), "price");
        for (int m : l.mods) p += d(modItems.get(m).getAsJsonObject("item"), "price");
        return p;
    }

    private Totals totals(Cart c) {
        JsonObject st = stores.get(c.storeId);
        double subtotal = 0;
        int count = 0;
        Line discounted = null;
        for (Line l : c.lines) {
            if (l.unsolicited) continue;
            subtotal += unit(l) * l.qty;
            count += l.qty;
            if (c.discountItem != null && discounted == null && !l.free && l.itemId == i(c.discountItem.def, "item_id")) discounted = l;
        }
        subtotal = r2(subtotal);
        double itemDiscount = discounted == null ? 0 : r2(Math.min(d(c.discountItem.def, "value"), unit(discounted)));
        String dt = c.discount == null ? "" : c.discount.type();
        double pct = c.discount == null ? 0 : d(c.discount.def, "value") / 100;
        double cartDiscount = CART_DISCOUNTS.contains(dt) ? r2((subtotal - itemDiscount) * pct) : 0;
        double delivery = 0;
        if ("delivery".equals(c.type) && count > 0) {
            double above = d(st, "free_delivery_above");
            boolean free = c.freeDelivery != null || above > 0 && subtotal >= above;
            delivery = free ? 0 : d(st, "delivery_price");
        }
        double deliveryDiscount = DELIVERY_DISCOUNTS.contains(dt) ? r2(delivery * pct) : 0;
        double price = Math.max(0, r2(subtotal + delivery - itemDiscount - cartDiscount - deliveryDiscount));
        return new Totals(subtotal, itemDiscount, cartDiscount, delivery, deliveryDiscount, price, count, discounted);
    }

    /** [price without VAT, VAT amount] of a VAT-inclusive price. */
    private double[] vat(double price) {
        double net = r2(price / (1 + vatPct / 100));
        return new double[] {net, r2(price - net)};
    }

    private double earned(double price) {
        return b(loyalty, "enabled") ? Math.floor(price * d(loyalty, "earned_per_currency")) : 0;
    }

    private double pointsPerCurrency() {
        return Math.max(1, d(loyalty, "points_per_currency"));
    }

    private JsonArray modsJson(List<Integer> mods, String lang) {
        return arr(mods.stream().map(m -> {
            JsonObject mi = modItems.get(m), item = mi.getAsJsonObject("item"), g = modGroups.get(i(mi, "group"));
            return obj("name", s(item, "name_" + lang), "modifier_group_name", s(g, "name_" + lang), "price", d(item, "price"),
                    "modification", "addition", "modifier_id", m, "modifier_group_id", i(g, "id"));
        }).toList());
    }

    private JsonObject lineJson(Line l, JsonObject st, Cart c, Totals t, String lang) {
        JsonObject p = products.get(l.itemId);
        boolean ok = available(st, l.itemId);
        double discount = l == t.discounted ? t.itemDiscount : 0;
        JsonArray itemCoupons = new JsonArray();
        if (discount > 0) {
            JsonObject def = c.discountItem.def;
            itemCoupons.add(obj("code", s(def, "code"), "name_ar", s(def, "name_ar", ""), "discount_value", discount,
                    "conditions", s(def, "conditions"), "name_en", s(def, "name_en", "")));
        }
        return obj("id", l.id, "item_id", l.itemId, "price", r2(unit(l) * l.qty - discount), "quantity", l.qty,
                "name", s(p, "name_" + lang), "name_ar", s(p, "name_ar"), "name_en", s(p, "name_en"),
                "coupon_code", l.coupon == null ? null : l.coupon.code(),
                "coupon_conditions", l.coupon == null ? null : s(l.coupon.def, "conditions"),
                "description", s(p, "description_" + lang, ""), "descriptionAr", s(p, "description_ar"),
                "descriptionEn", s(p, "description_en"), "type", l.free ? "free_item" : "item",
                "image_url", "images/products/" + l.itemId + ".png", "modifiers", modsJson(l.mods, lang),
                "isItemInvalid", !ok, "validationMessage", ok ? null : "unavailable", "discount", discount,
                "item_discount_coupons", itemCoupons, "free", l.free, "unsolicited", l.unsolicited);
    }

    private JsonObject cartJson(User owner, Cart c, String lang) {
        JsonObject st = stores.get(c.storeId);
        Totals t = totals(c);
        JsonArray items = new JsonArray(), freeCoupons = new JsonArray(), groups = new JsonArray();
        Map<Integer, JsonArray> grouped = new LinkedHashMap<>();
        for (Line l : c.lines) {
            JsonObject li = lineJson(l, st, c, t, lang);
            if (l.group == null) items.add(li);
            else grouped.computeIfAbsent(l.group, g -> new JsonArray()).add(li);
            if (l.free && l.coupon != null) {
                JsonObject def = l.coupon.def;
                freeCoupons.add(obj("code", l.coupon.code(), "quantity", l.qty, "image_url", "images/products/" + l.itemId + ".png",
                        "name_ar", s(def, "name_ar", ""), "description_en", s(def, "description_en", ""),
                        "conditions", s(def, "conditions", ""), "name_en", s(def, "name_en", ""),
                        "description_ar", s(def, "description_ar", "")));
            }
        }
        c.groups.forEach((id, label) -> {
            if (!grouped.containsKey(id)) return;
            boolean off = c.lines.stream().filter(l -> id.equals(l.group)).allMatch(l -> l.unsolicited);
            groups.add(obj("id", id, "name_ar", label, "name_en", label, "group_type", "reorder", "unsolicited", off,
                    "items", grouped.get(id)));
        });
        double[] v = vat(t.price);
        boolean delivery = "delivery".equals(c.type);
        double min = d(st, "min_delivery_value"), above = d(st, "free_delivery_above");
        return obj("price", t.price, "price_vat", v[1], "vat", vatPct, "price_without_vat", v[0],
                "delivery_price", r2(t.delivery - t.deliveryDiscount),
                "loyalty_points_price", Math.ceil(t.price * pointsPerCurrency()),
                "value_for_delivery", delivery ? r2(Math.max(0, min - t.subtotal)) : null,
                "value_for_free_delivery", delivery && above > 0 && c.freeDelivery == null ? r2(Math.max(0, above - t.subtotal)) : null,
                "status", "open", "type", c.type, "currency", cur, "currency_iso", curIso, "items_count", t.count,
                "loyalty_points", earned(t.price), "discount", t.discount(), "price_before_discount", t.before(),
                "free_delivery_coupon", c.freeDelivery == null ? null : couponJson(owner, c.freeDelivery),
                "cashback_coupon", c.cashback == null ? null : couponJson(owner, c.cashback),
                "discount_coupon", c.discount == null ? null : couponJson(owner, c.discount),
                "talon_coupon", c.discountItem == null ? null : couponJson(owner, c.discountItem),
                "free_item_coupons", freeCoupons, "items", items, "item_groups", groups);
    }

    private List<Integer> modifiers(JsonObject p, JsonArray sent) {
        List<Integer> mods = new ArrayList<>();
        if (sent != null) sent.forEach(e -> mods.add(i(e.getAsJsonObject(), "modifier_id")));
        List<Integer> groups = ints(p, "modifier_groups");
        for (int m : mods) {
            JsonObject mi = modItems.get(m);
            if (mi == null || !groups.contains(i(mi, "group"))) throw ApiError.key("item_id", "invalid");
        }
        for (int g : groups) {
            long n = mods.stream().filter(m -> i(modItems.get(m), "group") == g).count();
            JsonObject mg = modGroups.get(g);
            if (n < i(mg, "min") || n > i(mg, "max")) throw ApiError.key("item_id", "invalid");
        }
        return mods;
    }

    private JsonElement addCartItem(Req r) {
        Cart c = cart(r);
        JsonObject st = stores.get(c.storeId), b = r.body;
        if (b == null) throw ApiError.key("item_id", "invalid");
        if (b(st, "offline")) throw ApiError.base("store_offline");
        Integer lineId = Json.oi(b, "id");
        Line existing = lineId == null ? null : c.lines.stream().filter(l -> l.id == lineId).findFirst().orElse(null);
        Integer itemId = Json.oi(b, "item_id");
        if (itemId == null && existing != null) itemId = existing.itemId;
        JsonObject p = itemId == null ? null : products.get(itemId);
        if (p == null) throw ApiError.key("item_id", "invalid");
        if (!available(st, itemId)) throw ApiError.key("item_id", "unavailable");
        List<Integer> mods = modifiers(p, b.get("modifiers") instanceof JsonArray a ? a : null);
        int qty = Json.oi(b, "quantity") == null ? 1 : i(b, "quantity");
        Coupon coupon = null;
        String code = s(b, "coupon_code");
        if (code != null && !code.isBlank() && (existing == null || existing.coupon == null)) {
            coupon = claim(r.user, code, "coupon_code");
            if (!"item".equals(coupon.type()) || i(coupon.def, "item_id") != itemId) {
                throw ApiError.coupon("coupon_code", coupon.code(), "invalid", null);
            }
            if (inCart(r.user, coupon)) throw ApiError.key("user_coupon_id", "already_in_cart");
            qty = 1;
        }
        if (existing != null) {
            if (qty <= 0) c.lines.remove(existing);
            else {
                existing.qty = existing.coupon != null ? 1 : qty;
                existing.mods = mods;
            }
        } else if (qty > 0) {
            final int item = itemId;
            Line same = coupon != null ? null : c.lines.stream().filter(l -> l.itemId == item && l.coupon == null
                    && !l.free && l.group == null && !l.unsolicited && l.mods.equals(mods)).findFirst().orElse(null);
            if (same != null) same.qty += qty;
            else {
                Line l = new Line();
                l.id = ++seq;
                l.itemId = itemId;
                l.qty = qty;
                l.mods = mods;
                l.coupon = coupon;
                l.unsolicited = b(b, "unsolicited");
                c.lines.add(l);
            }
        }
        return cartJson(r.user, c, r.lang);
    }

    private JsonElement deleteCartItem(Req r) {
        Cart c = cart(r);
        int id = r.i("id");
        if (!c.lines.removeIf(l -> l.id == id)) throw ApiError.key("item_id", "invalid");
        dropOrphanCoupons(c);
        return cartJson(r.user, c, r.lang);
    }

    private void dropOrphanCoupons(Cart c) {
        if (c.discountItem != null && c.lines.stream().noneMatch(l -> !l.free && l.itemId == i(c.discountItem.def, "item_id"))) {
            c.discountItem = null;
        }
        c.groups.keySet().removeIf(g -> c.lines.stream().noneMatch(l -> g.equals(l.group)));
    }

    private JsonElement toggleGroup(Req r) {
        Cart c = cart(r);
        Integer group = r.body == null ? null : Json.oi(r.body, "group_id");
        if (group == null || !c.groups.containsKey(group)) throw ApiError.base("not_found");
        boolean off = b(r.body, "unsolicited");
        c.lines.stream().filter(l -> group.equals(l.group)).forEach(l -> l.unsolicited = off);
        return cartJson(r.user, c, r.lang);
    }

    private JsonElement deleteUnavailable(Req r) {
        Cart c = cart(r);
        JsonObject st = stores.get(c.storeId);
        c.lines.removeIf(l -> !available(st, l.itemId));
        dropOrphanCoupons(c);
        return cartJson(r.user, c, r.lang);
    }

    private JsonElement reorder(Req r) {
        Order o = ownOrder(r);
        JsonObject st = storeOf(r.i("store_id"));
        if (s(o.json, "status").equals("pending")) throw ApiError.base("payment_pending");
        List<Line> plain = o.lines.stream().filter(l -> !l.free && l.coupon == null).toList();
        if (plain.isEmpty()) throw ApiError.base("only_coupons_in_order");
        List<Line> ok = plain.stream().filter(l -> available(st, l.itemId)).toList();
        if (ok.isEmpty()) throw ApiError.base("all_items_unavailable");
        if (ok.size() < plain.size() && !r.b("add_available")) {
            String names = plain.stream().filter(l -> !ok.contains(l))
                    .map(l -> s(products.get(l.itemId), "name_" + r.lang)).collect(Collectors.joining(", "));
            throw ApiError.base("items_unavailable", names);
        }
        Cart c = cart(r);
        c.lines.removeIf(l -> Integer.valueOf(o.id).equals(l.group));
        // Reorder lines are grouped under the old order's id, so reordering the same order again
        // replaces that group instead of adding a second one.
        c.groups.put(o.id, (r.lang.equals("ar") ? "طلب " : "Order ") + s(o.json, "order_no"));
        for (Line l : ok) {
            Line n = l.copy();
            n.id = ++seq;
            n.group = o.id;
            n.unsolicited = false;
            c.lines.add(n);
        }
        return cartJson(r.user, c, r.lang);
    }

    // ---- coupons ----

    private boolean inCart(User u, Coupon k) {
        if (u == null) return false;
        for (Cart c : u.carts.values()) {
            if (k == c.discount || k == c.freeDelivery || k == c.cashback || k == c.discountItem) return true;
            if (c.lines.stream().anyMatch(l -> l.coupon == k)) return true;
        }
        return false;
    }

    /** Finds a code in the user's wallet or the seed's coupons, checks dates and limits, and adds it to the wallet. */
    private Coupon claim(User u, String raw, String key) {
        String code = raw == null ? "" : raw.trim().toUpperCase(Locale.ROOT);
        if (!code.matches("[A-Z0-9_-]{3,32}")) throw ApiError.coupon(key, raw, "invalid", null);
        Coupon k = u.coupons.stream().filter(x -> x.code().equalsIgnoreCase(code)).findFirst().orElse(null);
        JsonObject def = k != null ? k.def : couponDefs.get(code);
        if (def == null) throw ApiError.coupon(key, code, "not_found", null);
        ZonedDateTime starts = def.has("starts_at") ? parseDate(s(def, "starts_at")) : null;
        ZonedDateTime expires = def.has("expires_at") ? parseDate(s(def, "expires_at")) : null;
        if (starts != null && starts.isAfter(now())) throw ApiError.coupon(key, code, "starts_in_future", null);
        if (expires != null && expires.isBefore(now())) throw ApiError.coupon(key, code, "expired", null);
        if (k == null) {
            k = new Coupon(++seq, def);
            u.coupons.add(k);
        }
        Integer limit = Json.oi(def, "limit_count");
        if (limit != null && k.used >= limit) throw ApiError.coupon(key, code, "coupon_limit_reached", null);
        return k;
    }

    private JsonObject couponJson(User u, Coupon k) {
        JsonObject def = k.def;
        String type = k.type();
        Double price = switch (type) {
            case "item", "gift_code" -> d(def, "price");
            case "free_item" -> 0.0;
            default -> null;
        };
        return obj("id", k.id, "code", k.code(), "name_en", s(def, "name_en"), "name_ar", s(def, "name_ar"),
                "image_url", def.has("item_id") ? "images/products/" + i(def, "item_id") + ".png" : null,
                "type", type, "price", price, "conditions", s(def, "conditions"), "description_en", s(def, "description_en"),
                "description_ar", s(def, "description_ar"), "in_cart", inCart(u, k), "used_count", k.used,
                "limit_count", Json.oi(def, "limit_count"), "expires_at", s(def, "expires_at"),
                "cashback_amount", def.has("cashback_amount") ? d(def, "cashback_amount") : null);
    }

    private JsonElement couponList(Req r) {
        User u = r.user;
        return arr(u.coupons.stream().filter(k -> {
            ZonedDateTime exp = k.def.has("expires_at") ? parseDate(s(k.def, "expires_at")) : null;
            Integer limit = Json.oi(k.def, "limit_count");
            return (exp == null || exp.isAfter(now())) && (limit == null || k.used < limit);
        }).map(k -> couponJson(u, k)).toList());
    }

    private JsonElement applyCoupon(Req r, String slot) {
        User u = r.user;
        Cart c = currentCart(u);
        Coupon k = claim(u, r.s("code"), "code");
        String type = k.type();
        boolean fits = switch (slot) {
            case "discount" -> type.startsWith("discount_") && !type.equals("discount_item");
            default -> type.equals(slot);
        };
        if (!fits) throw ApiError.key("type", "invalid");
        if (inCart(u, k)) throw ApiError.coupon("code", k.code(), "already_in_cart", null);
        boolean needsDelivery = type.equals("delivery") || DELIVERY_DISCOUNTS.contains(type);
        if (needsDelivery && !"delivery".equals(c.type)) throw ApiError.key("cart.type", "invalid");
        if (totals(c).subtotal < d(k.def, "min_cart")) {
            throw ApiError.coupon("code", k.code(), "conditions_not_met", s(k.def, "conditions"));
        }
        switch (slot) {
            case "discount" -> c.discount = k;
            case "delivery" -> c.freeDelivery = k;
            case "cashback" -> c.cashback = k;
            case "discount_item" -> {
                int item = i(k.def, "item_id");
                if (c.lines.stream().noneMatch(l -> !l.free && !l.unsolicited && l.itemId == item)) {
                    throw ApiError.coupon("code", k.code(), "no_item_in_cart", null);
                }
                c.discountItem = k;
            }
            default -> {
                int item = i(k.def, "item_id");
                if (!available(stores.get(c.storeId), item)) throw ApiError.key("item_id", "unavailable");
                Line l = new Line();
                l.id = ++seq;
                l.itemId = item;
                l.qty = Math.max(1, i(k.def, "quantity"));
                l.coupon = k;
                l.free = true;
                c.lines.add(l);
            }
        }
        return cartJson(r.user, c, r.lang);
    }

    private JsonElement removeCoupon(Req r, String slot) {
        Cart c = currentCart(r.user);
        switch (slot) {
            case "discount" -> c.discount = null;
            case "delivery" -> c.freeDelivery = null;
            case "cashback" -> c.cashback = null;
            case "discount_item" -> {
                if (r.s("code") == null || c.discountItem != null && c.discountItem.code().equalsIgnoreCase(r.s("code"))) {
                    c.discountItem = null;
                }
            }
            default -> c.lines.removeIf(l -> l.free && l.coupon != null && l.coupon.code().equalsIgnoreCase(r.s("code", "")));
        }
        return cartJson(r.user, c, r.lang);
    }

    private JsonElement couponItem(Req r) {
        User u = r.user;
        Coupon k = claim(u, r.s("code"), "coupon_code");
        if (!k.type().equals("item") && !k.type().equals("free_item")) throw ApiError.coupon("coupon_code", k.code(), "invalid", null);
        JsonObject st = stores.containsKey(u.currentStore) ? stores.get(u.currentStore) : stores.values().iterator().next();
        return productDetailsJson(product(i(k.def, "item_id")), st, u, r.lang, k.type().equals("item") ? d(k.def, "price") : 0.0);
    }

    private JsonElement giftCode(Req r) {
        User u = r.user;
        Coupon k = claim(u, r.s("code"), "code");
        if (!k.type().equals("gift_code")) throw ApiError.key("type", "invalid");
        k.used++;
        u.ewallet = r2(u.ewallet + d(k.def, "price"));
        walletEntry(u, d(k.def, "price"), "ewallet", "success", null, null, null, "addition");
        // The app reads the amount added to the wallet from cashback_amount.
        JsonObject out = couponJson(u, k);
        out.addProperty("cashback_amount", d(k.def, "price"));
        return out;
    }

    // ---- orders and payments ----

    private Order ownOrder(Req r) {
        Order o = orders.get(r.i("id"));
        if (o == null || o.user != r.user) throw ApiError.notFound();
        return o;
    }

    private void setStatus(Order o, String status) {
        o.json.addProperty("status", status);
        boolean delivery = "delivery".equals(s(o.json, "type"));
        if (delivery) o.json.addProperty("delivery_status", status);
        o.json.addProperty("trackable", delivery && DRIVING.contains(status));
        if (status.equals("ready")) o.json.addProperty("ready_at", fmt(now()));
        if ((status.equals("closed") || status.equals("delivered")) && s(o.json, "invoice_status") == null) {
            o.json.addProperty("invoice_status", "pending_request");
        }
        o.statusAt = System.currentTimeMillis();
    }

    private Order buildOrder(User u, JsonObject st, Cart c, JsonObject addr, String payType, String lang) {
        Totals t = totals(c);
        Order o = new Order();
        o.id = ++seq;
        o.user = u;
        o.storeId = i(st, "id");
        JsonArray items = new JsonArray();
        for (Line l : c.lines) {
            if (l.unsolicited) continue;
            o.lines.add(l.copy());
            if (l.coupon != null) o.coupons.add(l.coupon);
            JsonObject p = products.get(l.itemId);
            double total = r2(unit(l) * l.qty - (l == t.discounted ? t.itemDiscount : 0));
            items.add(obj("id", l.id, "price", total, "price_vat", vat(total)[1], "vat", vatPct, "quantity", l.qty,
                    "name", s(p, "name_" + lang), "description", s(p, "description_" + lang, ""),
                    "image_url", "images/products/" + l.itemId + ".png", "note", "", "item_id", l.itemId,
                    "coupon_code", l.coupon == null ? null : l.coupon.code(), "modifiers", modsJson(l.mods, lang)));
        }
        for (Coupon k : new Coupon[] {c.discount, c.freeDelivery, c.cashback, c.discountItem}) if (k != null) o.coupons.add(k);
        o.cashback = c.cashback;
        double[] v = vat(t.price);
        // The order number is G followed by the internal id, e.g. G1042, and prayer_time always
        // reports that no prayer is under way.
        o.json = obj("id", o.id, "order_no", "G" + o.id, "status", "pending", "type", c.type, "created_at", fmt(now()),
                "price", t.price, "discount", t.discount(), "price_before_discount", t.before(), "trackable", false,
                "currency", cur, "currency_iso", curIso, "price_vat", v[1], "price_without_vat", v[0], "vat", vatPct,
                "evaluated", false, "items_count", t.count, "store_id", o.storeId, "payment_type", payType,
                "store", storeJson(st, lang, null), "delivery_address", addr == null ? null : addrJson(addr, lang),
                "items", items, "delivery_busy", b(st, "delivery_busy"), "prayer_time", obj("praying_time", false),
                "delivery_price", r2(t.delivery - t.deliveryDiscount), "car_delivery_notified", false,
                "loyalty_points", earned(t.price), "loyalty_points_to_use", 0, "used_loyalty_points_worth", 0,
                "cashback_coupon", c.cashback == null ? null : couponJson(u, c.cashback),
                "free_delivery_coupon", c.freeDelivery == null ? null : couponJson(u, c.freeDelivery),
                "image_url", items.isEmpty() ? null : s(items.get(0).getAsJsonObject(), "image_url"));
        if ("delivery".equals(c.type)) o.json.addProperty("delivery_status", "pending");
        return o;
    }

    /** Checks the user's cart at the path's store and turns it into a pending order. */
    private Order draft(Req r, String payType) {
        User u = r.user;
        JsonObject st = storeOf(r.i("store_id"));
        Cart c = u.carts.get(i(st, "id"));
        if (c == null || totals(c).count == 0) throw ApiError.base("cart_empty");
        c.type = r.s("type", c.type);
        u.currentStore = c.storeId;
        if (b(st, "offline")) throw ApiError.base("store_offline");
        if (!isOpen(st)) throw ApiError.base("store_closed");
        if (!strs(st, "order_types").contains(c.type)) throw ApiError.base("unsupported_order_type");
        List<String> methods = strs(st, "payment_methods");
        if (!payType.equals("free") && !methods.contains(payType)) {
            throw ApiError.base(payType.equals("belnefen") ? "belnefen_disabled" : "payment_invalid");
        }
        JsonObject addr = null;
        if (c.type.equals("delivery")) {
            Integer aid = r.oi("delivery_address_id");
            addr = u.addresses.stream().filter(a -> aid != null && i(a, "id") == aid).findFirst().orElse(null);
            if (addr == null || !b(st, "delivery_enabled") || km(st, d(addr, "lat"), d(addr, "lng")) > d(st, "delivery_radius_km")) {
                throw ApiError.base("out_of_radius");
            }
            if (b(st, "delivery_busy")) throw ApiError.base("delivery_busy");
            if (totals(c).subtotal < d(st, "min_delivery_value")) throw ApiError.base("below_minimum_delivery_value");
        }
        List<Line> gone = c.lines.stream().filter(l -> !l.unsolicited && !available(st, l.itemId)).toList();
        if (!gone.isEmpty()) {
            ApiError e = ApiError.base("unavailable_items_in_cart");
            e.body.add("unavailable_item_names", arr(gone.stream().map(l -> obj("ar", s(products.get(l.itemId), "name_ar"),
                    "en", s(products.get(l.itemId), "name_en"))).toList()));
            throw e;
        }
        JsonArray bad = new JsonArray();
        for (Coupon k : new Coupon[] {c.discount, c.freeDelivery, c.cashback, c.discountItem}) {
            if (k == null) continue;
            ZonedDateTime exp = k.def.has("expires_at") ? parseDate(s(k.def, "expires_at")) : null;
            String err = exp != null && exp.isBefore(now()) ? "expired"
                    : totals(c).subtotal < d(k.def, "min_cart") ? "conditions_not_met"
                    : (k.type().equals("delivery") || DELIVERY_DISCOUNTS.contains(k.type())) && !c.type.equals("delivery") ? "invalid" : null;
            if (err != null) bad.add(obj("code", k.code(), "error", err));
        }
        if (!bad.isEmpty()) throw ApiError.of(422, "coupons_invalid", obj("error", "invalid", "coupons", bad));
        return buildOrder(u, st, c, addr, payType, r.lang);
    }

    private Tx newTx(String kind, double amount, User u, Order o) {
        Tx t = new Tx();
        t.id = ++seq;
        t.kind = kind;
        t.amount = r2(amount);
        t.user = u;
        t.order = o;
        txs.put(t.id, t);
        if (o != null) {
            o.tx = t;
            o.json.addProperty("transaction_id", t.id);
            orders.put(o.id, o);
        }
        return t;
    }

    /** Completes a paid order: debits the wallet and points, uses the coupons, credits cashback and earned points. */
    private void complete(Order o) {
        User u = o.user;
        String no = s(o.json, "order_no"), pay = s(o.json, "payment_type");
        if (o.ewalletPart > 0) {
            u.ewallet = r2(u.ewallet - o.ewalletPart);
            walletEntry(u, o.ewalletPart, "payment", "success", pay, no, o.id, "subtraction");
        }
        if (o.pointsPart > 0) {
            u.points -= o.pointsPart;
            pointsEntry(u, o.pointsPart, "subtraction");
            o.json.addProperty("loyalty_points_to_use", o.pointsPart);
            o.json.addProperty("used_loyalty_points_worth", r2(Math.min(d(o.json, "price"), o.pointsPart / pointsPerCurrency())));
        }
        for (Coupon k : o.coupons) k.used++;
        if (o.cashback != null) {
            double amount = d(o.cashback.def, "cashback_amount");
            u.ewallet = r2(u.ewallet + amount);
            u.cashback.add(0, obj("amount", amount, "created_at", fmt(now()),
                    "expires_at", fmt(now().plusDays(i(wallet, "cashback_expires_in_days"))), "type", "addition",
                    "currency", cur, "expired", false, "used", false));
            walletEntry(u, amount, "cashback", "success", pay, no, o.id, "addition");
        }
        double earned = d(o.json, "loyalty_points");
        if (earned > 0) {
            u.points += earned;
            pointsEntry(u, earned, "addition");
        }
        if (o.newCard != null) addCard(u, o.newCard);
        u.carts.remove(o.storeId);
        orders.put(o.id, o);
        setStatus(o, "open");
        // Ready and delivery times are fixed offsets from completion, 15 and 45 minutes, not
        // estimates from the store; a later setStatus to ready overwrites ready_at with that
        // moment.
        o.json.addProperty("ready_at", fmt(now().plusMinutes(15)));
        if (s(o.json, "type").equals("delivery")) o.json.addProperty("estimated_delivery_at", fmt(now().plusMinutes(45)));
    }

    private JsonObject threeDs(Tx t, Req r) {
        // The 3-D Secure fields are made from the transaction id, e.g. sid_1042 and a URL on this
        // server's 3ds/ path, and three_ds_enabled is always true.
        return obj("three_ds_transaction_id", "sid_" + t.id, "three_ds_url", r.base + "3ds/" + t.id,
                "three_ds_enabled", true, "transaction_id", t.id, "status", t.status);
    }

    /** The card a payment uses: a saved one (with its CVC) or a new one from the tokeniser (kept when save_card). */
    private JsonObject paymentCard(Req r) {
        Integer cid = r.oi("credit_card_id");
        if (cid != null) {
            JsonObject card = r.user.cards.stream().filter(c -> i(c, "id") == cid).findFirst()
                    .orElseThrow(() -> ApiError.key("credit_card_id", "invalid"));
            // A saved card's CVC is only checked for form, three or four digits; its value is not
            // compared with anything.
            if (!r.s("cvc", "").matches("\\d{3,4}")) throw ApiError.base("payment_invalid");
            return card;
        }
        // The tokeniser's token ends with the card: tok_<hash>_<scheme>_<last four><MMYY>.
        Matcher card = Pattern.compile("tok_[0-9a-f]+_([a-z-]+)_(\\d{4})(\\d{4})").matcher(r.s("token", ""));
        // The card's details are read from the token text itself, e.g. tok_ab12_card_42421226
        // gives scheme card, last four 4242 and expiry 1226; a token not in that shape is refused
        // with payment_invalid and an invalid token entry.
        if (!card.matches()) {
            ApiError e = ApiError.base("payment_invalid");
            e.body.getAsJsonObject("errors").add("token", arr(List.of(ApiError.entry(null, "invalid", null))));
            throw e;
        }
        // A new card gets a fresh id from the shared counter, and the mada flag overrides the
        // scheme taken from the token. The save key records whether addCard keeps the card once
        // the payment completes.
        return obj("id", ++seq, "brand", r.b("mada") ? "mada" : card.group(1), "expiry", card.group(3),
                "last_four", card.group(2), "name", r.s("credit_card_name", ""), "save", r.b("save_card"));
    }

    private void addCard(User u, JsonObject card) {
        if (!b(card, "save") || u.cards.stream().anyMatch(c -> i(c, "id") == i(card, "id"))) return;
        JsonObject saved = card.deepCopy();
        saved.remove("save");
        u.cards.add(saved);
    }

    private JsonElement payCard(Req r, boolean mix) {
        User u = r.user;
        String ref = r.s("three_ds_transaction_id");
        if (ref != null) {
            String digits = ref.replaceAll("\\D", "");
            Tx t = digits.isEmpty() || digits.length() > 9 ? null : txs.get(Integer.parseInt(digits));
            if (t == null || t.user != u || t.order == null) throw ApiError.base("payment_invalid");
            // The 3-D Secure return only succeeds after a test has marked the transaction paid;
            // until then the answer is payment_invalid with the transaction's current status,
            // created or rejected.
            if (!t.status.equals("completed")) {
                ApiError e = ApiError.base("payment_invalid");
                e.body.getAsJsonObject("errors").add("transaction", arr(List.of(obj("error", t.status, "id", t.id))));
                throw e;
            }
            return t.order.json;
        }
        Order o = draft(r, "credit_card");
        JsonObject card = paymentCard(r);
        double rest = d(o.json, "price");
        Double points = r.od("loyalty_points_to_use");
        if (points != null && points > 0) {
            if (u.points < points) throw ApiError.base("lack_of_funds");
            o.pointsPart = Math.min(points, Math.ceil(rest * pointsPerCurrency()));
            rest = r2(Math.max(0, rest - o.pointsPart / pointsPerCurrency()));
        }
        if (mix) {
            o.ewalletPart = r2(Math.min(u.ewallet, rest));
            rest = r2(rest - o.ewalletPart);
        }
        o.json.addProperty("payment_type", mix ? "mix" : "credit_card");
        if (card.has("save")) o.newCard = card;
        o.json.add("credit_card", cardJson(u, card));
        Tx t = newTx("card", rest, u, o);
        // When points and wallet cover the whole price, no 3-D Secure step happens and the
        // transaction is completed at once. A plain card order then returns the order, but a mix
        // order still returns the 3-D Secure fields.
        if (rest <= 0) {
            t.status = "completed";
            complete(o);
            if (!mix) return o.json;
        }
        return threeDs(t, r);
    }

    private JsonElement payFree(Req r) {
        Order o = draft(r, "free");
        if (d(o.json, "price") > 0) throw ApiError.base("payment_invalid");
        orders.put(o.id, o);
        complete(o);
        return o.json;
    }

    private JsonElement payEwallet(Req r) {
        Order o = draft(r, "ewallet");
        double price = d(o.json, "price");
        if (price <= 0) throw ApiError.base("amount_is_zero");
        // The 1e-9 margin lets a balance that equals the price after rounding pay it in full.
        if (r.user.ewallet + 1e-9 < price) throw ApiError.base("lack_of_funds");
        o.ewalletPart = price;
        complete(o);
        return o.json;
    }

    private JsonElement payPoints(Req r) {
        User u = r.user;
        if (!b(loyalty, "enabled")) throw ApiError.base("loyalty_points_disabled");
        Order o = draft(r, "thomcoins");
        double price = d(o.json, "price"), needed = Math.ceil(price * pointsPerCurrency());
        double use = r.od("loyalty_points_to_use") == null || r.d("loyalty_points_to_use") <= 0 ? needed : r.d("loyalty_points_to_use");
        if (u.points < use) throw ApiError.base("lack_of_funds");
        if (use < needed) {
            return obj("payment_type", "thomcoins", "missing_funds", (int) Math.ceil(price - use / pointsPerCurrency()),
                    "currency", cur, "currency_iso", curIso);
        }
        o.pointsPart = needed;
        complete(o);
        return o.json;
    }

    /** STC Pay (optionally with the e-wallet) and Belnefen: a pending payment that its OTP confirms. */
    private JsonElement payPending(Req r, String method, boolean mix) {
        User u = r.user;
        if (method.equals("belnefen") && r.s("loyalty_cic_no") == null && normPhone(r.s("mobile_number")) == null) {
            throw ApiError.base("belnefen_customer_not_found");
        }
        Order o = draft(r, method);
        double rest = d(o.json, "price");
        if (mix) {
            o.ewalletPart = r2(Math.min(u.ewallet, rest));
            rest = r2(rest - o.ewalletPart);
            o.json.addProperty("payment_type", "mix");
        }
        Tx t = newTx(method, rest, u, o);
        if (method.equals("belnefen")) {
            // These OTP payments return references built from the transaction id and a fixed
            // expiry of 300; the transaction stays created until a test calls markPaid.
            return obj("transaction_id", t.id, "amount", String.valueOf(t.amount), "expiry_duration", 300);
        }
        return obj("external_id", "stc-" + t.id, "pmt_reference", "PMT" + t.id, "expiry_duration", 300, "transaction_id", t.id);
    }

    private JsonElement confirm(Req r, String method, Double amount) {
        Tx t = txs.get(r.i("transaction_id"));
        if (t == null || t.user != r.user || !t.kind.equals(method) || t.order == null) throw ApiError.notFound();
        if (t.status.equals("rejected")) throw ApiError.base("transaction_status_rejected");
        // The OTP itself is never checked: any non-blank code passes once a test has marked the
        // transaction paid, and a confirm before that gets invalid_otp.
        if (!t.status.equals("completed") || r.s("code") == null) throw ApiError.base("invalid_otp");
        if (!s(t.order.json, "status").equals("pending")) return t.order.json;
        if (amount != null) {
            double price = d(t.order.json, "price");
            // For the mixed confirm the amount is the part paid by OTP and the rest comes from the
            // wallet, e.g. price 50 and amount 30 debit 20 from the wallet on completion.
            if (amount <= 0 || amount > price) throw ApiError.key("amount", "invalid");
            if (r.user.ewallet + 1e-9 < price - amount) throw ApiError.base("lack_of_funds");
            t.order.ewalletPart = r2(price - amount);
            t.order.json.addProperty("payment_type", "mix");
        }
        complete(t.order);
        return t.order.json;
    }

    private JsonElement paymentTransaction(Req r) {
        Tx t = txs.get(r.i("id"));
        if (t == null || t.user != r.user) throw ApiError.notFound();
        boolean done = t.status.equals("completed"), no = t.status.equals("rejected");
        // The response code and summary are fixed pairs: completed gives 10000 and Approved,
        // rejected gives 20005 and Declined, and a created transaction has neither.
        return obj("id", t.id, "amount", t.amount, "status", t.status, "response_code", done ? "10000" : no ? "20005" : null,
                "response_error", no ? "declined_do_not_honour" : null, "response_summary", done ? "Approved" : no ? "Declined" : null);
    }

    private JsonElement orderList(Req r) {
        Integer lastId = r.oi("last_id");
        String type = r.s("type");
        boolean placed = r.b("only_placed");
        List<Order> all = orders.values().stream().filter(o -> o.user == r.user)
                .filter(o -> lastId == null || o.id < lastId).filter(o -> type == null || type.equals(s(o.json, "type")))
                .filter(o -> !placed || !List.of("pending", "rejected").contains(s(o.json, "status")))
                .sorted(Comparator.comparingInt((Order o) -> o.id).reversed()).toList();
        // Order pages hold a fixed ten orders, newest first, and next_page is the id of the last
        // one shown, which the app sends back as last_id to get the older ones.
        List<Order> page = all.subList(0, Math.min(10, all.size()));
        r.pagination = obj("per_page", 10, "total", all.size(),
                "next_page", all.size() > page.size() ? page.get(page.size() - 1).id : null);
        return arr(page.stream().map(o -> o.json).toList());
    }

    private JsonElement lastOrder(Req r) {
        return orders.values().stream().filter(o -> o.user == r.user && !List.of("pending", "rejected").contains(s(o.json, "status")))
                .max(Comparator.comparingInt(o -> o.id)).map(o -> o.json).orElseThrow(ApiError::notFound);
    }

    private JsonElement evaluate(Req r) {
        Order o = ownOrder(r);
        JsonObject e = r.body == null ? new JsonObject() : r.body;
        String rating = s(e, "rating"), delivery = s(e, "delivery_rating");
        rating = rating == null || rating.isBlank() ? null : rating.toLowerCase(Locale.ROOT);
        delivery = delivery == null || delivery.isBlank() ? null : delivery.toLowerCase(Locale.ROOT);
        if (rating == null && delivery == null || rating != null && !RATINGS.contains(rating)
                || delivery != null && !RATINGS.contains(delivery)) throw ApiError.key("rating", "invalid");
        if (s(o.json, "status").equals("pending")) throw ApiError.base("payment_pending");
        if (b(o.json, "evaluated")) throw ApiError.base("already_evaluated");
        o.evaluation = e;
        o.json.addProperty("evaluated", true);
        put(o.json, "rating", rating);
        put(o.json, "delivery_rating", delivery);
        return o.json;
    }

    private JsonElement notifyCar(Req r) {
        Order o = ownOrder(r);
        if (!"deliver_to_my_car".equals(s(o.json, "type"))) throw ApiError.key("type", "invalid");
        if (s(o.json, "status").equals("pending")) throw ApiError.base("payment_pending");
        o.json.addProperty("car_delivery_notified", true);
        return null;
    }

    private JsonElement requestInvoice(Req r) {
        Order o = ownOrder(r);
        if (s(o.json, "status").equals("pending")) throw ApiError.base("payment_pending");
        String invoice = s(o.json, "invoice_status");
        // The invoice service generates a requested invoice at once; the stand-in serves it at invoice_url.
        if (invoice == null || invoice.equals("pending_request")) {
            o.json.addProperty("invoice_status", "generated");
            o.json.addProperty("invoice_url", r.base + "invoices/" + o.id + ".pdf");
        }
        return null;
    }

    /** A one-page PDF written from the order: its number, its lines and its total (ASCII text, Helvetica). */
    private String invoicePdf(Order o) {
        // The invoice text keeps only printable ASCII: any other character, and the parentheses
        // and backslashes that would end a PDF string, become a question mark, so an Arabic item
        // name prints as question marks.
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL (Invoice " + s(o.json, "order_no") + ") Tj");
        for (JsonObject it : objs(o.json, "items")) {
            text.append(" T* (").append(i(it, "quantity")).append(" x ").append(s(it, "name").replaceAll("[^ -~]|[()\\\\]", "?"))
                    .append("  ").append(d(it, "price")).append(' ').append(cur).append(") Tj");
        }
        text.append(" T* (Total ").append(d(o.json, "price")).append(' ').append(cur).append(") Tj ET");
        String content = text.toString();
        String[] parts = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("0000000000 65535 f \n");
        for (int k = 0; k < parts.length; k++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(k + 1).append(" 0 obj\n").append(parts[k]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append("xref\n0 ").append(parts.length + 1).append('\n').append(xref).append("trailer\n<< /Size ")
                .append(parts.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    /** The statuses in which a delivery's driver is on the way (the app tracks waiting_for_delivery). */
    private static final List<String> DRIVING = List.of("waiting_for_delivery", "in_delivery");

    /** The driver moves from the store to the address over 20 minutes once the order is in delivery. */
    private JsonElement track(Req r) {
        Order o = ownOrder(r);
        JsonObject addr = o.json.getAsJsonObject("delivery_address"), st = stores.get(o.storeId);
        if (addr == null) throw ApiError.key("type", "invalid");
        String status = s(o.json, "status");
        // For example, 10 minutes after the status changed to in_delivery f is 0.5, so the driver
        // sits at the midpoint of the store and address coordinates; any status but delivered and
        // the driving ones keeps it at the store.
        double f = status.equals("delivered") ? 1 : DRIVING.contains(status)
                ? Math.min(1, (System.currentTimeMillis() - o.statusAt) / 1_200_000.0) : 0;
        double sLat = d(st, "lat"), sLng = d(st, "lng"), aLat = d(addr, "lat"), aLng = d(addr, "lng");
        return obj("driver_lat", sLat + (aLat - sLat) * f, "driver_lng", sLng + (aLng - sLng) * f, "store_lat", sLat,
                "store_lng", sLng, "delivery_address_lat", aLat, "delivery_address_lng", aLng);
    }

    // ---- delivery addresses ----

    private List<JsonObject> covering(double lat, double lng) {
        return stores.values().stream().filter(st -> b(st, "delivery_enabled") && !b(st, "offline")
                        && km(st, lat, lng) <= d(st, "delivery_radius_km"))
                .sorted(Comparator.comparingDouble(st -> km(st, lat, lng))).toList();
    }

    private JsonObject addrJson(JsonObject a, String lang) {
        List<JsonObject> near = covering(d(a, "lat"), d(a, "lng"));
        return obj("id", i(a, "id"), "name", s(a, "name", ""), "city", s(a, "city"), "street", s(a, "street"),
                "apartment", s(a, "apartment"), "door_number", s(a, "door_number"), "lat", d(a, "lat"), "lng", d(a, "lng"),
                "type", s(a, "type"), "store", near.isEmpty() ? null : storeJson(near.get(0), lang, km(near.get(0), d(a, "lat"), d(a, "lng"))));
    }

    private JsonObject ownAddress(Req r) {
        int id = r.i("id");
        return r.user.addresses.stream().filter(a -> i(a, "id") == id).findFirst().orElseThrow(ApiError::notFound);
    }

    private JsonElement addAddress(Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw ApiError.key("lat", "invalid");
        if (covering(lat, lng).isEmpty()) throw ApiError.base("out_of_radius");
        JsonObject a = obj("id", ++seq, "name", r.s("name", ""), "lat", lat, "lng", lng, "city", r.s("city"),
                "street", r.s("street"), "apartment", r.s("apartment"), "door_number", r.s("door_number"), "type", r.s("type"));
        r.user.addresses.add(a);
        return addrJson(a, r.lang);
    }

    private JsonElement deleteAddress(Req r) {
        JsonObject a = ownAddress(r);
        r.user.addresses.remove(a);
        return addrJson(a, r.lang);
    }

    private JsonElement verifyAddress(Req r) {
        JsonObject a = ownAddress(r);
        if (covering(d(a, "lat"), d(a, "lng")).isEmpty()) throw ApiError.base("out_of_radius");
        return addrJson(a, r.lang);
    }

    private JsonElement verifyCoordinates(Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        List<JsonObject> near = covering(lat, lng);
        // No store delivering there is an empty list (the app tells its map marker so), not an error.
        return arr(near.stream().map(st -> storeJson(st, r.lang, km(st, lat, lng))).toList());
    }

    // ---- profile, cards, e-wallet, points ----

    private JsonObject pointsSummary(User u) {
        return obj("food_rewards_enabled", b(loyalty, "food_rewards_enabled"),
                "merchandise_rewards_enabled", b(loyalty, "merchandise_rewards_enabled"),
                "enabled", b(loyalty, "enabled"), "amount", u.points);
    }

    private JsonObject ewalletJson(User u) {
        return obj("id", u.id, "balance", r2(u.ewallet), "currency", cur, "currency_iso", curIso);
    }

    private JsonObject cardJson(User u, JsonObject c) {
        return obj("id", i(c, "id"), "brand", s(c, "brand", ""), "expiry", s(c, "expiry", ""),
                "last_checkout_3ds_payment_id", s(c, "last_checkout_3ds_payment_id"), "last_four", s(c, "last_four", ""),
                "name", s(c, "name", ""), "cvv", "", "default", u.defaultCardId != null && u.defaultCardId == i(c, "id"));
    }

    private JsonObject profileJson(User u) {
        JsonObject p = u.profile;
        String name = (s(p, "first_name", "") + " " + s(p, "last_name", "")).trim();
        JsonObject card = u.cards.stream().filter(c -> u.defaultCardId != null && i(c, "id") == u.defaultCardId).findFirst().orElse(null);
        // stc_pay is always reported as enabled, whatever the stores' payment methods are.
        return obj("name", name, "first_name", s(p, "first_name", ""), "last_name", s(p, "last_name", ""),
                "twitter_account", s(p, "twitter_account", ""), "instagram_account", s(p, "instagram_account", ""),
                "birthdate", s(p, "birthdate"), "gender", s(p, "gender", ""), "email", s(p, "email", ""),
                "phone_number", u.phone, "default_credit_card", card == null ? null : cardJson(u, card),
                "default_credit_card_id", card == null ? null : i(card, "id"), "default_payment_type", u.defaultPayment,
                "loyalty_points", pointsSummary(u), "stc_pay", obj("enabled", true),
                "thomcoins_payment", obj("available", b(loyalty, "enabled") && u.points >= pointsPerCurrency(),
                        "enabled", b(loyalty, "enabled")), "ewallet", ewalletJson(u));
    }

    private JsonElement updateProfile(Req r) {
        User u = r.user;
        JsonObject b = r.body == null ? new JsonObject() : r.body;
        String email = s(b, "email");
        if (email != null && !email.isBlank()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.key("email", "invalid");
            if (users.values().stream().anyMatch(o -> o != u && email.equalsIgnoreCase(s(o.profile, "email")))) {
                throw ApiError.key("email", "taken");
            }
        }
        for (String k : List.of("first_name", "last_name", "email", "gender", "birthdate", "twitter_account", "instagram_account")) {
            if (b.has(k) && !b.get(k).isJsonNull()) u.profile.addProperty(k, s(b, k).trim());
        }
        String name = s(b, "name");
        if (name != null && !name.isBlank() && s(b, "first_name") == null) {
            String[] parts = name.trim().split("\\s+", 2);
            u.profile.addProperty("first_name", parts[0]);
            u.profile.addProperty("last_name", parts.length > 1 ? parts[1] : "");
        }
        return profileJson(u);
    }

    private JsonElement defaultPayment(Req r) {
        User u = r.user;
        JsonObject b = r.body == null ? new JsonObject() : r.body;
        String type = s(b, "default_payment_type");
        Integer card = Json.oi(b, "default_credit_card_id");
        if (card != null && u.cards.stream().noneMatch(c -> i(c, "id") == card)) throw ApiError.key("credit_card_id", "invalid");
        if (type != null) u.defaultPayment = type.toLowerCase(Locale.ROOT);
        u.defaultCardId = card;
        return null;
    }

    private JsonObject ownCard(Req r) {
        int id = r.i("id");
        return r.user.cards.stream().filter(c -> i(c, "id") == id).findFirst().orElseThrow(ApiError::notFound);
    }

    private JsonElement deleteCard(Req r) {
        JsonObject c = ownCard(r);
        JsonObject out = cardJson(r.user, c);
        r.user.cards.remove(c);
        if (r.user.defaultCardId != null && r.user.defaultCardId == i(c, "id")) r.user.defaultCardId = null;
        return out;
    }

    private JsonElement renameCard(Req r) {
        JsonObject c = ownCard(r);
        String name = r.s("name");
        if (name == null) throw ApiError.key("name", "blank");
        c.addProperty("name", name);
        return cardJson(r.user, c);
    }

    /** Records an e-wallet movement and its ledger (talon) line. */
    private JsonObject walletEntry(User u, double amount, String type, String status, String payType, String orderNo,
                                   Integer orderId, String direction) {
        String at = fmt(now());
        JsonObject e = obj("id", ++seq, "amount", r2(amount), "status", status, "transaction_type", type, "created_at", at,
                "updated_at", at, "currency", cur, "currency_iso", curIso,
                "related_object", obj("payment_type", payType, "order_no", orderNo));
        u.ewalletTx.add(0, e);
        u.talon.add(0, obj("order_no", orderNo, "amount", r2(amount), "expired", false, "name", type, "created_at", at,
                "currency", cur, "type", direction, "subledger_id", type, "order_id", orderId,
                "expires_at", type.equals("cashback") ? fmt(now().plusDays(i(wallet, "cashback_expires_in_days"))) : null));
        return e;
    }

    private void pointsEntry(User u, double amount, String type) {
        ZonedDateTime n = now();
        u.pointsLog.add(0, obj("id", ++seq, "amount", amount, "created_at", fmt(n), "type", type,
                "expires_at", type.equals("addition") ? fmt(n.plusDays(i(loyalty, "expires_in_days"))) : null));
    }

    private JsonElement walletTransactions(Req r) {
        Integer lastId = r.oi("last_id");
        List<JsonObject> all = r.user.ewalletTx.stream().filter(e -> lastId == null || i(e, "id") < lastId).toList();
        List<JsonObject> page = all.subList(0, Math.min(20, all.size()));
        r.pagination = obj("per_page", 20, "total", all.size(),
                "next_page", all.size() > page.size() ? i(page.get(page.size() - 1), "id") : null);
        return obj("ewallet_transactions", arr(page));
    }

    private JsonElement walletTransaction(Req r) {
        int id = r.i("id");
        return r.user.ewalletTx.stream().filter(e -> i(e, "id") == id).findFirst().orElseThrow(ApiError::notFound);
    }

    private JsonElement talonTransactions(Req r) {
        ZonedDateTime before = r.s("last_created_at") == null ? null : cursorDate(r.s("last_created_at"));
        int per = r.oi("per_page") == null ? 20 : Math.max(1, r.i("per_page"));
        List<JsonObject> all = r.user.talon.stream()
                .filter(t -> before == null || parseDate(s(t, "created_at")).isBefore(before)).toList();
        List<JsonObject> page = all.subList(0, Math.min(per, all.size()));
        r.pagination = obj("per_page", per, "total", all.size(),
                "next_page", all.size() > page.size() ? s(page.get(page.size() - 1), "created_at") : null);
        return arr(page);
    }

    /** The app sends its paging cursor as String.valueOf(Date), e.g. "Thu Dec 17 00:44:50 UTC 2026"; else the API's form. */
    private ZonedDateTime cursorDate(String s) {
        try {
            return new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(s).toInstant().atZone(zone);
        } catch (java.text.ParseException e) {
            return parseDate(s);
        }
    }

    private JsonElement loyaltyPoints(Req r) {
        int per = r.oi("per_page") == null ? 20 : Math.max(1, r.i("per_page"));
        return arr(r.user.pointsLog.subList(0, Math.min(per, r.user.pointsLog.size())));
    }

    private void checkTopupAmount(double amount) {
        double min = d(wallet, "topup_min"), max = d(wallet, "topup_max");
        if (amount < min || amount > max) {
            throw ApiError.of(422, "amount", obj("error", amount < min ? "amount_below_min" : "amount_above_max",
                    "value", obj("amount", (int) (amount < min ? min : max), "currency", cur, "currency_iso", curIso)));
        }
    }

    private JsonElement topup(Req r) {
        double amount = r.d("amount");
        checkTopupAmount(amount);
        JsonObject card = paymentCard(r);
        Tx t = newTx("topup", amount, r.user, null);
        t.ewalletTx = walletEntry(r.user, amount, "Topup", "created", "credit_card", null, null, "addition");
        if (card.has("save")) t.newCard = card;
        return obj("id", t.id, "status", t.status, "ewallet_transaction_id", i(t.ewalletTx, "id"),
                "three_ds_url", r.base + "3ds/" + t.id);
    }

    private void credit(Tx t) {
        t.user.ewallet = r2(t.user.ewallet + t.amount);
        t.ewalletTx.addProperty("status", "success");
        t.ewalletTx.addProperty("updated_at", fmt(now()));
        if (t.newCard != null) addCard(t.user, t.newCard);
    }

    private JsonObject stcTopupJson(Tx t) {
        return obj("id", t.id, "ewallet_transaction_id", i(t.ewalletTx, "id"), "status", t.status, "external_id", "stc-" + t.id,
                "pmt_reference", "PMT" + t.id, "expiry_duration", 300, "amount", (int) t.amount,
                "created_at", s(t.ewalletTx, "created_at"), "currency", cur, "currency_iso", curIso);
    }

    private JsonElement stcTopup(Req r) {
        int amount = r.i("amount");
        checkTopupAmount(amount);
        Tx t = newTx("stc_topup", amount, r.user, null);
        t.ewalletTx = walletEntry(r.user, amount, "Topup", "created", "stc_pay", null, null, "addition");
        return stcTopupJson(t);
    }

    private JsonElement stcTopupConfirm(Req r) {
        Tx t = txs.get(r.i("id"));
        if (t == null || t.user != r.user || !t.kind.equals("stc_topup")) throw ApiError.notFound();
        if (t.status.equals("rejected")) throw ApiError.base("transaction_status_rejected");
        // As with order payments, the code's value is never checked; the credit runs only once,
        // since the ledger entry's status turns to success on the first confirm.
        if (!t.status.equals("completed") || r.s("code") == null) throw ApiError.base("invalid_otp_request_new_otp");
        if (!"success".equals(s(t.ewalletTx, "status"))) credit(t);
        return stcTopupJson(t);
    }

    // ---- rewards and feedback ----

    private JsonObject rewardJson(JsonObject w, ZonedDateTime redeemed) {
        return obj("id", i(w, "id"), "name_en", s(w, "name_en"), "name_ar", s(w, "name_ar"),
                "description_en", s(w, "description_en", ""), "description_ar", s(w, "description_ar", ""),
                "required_points", d(w, "required_points"), "redeemed_at", redeemed == null ? null : fmt(redeemed),
                "image_url", "images/rewards/" + i(w, "id") + ".png", "quantity", Json.oi(w, "quantity"),
                "expiration_in_days", Json.oi(w, "expiration_in_days"));
    }

    private JsonObject spend(Req r, Map<Integer, JsonObject> from, String idKey, String flag, String disabled) {
        if (!b(loyalty, "enabled")) throw ApiError.base("loyalty_points_disabled");
        if (!b(loyalty, flag)) throw ApiError.base(disabled);
        JsonObject w = from.get(r.i(idKey));
        if (w == null) throw ApiError.base("reward_inactive");
        if (w.has("quantity") && i(w, "quantity") <= 0) throw ApiError.base("reward_out_of_stock");
        if (r.user.points < d(w, "required_points")) throw ApiError.base("insufficient_amount_of_points");
        r.user.points -= d(w, "required_points");
        pointsEntry(r.user, d(w, "required_points"), "subtraction");
        if (w.has("quantity")) w.addProperty("quantity", i(w, "quantity") - 1);
        r.user.redemptions.add(0, rewardJson(w, now()));
        return w;
    }

    private JsonElement redeemFood(Req r) {
        JsonObject w = spend(r, foodRewards, "food_reward_id", "food_rewards_enabled", "food_rewards_disabled");
        JsonObject def = w.getAsJsonObject("coupon").deepCopy();
        int id = ++seq;
        // The reward coupon's code is RW, the new id and three random digits, e.g. RW1043007; it
        // can be used once and expires after the reward's days, at least one.
        def.addProperty("code", "RW" + id + String.format(Locale.ROOT, "%03d", random.nextInt(1000)));
        for (String k : List.of("name_en", "name_ar", "description_en", "description_ar")) def.addProperty(k, s(w, k, ""));
        def.addProperty("conditions", "Reward");
        def.addProperty("limit_count", 1);
        def.addProperty("expires_at", fmt(now().plusDays(Math.max(1, i(w, "expiration_in_days")))));
        Coupon k = new Coupon(id, def);
        r.user.coupons.add(k);
        return couponJson(r.user, k);
    }

    private JsonElement redeemMerchandise(Req r) {
        spend(r, merch, "merchandise_reward_id", "merchandise_rewards_enabled", "merchandise_rewards_disabled");
        return r.user.redemptions.get(0);
    }

    /** The feedback each user (by phone) has sent, kept for a test to read. */
    private final Map<String, List<JsonObject>> feedbackSent = new HashMap<>();

    public synchronized List<JsonObject> feedback(String phone) {
        return new ArrayList<>(feedbackSent.getOrDefault(phone, List.of()));
    }

    private JsonElement feedback(Req r) {
        String topic = r.s("topic"), body = r.s("body");
        if (topic == null || body == null) throw ApiError.base("invalid");
        Integer orderId = r.oi("order_id"), storeId = r.oi("store_id");
        if (orderId != null && (orders.get(orderId) == null || orders.get(orderId).user != r.user)) throw ApiError.key("order_id", "invalid");
        if (storeId != null) storeOf(storeId);
        JsonObject f = obj("id", ++seq, "topic", topic, "body", body, "type", r.s("type"), "order_id", orderId, "store_id", storeId);
        feedbackSent.computeIfAbsent(r.user.phone, k -> new ArrayList<>()).add(f);
        return f;
    }
}
