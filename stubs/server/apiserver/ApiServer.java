/*
 * Replacement for the app's API server (its real one can't be had here): a small HTTP server on
 * the JDK's com.sun.net.httpserver. Users, referrals, balances, credits, transfer requests and
 * notifications live in memory, loaded from a JSON data file given at start; every answer is
 * computed from them. Request values arrive AES-encrypted and hex-encoded, as Util.MyEncrypt
 * sends them, under the field names native-lib gives.
 *
 * Start: ApiServer <data file> [port]   (images are served from the data file's images/ folder)
 */
package apiserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves a JSON-over-HTTP API on localhost from state parsed out of a data file, with users,
 * bearer tokens, transfers and notifications held in maps and lists that the synchronized endpoint
 * methods share. Login and registration decrypt hex-encoded AES/ECB body fields and hand back a
 * fresh UUID token, which later requests send as "Bearer" to resolve their user. Credit endpoints
 * add the configured amounts to balance and income, and transfer requests deduct from balance. Any
 * exception thrown by an endpoint becomes a 400 reply. Files under /images/ are read from the
 * images folder beside the data file, and paths that resolve outside it give 404.
 */
public class ApiServer {

    /** The key Util.MyEncrypt encrypts with. */
    private static final String KEY = "Sh4yr1Hnd#Key128";
    private static final String LOGIN_FIRST = "Please login to continue";

    private final HttpServer http;
    private File dataFile;
    private JsonObject settings;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();

    static class User {
        String id, socialId, name, email, mobile, referralCode, referrer, isBlock;
        boolean blocked;
        long balance, income;
        int completeClick;
        final Set<String> downloads = new LinkedHashSet<>();
    }

    static class Transfer {
        String userId, mobile, date, transactionDate;
        long amount;
        int status;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18765;
        start(port, new File(args[0]));
        System.out.println("API server on port " + port + " with " + args[0]);
    }

