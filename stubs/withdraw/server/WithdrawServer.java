/*
 * Each request to handle is answered with 405 if it is not a POST and with a 400 envelope if the
 * "mobile" query value is missing or empty. Otherwise, under the lock on the users map (which also
 * guards the kept messages), a User is created on first sight, and the path goes to answerApp if
 * it is under /app/ and to answer if it is under /withdrawal/. A null reply becomes a bare 404,
 * and a RuntimeException such as bad or missing JSON becomes a 400 envelope. Before each
 * withdrawal call, rollDay gives back the gears' daily times at UTC midnight. Gear amounts are
 * coins, the country rate times the dollars times 100, and pay checks the gear, then the account,
 * times left, balance and sign days, in that order.
 */
package withdraw.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import network.NetworkClient;

/**
 * Stand-in for the game's withdrawal server (the base URL NetworkClient names). A small HTTP
 * server on 127.0.0.1 that answers the seven POST withdrawal/* calls of WithdrawService from
 * state it keeps per "mobile" (the user token): sign-in days, coin balance, gears left today,
 * pay account and withdrawal records. Answers are the envelope {code, success, content} with
 * content Base64 of its UTF-8 text, as ResponseUtil.decryptResponse decodes it.
 * It also answers the app's own calls of NetConfigService: app/config with the JSON of the file
 * that the system property remote.config.file names (an empty config without one), and
 * app/email and app/feedback, whose texts it keeps.
 * Run: main [port] or -Dwithdrawal.port=N (0 or none picks a free port), or start(port) /
 * startForApp() from code.
 */
public final class WithdrawServer {

    /** The system property naming the JSON file of the remote config the server sends. */
    public static final String CONFIG_FILE_PROPERTY = "remote.config.file";

    static final int CODE_OK = 20000;
    static final int CODE_BAD_REQUEST = 40000;
    static final int CODE_NOT_FOUND = 40004;

    private static final Gson GSON = new Gson();
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private static WithdrawServer forApp;

    private final Map<String, User> users = new HashMap<>();
    /** The email and feedback texts received, each as "kind: text". */
    private final List<String> messages = new ArrayList<>();
    private final int port;
    private HttpServer server;