    public static ApiServer start(int port, File dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    private ApiServer(int port, File dataFile) throws IOException {
        load(dataFile);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route("/api/login", exchange -> login(body(exchange)));
        route("/api/notification", exchange -> notifications());
        route("/api/down_line", exchange -> downLine(user(exchange), body(exchange)));
        route("/api/wallets", exchange -> wallets(user(exchange)));
        route("/api/wallet_create", exchange -> walletCreate(user(exchange), body(exchange)));
        route("/api/earning_report", exchange -> earningReport(user(exchange)));
        route("/api/impression", exchange -> impression(user(exchange)));
        route("/api/credit", exchange -> credit(user(exchange), body(exchange)));
        http.createContext("/images/", this::image);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets everything and loads the data file again. */
    public synchronized void load(File file) throws IOException {
        dataFile = file;
        settings = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        users.clear();
        tokens.clear();
        transfers.clear();
        notifications.clear();
        for (JsonElement element : settings.getAsJsonArray("users")) {
            JsonObject u = element.getAsJsonObject();
            User user = new User();
            user.id = u.get("id").getAsString();
            user.socialId = u.get("social_id").getAsString();
            user.name = u.get("name").getAsString();
            user.email = u.get("email").getAsString();
            user.mobile = u.get("mobile").getAsString();
            user.referralCode = u.get("referral_code").getAsString();
            user.referrer = u.get("referrer").getAsString();
            user.balance = u.get("balance").getAsLong();
            // income is what was earned: the balance plus the transfers not cancelled (below)
            user.income = user.balance;
            user.blocked = u.get("blocked").getAsBoolean();
            user.isBlock = u.get("is_block").getAsString();
            users.put(user.id, user);
        }
        for (JsonElement element : settings.getAsJsonArray("transfers")) {
            JsonObject t = element.getAsJsonObject();
            Transfer transfer = new Transfer();
            transfer.userId = t.get("user").getAsString();
            transfer.mobile = t.get("mobile").getAsString();
            transfer.amount = t.get("amount").getAsLong();
            transfer.status = t.get("status").getAsInt();
            transfer.date = t.get("date").getAsString();
            transfer.transactionDate = t.get("transaction_date").getAsString();
            transfers.add(transfer);
            if (transfer.status != 2) {
                users.get(transfer.userId).income += transfer.amount;
            }
        }
        for (JsonElement element : settings.getAsJsonArray("notifications")) {
            notifications.add(element.getAsJsonObject());
        }
    }

    private User userBySocialId(String socialId) {
        for (User user : users.values()) {
            if (user.socialId.equals(socialId)) {
                return user;
            }
        }
        return null;
    }

    // --- endpoints ---

    private synchronized JsonObject login(JsonObject body) throws Exception {
        String socialId = decrypt(body, "social_id");
        User user = userBySocialId(socialId);
        if (body.has("referral_code")) {
            return register(body, socialId, user);
        }
        if (user == null) {
            return result("code", "2", "Please register first");
        }
        if (user.blocked) {
            return result("code", "3", "Your account is blocked");
        }
        JsonObject answer = result("code", "4", "Login successful");
        answer.add("data", account(user));
        return answer;
    }

    private JsonObject register(JsonObject body, String socialId, User existing) throws Exception {
        String code = decrypt(body, "referral_code");
        User referrer = null;
        for (User user : users.values()) {
            if (user.referralCode.equalsIgnoreCase(code)) {
                referrer = user;
            }
        }
        if (referrer == null) {
            return result("flag", "false", "Invalid referral code");
        }
        if (existing != null) {
            return result("flag", "false", "This account is already registered");
        }
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        while (users.containsKey(user.id)) {
            user.id = String.valueOf(Integer.parseInt(user.id) + 1);
        }
        user.socialId = socialId;
        user.name = decrypt(body, "user");
        user.email = decrypt(body, "mobile_no");
        user.mobile = decrypt(body, "mobile");
        user.referralCode = "SH" + (1000 + Integer.parseInt(user.id));
        user.referrer = referrer.id;
        user.isBlock = "no";
        users.put(user.id, user);
        JsonObject answer = result("flag", "true", "Registration successful");
        answer.add("data", account(user));
        return answer;
    }

    private JsonObject account(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", user.id);
        detail.addProperty("balance", String.valueOf(user.balance));
        detail.addProperty("impression_sec", settings.get("impression_sec").getAsString());
        detail.addProperty("max_click", settings.get("max_click").getAsString());
        detail.addProperty("referral_code", user.referralCode);
        detail.addProperty("user", user.name);
        detail.addProperty("telegram_link", settings.get("telegram_link").getAsString());
        detail.addProperty("youtube_link", settings.get("youtube_link").getAsString());
        detail.addProperty("mobile_no", user.mobile);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("detail", detail);
        JsonObject ads = settings.getAsJsonObject("ads");
        for (int tab = 1; tab <= 3; tab++) {
            JsonObject ad = ads.getAsJsonObject(String.valueOf(tab));
            detail.addProperty("ad_type" + tab, ad.get("type").getAsString());
            data.add("Banner_" + tab, ad.get("banner"));
            data.add("Full_" + tab, ad.get("full"));
            data.add("Native_" + tab, ad.get("native"));
            data.add("Other_" + tab, ad.get("other"));
        }
        return data;
    }

    private synchronized JsonObject notifications() {
        if (notifications.isEmpty()) {
            return result("flag", "false", "No notifications");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < notifications.size(); i++) {
            JsonObject n = notifications.get(i);
            String date = n.get("date").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(i + 1));
            item.addProperty("type", n.get("type").getAsString());
            item.addProperty("title", n.get("title").getAsString());
            item.addProperty("message", n.get("message").getAsString());
            item.addProperty("status", "1");
            item.addProperty("date", date);
            item.addProperty("day", date.substring(8, 10));
            item.addProperty("month", monthName(date));
            list.add(item);
        }
        return withData(result("flag", "true", "Notifications"), list);
    }

    private synchronized JsonObject downLine(User user, JsonObject body) {
        if (user == null) {
            return result("flag", "false", LOGIN_FIRST);
        }
        String of = "0".equals(body.get("status").getAsString()) ? user.id : body.get("user_id").getAsString();
        JsonArray list = new JsonArray();
        for (User member : users.values()) {
            if (member.referrer.equals(of)) {
                JsonObject item = new JsonObject();
                item.addProperty("auto_inc", member.id);
                item.addProperty("user_name", member.name);
                item.addProperty("total_joining", String.valueOf(joinings(member.id)));
                item.addProperty("mobile_no", member.mobile);
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return result("flag", "false", "No joinings yet");
        }
        return withData(result("flag", "true", "Down line"), list);
    }

    private int joinings(String id) {
        int count = 0;
        for (User member : users.values()) {
            if (member.referrer.equals(id)) {
                count++;
            }
        }
        return count;
    }

    private synchronized JsonObject wallets(User user) {
        if (user == null) {
            return result("flag", "false", LOGIN_FIRST);
        }
        JsonArray list = new JsonArray();
        for (Transfer transfer : transfers) {
            if (transfer.userId.equals(user.id)) {
                JsonObject item = new JsonObject();
                item.addProperty("wallet_name", "Paytm");
                item.addProperty("mobile_no", transfer.mobile);
                item.addProperty("amount", String.valueOf(transfer.amount));
                item.addProperty("status", String.valueOf(transfer.status));
                item.addProperty("date", transfer.date);
                item.addProperty("transaction_date", transfer.transactionDate);
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return result("flag", "false", "No transfers yet");
        }
        return withData(result("flag", "true", "Transfers"), list);
    }

    private synchronized JsonObject walletCreate(User user, JsonObject body) throws Exception {
        if (user == null) {
            return result("flag", "false", LOGIN_FIRST);
        }
        long amount;
        try {
            amount = Long.parseLong(decrypt(body, "amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return result("flag", "false", "Enter a whole amount above zero");
        }
        if (amount > user.balance) {
            return result("flag", "false", "Insufficient balance: you have " + user.balance);
        }
        Transfer transfer = new Transfer();
        transfer.userId = user.id;
        transfer.mobile = decrypt(body, "mobile");
        transfer.amount = amount;
        transfer.status = 0;
        transfer.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        transfer.transactionDate = "";
        transfers.add(transfer);
        user.balance -= amount;
        return result("flag", "true", "Transfer request of " + amount + " submitted");
    }

    private synchronized JsonObject earningReport(User user) {
        if (user == null) {
            return result("flag", "false", LOGIN_FIRST);
        }
        // like a SQL SUM: null when the user has no transfers
        Long expense = null;
        for (Transfer transfer : transfers) {
            if (transfer.userId.equals(user.id) && transfer.status != 2) {
                expense = (expense == null ? 0 : expense) + transfer.amount;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.valueOf(user.balance));
        data.add("expense", expense == null ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(expense)));
        data.addProperty("income", String.valueOf(user.income));
        JsonObject answer = result("flag", "true", "Earning report");
        answer.add("data", data);
        return answer;
    }

    private synchronized JsonObject impression(User user) {
        if (user == null) {
            return result("flag", "false", LOGIN_FIRST);
        }
        return credited(user, "impression", "Impression credited");
    }

    private synchronized JsonObject credit(User user, JsonObject body) {
        if (user == null) {
            return result("flag", "false", LOGIN_FIRST);
        }
        if ("3".equals(body.get("type").getAsString())) {
            if (!user.downloads.add(body.get("package_name").getAsString())) {
                return result("flag", "false", "This app was already credited");
            }
            String app = body.get("package_name").getAsString() + " (" + body.get("size").getAsString() + " KiB)";
            return credited(user, "download", "Download of " + app + " credited");
        }
        user.completeClick++;
        return credited(user, "click", "Click credited");
    }

    private JsonObject credited(User user, String kind, String message) {
        long amount = settings.getAsJsonObject("credits").get(kind).getAsLong();
        user.balance += amount;
        user.income += amount;
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.valueOf(user.balance));
        data.addProperty("complete_click", String.valueOf(user.completeClick));
        data.addProperty("is_block", user.isBlock);
        JsonObject answer = result("flag", "true", message + ": " + amount);
        answer.add("data", data);
        return answer;
    }

    // --- plumbing ---

    private interface Endpoint {
        JsonObject handle(HttpExchange exchange) throws Exception;
    }

    /** Answers each request with the endpoint's JSON, or 400 when the request can't be read. */
    private void route(String path, Endpoint endpoint) {
        http.createContext(path, exchange -> {
            JsonObject answer;
            try {
                answer = endpoint.handle(exchange);
            } catch (Exception e) {
                send(exchange, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject result(String key, String value, String message) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        object.addProperty("message", message);
        return object;
    }

    private static JsonObject withData(JsonObject object, JsonArray data) {
        object.add("data", data);
        return object;
    }

    private static String monthName(String date) {
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return months[Integer.parseInt(date.substring(5, 7)) - 1];
    }

    private synchronized User user(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        String id = tokens.get(auth.substring("Bearer ".length()));
        return id == null ? null : users.get(id);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private void image(HttpExchange exchange) throws IOException {
        File root = new File(dataFile.getAbsoluteFile().getParentFile(), "images").getCanonicalFile();
        File file = new File(root, exchange.getRequestURI().getPath().substring("/images/".length())).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decrypt(JsonObject body, String field) throws Exception {
        String hex = body.get(field).getAsString();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