    private WithdrawServer(int port) throws IOException {
        server = listen(port);
        this.port = server.getAddress().getPort();
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/withdrawal/", this::handle);
        http.createContext("/app/", this::handle);
        http.start();
        return http;
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public static WithdrawServer start(int port) throws IOException {
        return new WithdrawServer(port);
    }

    /**
     * The server the app talks to: started once on a free port, and NetworkClient pointed at it.
     * Returns null when the base URL was already set to another server.
     */
    public static synchronized WithdrawServer startForApp() throws IOException {
        if (forApp == null && System.getProperty(NetworkClient.BASE_URL_PROPERTY) == null) {
            forApp = start(0);
            System.setProperty(NetworkClient.BASE_URL_PROPERTY, forApp.baseUrl());
        }
        return forApp;
    }

    /** The email and feedback texts received so far, each as "kind: text". */
    public List<String> messages() {
        synchronized (users) {
            return new ArrayList<>(messages);
        }
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    @Override
    public String toString() {
        return baseUrl();
    }

    /** Stops answering; the users' state is kept. */
    public void stop() {
        server.stop(0);
    }

    /** Answers again on the same port, with the state it had. */
    public void restart() throws IOException {
        server = listen(port);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("withdrawal.port", "0"));
        WithdrawServer stand = start(port);
        System.out.println("Withdrawal server stand-in on " + stand.baseUrl()
                + "  (app setting: -D" + NetworkClient.BASE_URL_PROPERTY + "=" + stand.baseUrl() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "");
                return;
            }
            String mobile = query(exchange.getRequestURI().getRawQuery()).get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                send(exchange, 400, envelope(CODE_BAD_REQUEST, false, ""));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            Reply reply;
            synchronized (users) {
                User user = users.computeIfAbsent(mobile, m -> new User());
                reply = path.startsWith("/app/") ? answerApp(path.substring("/app/".length()), body)
                        : answer(path.substring("/withdrawal/".length()), user, body);
            }
            if (reply == null) {
                send(exchange, 404, "");
            } else {
                send(exchange, 200, envelope(reply.code, reply.code == CODE_OK, reply.content));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, envelope(CODE_BAD_REQUEST, false, ""));
        } finally {
            exchange.close();
        }
    }

    private Reply answer(String name, User user, String body) {
        long now = System.currentTimeMillis();
        user.rollDay(now);
        switch (name) {
            case "signin":
                return Reply.ok(user.signIn());
            case "paydetail":
                return Reply.ok(GSON.toJson(user.records));
            case "userData":
                return Reply.ok(user.storeUserData(JsonParser.parseString(body).getAsJsonObject()));
            case "exchangeRate":
                return Reply.ok(user.moneyConfig(now));
            case "calRewards":
                return Reply.ok(user.calRewards());
            case "pay":
                return user.pay(JsonParser.parseString(body).getAsJsonObject(), now);
            case "bracket":
                return Reply.ok(user.bracket(now));
            default:
                return null;
        }
    }

    /** The app's config, or a kept email or feedback text ("content" of the body, not empty). */
    private Reply answerApp(String name, String body) throws IOException {
        switch (name) {
            case "config":
                String file = System.getProperty(CONFIG_FILE_PROPERTY);
                return Reply.ok(file == null ? "{}" : Files.readString(Path.of(file)));
            case "email":
            case "feedback":
                String content = text(JsonParser.parseString(body).getAsJsonObject(), "content");
                if (content.isEmpty()) {
                    return new Reply(CODE_BAD_REQUEST, "");
                }
                messages.add(name + ": " + content);
                return Reply.ok("Success");
            default:
                return null;
        }
    }

    private static String envelope(int code, boolean success, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("content", Base64.getEncoder()
                .encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        return o.toString();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static final class Reply {
        final int code;
        final String content;

        Reply(int code, String content) {
            this.code = code;
            this.content = content;
        }

        static Reply ok(String content) {
            return new Reply(CODE_OK, content);
        }
    }

    // ---- what the server knows of a country: currency, pay methods, local rate per dollar ----

    private static final class Country {
        final String symbol;
        final String payTypes;
        final BigDecimal rate;

        Country(String symbol, String payTypes, String rate) {
            this.symbol = symbol;
            this.payTypes = payTypes;
            this.rate = new BigDecimal(rate);
        }
    }

    private static final Map<String, Country> COUNTRIES = new HashMap<>();
    private static final Country DEFAULT_COUNTRY = new Country("$", "PAYPAL", "1");

    static {
        COUNTRIES.put("PK", new Country("Rs", "JAZZCASH,EASYPAISA", "280"));
        COUNTRIES.put("ID", new Country("Rp", "GOPAY,OVO,DANA", "16000"));
        COUNTRIES.put("BD", new Country("Tk", "BKASH", "120"));
        COUNTRIES.put("BR", new Country("R$", "PIX,PICPAY,PAGBANK", "5"));
    }

    /** Gears in dollars: id, amount, times a day, sign days needed. Id 0 is the one-time new-player gear. */
    private static final int[][] GEARS = {{0, 1, 1, 0}, {1, 10, 1, 3}, {2, 50, 1, 7}, {3, 100, 1, 14}};
    /** Green-money tiers: 700000 green is worth 50 dollars. */
    private static final BigDecimal GREEN_PER_DOLLAR = new BigDecimal("0.0000714");
    private static final int[] SIGN_DAYS = {7, 14, 21};

    // ---- per-user state ----

    private static final class User {
        String country = "";
        String zoneId = "UTC";
        int userType;
        BigDecimal balance = BigDecimal.ZERO;
        boolean newUser = true;
        int signedDays;
        LocalDate lastSignDay;
        LocalDate today;
        final Map<Integer, Integer> usedToday = new HashMap<>();
        boolean newPlayerGearUsed;
        String payType;
        String account;
        String payName;
        final List<Map<String, Object>> records = new ArrayList<>();

        Country country() {
            Country c = COUNTRIES.get(country.toUpperCase(Locale.ROOT));
            return c == null ? DEFAULT_COUNTRY : c;
        }

        /** A new UTC day gives every gear its daily times back. */
        void rollDay(long now) {
            LocalDate day = utcDay(now);
            if (!day.equals(today)) {
                today = day;
                usedToday.clear();
            }
        }

        String signIn() {
            if (today.equals(lastSignDay)) {
                return "Already signed in today";
            }
            lastSignDay = today;
            signedDays++;
            return "Success";
        }

        String storeUserData(JsonObject param) {
            if (param.has("country")) country = param.get("country").getAsString();
            if (param.has("zone_id")) zoneId = param.get("zone_id").getAsString();
            if (param.has("user_type")) userType = param.get("user_type").getAsInt();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bonus", balance);
            data.put("currency_symbol", country().symbol);
            data.put("new_cash_out_user", newUser);
            data.put("rl", country().rate);
            data.put("time_zone", zoneId);
            data.put("pay_type", payType);
            data.put("account", account);
            data.put("money_account", payName);
            return GSON.toJson(data);
        }

        String moneyConfig(long now) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exchange_rate", GREEN_PER_DOLLAR.multiply(country().rate));
            data.put("time_stamp", now);
            data.put("bracket_list", payType != null ? payType : country().payTypes);
            data.put("sign_day_list", SIGN_DAYS);
            data.put("currency_symbol", country().symbol);
            return GSON.toJson(data);
        }

        /**
         * A step reward in coins (1/100 of the local currency): a new user's first is larger; it
         * shrinks as the balance nears twice the smallest paid gear, never below 0.01.
         */
        String calRewards() {
            BigDecimal base = gearBalance(GEARS[1]).divide(BigDecimal.valueOf(newUser ? 2 : 20));
            BigDecimal cap = gearBalance(GEARS[1]).multiply(BigDecimal.valueOf(2));
            BigDecimal left = BigDecimal.ONE.subtract(balance.divide(cap, 4, RoundingMode.HALF_UP));
            BigDecimal reward = base.multiply(left.max(BigDecimal.ZERO))
                    .setScale(2, RoundingMode.FLOOR).max(new BigDecimal("0.01"));
            balance = balance.add(reward);
            newUser = false;
            JsonObject o = new JsonObject();
            o.addProperty("rewards", reward);
            return o.toString();
        }

        Reply pay(JsonObject param, long now) {
            int bracketId = param.get("bracket_id").getAsInt();
            int[] gear = null;
            for (int[] g : GEARS) {
                if (g[0] == bracketId) gear = g;
            }
            if (gear == null || (bracketId == 0 && newPlayerGearUsed)) {
                return new Reply(CODE_NOT_FOUND, "");
            }
            String type = text(param, "pay_type");
            String acc = text(param, "pay_account");
            if (!payTypes().contains(type) || acc.isEmpty()) {
                return Reply.ok("Invalid account");
            }
            if (timesLeft(gear) <= 0) {
                return Reply.ok("No withdrawals left today");
            }
            BigDecimal amount = gearBalance(gear);
            if (balance.compareTo(amount) < 0) {
                return Reply.ok("Insufficient balance");
            }
            if (signedDays < gear[3]) {
                return Reply.ok("Not enough sign-in days");
            }
            balance = balance.subtract(amount);
            usedToday.merge(bracketId, 1, Integer::sum);
            if (bracketId == 0) newPlayerGearUsed = true;
            payType = type;
            account = acc;
            payName = text(param, "pay_name");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("pay_time", format.format(new Date(now)));
            record.put("payment_status", 1);
            record.put("currency", country().symbol);
            record.put("local_money", amount.divide(HUNDRED, 2, RoundingMode.FLOOR).toPlainString());
            record.put("reason", "");
            record.put("time_stamp", now);
            records.add(record);
            return Reply.ok("Success");
        }

        String bracket(long now) {
            JsonArray gears = new JsonArray();
            for (int[] g : GEARS) {
                if (g[0] == 0 && newPlayerGearUsed) continue;
                JsonObject o = new JsonObject();
                o.addProperty("balance", gearBalance(g));
                o.addProperty("bracket_id", g[0]);
                o.addProperty("currency", country().symbol);
                o.addProperty("remanent_frequency", timesLeft(g));
                o.addProperty("need_sign_days", g[3]);
                o.addProperty("frequency", g[2]);
                o.addProperty("sort", g[0]);
                gears.add(o);
            }
            JsonArray accounts = new JsonArray();
            for (String type : payTypes()) {
                JsonObject a = new JsonObject();
                a.addProperty("type", type);
                a.addProperty("withdrawal_open", !newPlayerGearUsed);
                // Once a withdrawal went to an account, it can no longer be edited.
                a.addProperty("show_edit", payType == null);
                accounts.add(a);
            }
            JsonObject user = new JsonObject();
            user.addProperty("balance", balance);
            user.addProperty("signed_days", signedDays);
            user.addProperty("signed_today", today.equals(lastSignDay));
            user.addProperty("timestamp", now);
            user.add("accounts", accounts);
            JsonObject o = new JsonObject();
            o.add("bracket_list", gears);
            o.add("user_data", user);
            return o.toString();
        }

        /** The country's pay methods, or only the one used once a withdrawal went out. */
        List<String> payTypes() {
            List<String> list = new ArrayList<>();
            if (payType != null) {
                list.add(payType);
            } else {
                for (String t : country().payTypes.split(",")) list.add(t);
            }
            return list;
        }

        int timesLeft(int[] gear) {
            return gear[2] - usedToday.getOrDefault(gear[0], 0);
        }

        BigDecimal gearBalance(int[] gear) {
            return country().rate.multiply(BigDecimal.valueOf(gear[1])).multiply(HUNDRED);
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static LocalDate utcDay(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate();
    }
}
