// Stand-in replacement of the app's own server for this machine: a small in-memory HTTP server
// (JDK HttpServer + Gson) answering every /v1 endpoint the app calls. Codes are "sent" by printing.
// Free limits: scan 3 a day; story 3 a day and 3 held; spirit 3 a day and 3 held; vocabulary 5 held.
// Payment answers unpaid: nothing here makes an order paid.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public static final int SCAN_DAILY = 3, STORY_DAILY = 3, SPIRIT_DAILY = 3;
    public static final int STORY_TOTAL = 3, SPIRIT_TOTAL = 3, VOCABULARY_TOTAL = 5;
    static final long CODE_TTL_MS = 10 * 60 * 1000;

    public static class User {
        public String id, email, phoneNumber, displayName, googleId, appleSub, avatarUrl;
        public Boolean hasPassword = false;
        public String subscriptionStatus = "free", subscriptionExpireAt, createdAt = now();
        public transient String password;
    }
    public static class Spirit {
        public String id, name, description, persona, learningLanguage, createdAt = now();
        public transient String userId, conversationId = UUID.randomUUID().toString();
    }
    public static class Message { public String id, conversationId, role, content, createdAt = now(); }
    public static class Story { public String id, title, content, translation, createdAt = now(); public transient String userId; }
    public static class Vocab {
        public String id, word, learningLanguage, translation, pronunciation, objectDescription, createdAt = now();
        public List<String> exampleSentences = new ArrayList<>(), exampleTranslations = new ArrayList<>();
        public int proficiency;
        public transient String userId;
    }
    public static class Order {
        public String orderNo, planId, paymentMethod, status = "PENDING", userId, createdAt = now();
        public int amountCny;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>(), sentCodes = new HashMap<>();
    final Map<String, Long> codeExpiry = new HashMap<>();
    public final Map<String, Map<String, Spirit>> spirits = new HashMap<>();
    public final Map<String, List<Message>> messages = new HashMap<>();
    public final Map<String, Map<String, Story>> stories = new HashMap<>();
    public final Map<String, Map<String, Vocab>> vocabulary = new HashMap<>();
    public final Map<String, Integer> dailyUse = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<JsonObject> playSyncs = new ArrayList<>();

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private HttpServer server;

    static class ApiError extends RuntimeException {
        final int status; final Object body;
        ApiError(int status, String error) { this(status, Map.of("error", error)); }
        ApiError(int status, Object body) { super(String.valueOf(body)); this.status = status; this.body = body; }
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); }
    public synchronized String lastCode(String target) { return sentCodes.get(target); }

    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + b.baseUrl());
    }

    static String now() { return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString(); }
    static String hex(int bytes) { byte[] b = new byte[bytes]; RANDOM.nextBytes(b); StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02x", x)); return s.toString(); }
    static Map<String, Object> ok(String message, Object data) { Map<String, Object> m = new LinkedHashMap<>(); m.put("message", message); if (data != null) m.put("data", data); return m; }
    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString().trim(); }
    static String raw(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    static String need(JsonObject o, String k) { String v = str(o, k); if (v == null || v.isEmpty()) throw new ApiError(400, k + " is required"); return v; }
    static <T> Map<String, T> bucket(Map<String, Map<String, T>> m, String userId) { return m.computeIfAbsent(userId, k -> new LinkedHashMap<>()); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200; Object body;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            body = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath().replaceAll("/+$", ""), raw);
        } catch (ApiError e) { status = e.status; body = e.body; }
        catch (RuntimeException e) { status = 400; body = Map.of("error", "bad request: " + e.getMessage()); }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Object route(HttpExchange ex, String method, String path, byte[] raw) {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = ct != null && ct.startsWith("multipart/");
        JsonObject in = raw.length == 0 || multipart ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String key = method + " " + path;
        if (key.equals("POST /v1/auth")) return auth(ex, in);
        if (key.equals("GET /v1/subscription/plans")) { Map<String, Object> m = new LinkedHashMap<>(); m.put("success", true); m.put("data", StandIns.plans()); return m; }
        String token = bearer(ex);
        User u = users.get(tokens.get(token));
        if (u == null) throw new ApiError(401, "unauthorized");
        String tail = path.substring(path.lastIndexOf('/') + 1);
        switch (key) {
            case "GET /v1/auth/profile": return ok("ok", Map.of("user", u));
            case "PUT /v1/auth/profile":
                if (in.has("displayName")) u.displayName = str(in, "displayName");
                if (in.has("avatarUrl")) u.avatarUrl = str(in, "avatarUrl");
                return ok("profile updated", Map.of("user", u));
            case "POST /v1/auth/profile/contact-change": return contactCode(u, in);
            case "PUT /v1/auth/profile/contact-change": return contactConfirm(u, in);
            case "POST /v1/auth/bind": return bind(u, in);
            case "POST /v1/auth/logout": tokens.remove(token); return ok("logged out", null);
            case "POST /v1/auth/delete-account": return deleteCode(u, in);
            case "DELETE /v1/auth/delete-account": return deleteAccount(u, in);
            case "GET /v1/spirit": return ok("ok", new ArrayList<>(bucket(spirits, u.id).values()));
            case "POST /v1/spirit": return createSpirit(u, in);
            case "GET /v1/chat": return chatList(u, q);
            case "POST /v1/chat": return chat(u, in);
            case "GET /v1/story": return ok("ok", new ArrayList<>(bucket(stories, u.id).values()));
            case "POST /v1/story": return story(u, in);
            case "GET /v1/scan": return ok("ok", new ArrayList<>(bucket(vocabulary, u.id).values()));
            case "POST /v1/scan": return multipart ? scan(u, ct, raw) : saveVocab(u, in);
            case "GET /v1/quota": return ok("ok", quota(u));
            case "POST /v1/subscription/alipay": return order(u, in, "ALIPAY");
            case "POST /v1/subscription/wechat": return order(u, in, "WECHAT");
            case "POST /v1/subscription": return playSync(u, in);
        }
        if (method.equals("DELETE") && path.startsWith("/v1/spirit/")) {
            if (bucket(spirits, u.id).remove(tail) == null) throw new ApiError(404, "spirit not found");
            messages.remove(tail);
            return ok("spirit deleted", null);
        }
        if (method.equals("DELETE") && path.startsWith("/v1/story/")) {
            if (bucket(stories, u.id).remove(tail) == null) throw new ApiError(404, "story not found");
            return ok("story deleted", null);
        }
        if (method.equals("DELETE") && path.startsWith("/v1/scan/")) {
            if (bucket(vocabulary, u.id).remove(tail) == null) throw new ApiError(404, "vocabulary not found");
            return ok("vocabulary deleted", null);
        }
        throw new ApiError(404, "not found: " + key);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) { String[] kv = p.split("=", 2); m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : ""); }
        return m;
    }
    static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
    }

    // ---- accounts ----
    void sendCode(String target) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(target, code); sentCodes.put(target, code); codeExpiry.put(target, System.currentTimeMillis() + CODE_TTL_MS);
        System.out.println("[backend] code for " + target + ": " + code);
    }
    void checkCode(String target, String code) {
        Long exp = codeExpiry.get(target);
        if (code == null || !code.equals(codes.get(target)) || exp == null || exp < System.currentTimeMillis()) throw new ApiError(400, "invalid or expired verification code");
        codes.remove(target); codeExpiry.remove(target);
    }
    User byEmail(String email) { return users.values().stream().filter(x -> email.equalsIgnoreCase(String.valueOf(x.email))).findFirst().orElse(null); }
    User byPhone(String phone) { return users.values().stream().filter(x -> phone.equals(x.phoneNumber)).findFirst().orElse(null); }
    static String email(JsonObject in, String k) { String e = need(in, k); if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "invalid email"); return e.toLowerCase(); }
    static String phone(JsonObject in, String k) { String p = need(in, k).replace(" ", ""); if (!p.matches("\\+?[0-9]{5,20}")) throw new ApiError(400, "invalid phone number"); return p; }
    static String password(JsonObject in, String k) { String p = raw(in, k) == null ? "" : raw(in, k); if (p.length() < 6) throw new ApiError(400, "password must have at least 6 characters"); return p; }
    User newUser(String email, String phone, String password, String name) {
        User u = new User();
        u.id = UUID.randomUUID().toString(); u.email = email; u.phoneNumber = phone; u.password = password; u.hasPassword = password != null;
        u.displayName = name != null ? name : email != null ? email.substring(0, email.indexOf('@')) : "User" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        return u;
    }
    Object session(User u, String message) {
        String access = hex(24), refresh = hex(24);
        tokens.put(access, u.id); refreshTokens.put(refresh, u.id);
        return ok(message, Map.of("user", u, "session", Map.of("access_token", access, "refresh_token", refresh)));
    }

    private Object auth(HttpExchange ex, JsonObject in) {
        String action = need(in, "action");
        switch (action) {
            case "send-phone-code": sendCode(phone(in, "phoneNumber")); return ok("code sent", Map.of("sent", true));
            case "send-email-code": sendCode(email(in, "email")); return ok("code sent", Map.of("sent", true));
            case "forgot-password": {
                String e = email(in, "email");
                if (byEmail(e) == null) throw new ApiError(404, "no account with this email");
                sendCode(e); return ok("code sent", Map.of("sent", true));
            }
            case "confirm_reset": {
                String e = email(in, "email"); User u = byEmail(e);
                if (u == null) throw new ApiError(404, "no account with this email");
                String pw = password(in, "newPassword");
                checkCode(e, str(in, "code"));
                u.password = pw; u.hasPassword = true;
                return ok("password reset", null);
            }
            case "register": case "register-email-code": {
                String e = email(in, "email"), pw = password(in, "password");
                if (byEmail(e) != null) throw new ApiError(409, "email already registered");
                if (action.equals("register-email-code")) checkCode(e, str(in, "code"));
                return session(newUser(e, null, pw, null), "registered");
            }
            case "login": {
                User u = byEmail(email(in, "email"));
                if (u == null || u.password == null || !u.password.equals(raw(in, "password"))) throw new ApiError(401, "wrong email or password");
                return session(u, "logged in");
            }
            case "login-phone": {
                String p = phone(in, "phoneNumber");
                checkCode(p, str(in, "code"));
                User u = byPhone(p);
                return session(u != null ? u : newUser(null, p, null, null), "logged in");
            }
            case "login-phone-password": {
                User u = byPhone(phone(in, "phoneNumber"));
                if (u == null || u.password == null || !u.password.equals(raw(in, "password"))) throw new ApiError(401, "wrong phone number or password");
                return session(u, "logged in");
            }
            case "login-google": {
                String gid = need(in, "googleId");
                User u = users.values().stream().filter(x -> gid.equals(x.googleId)).findFirst().orElse(null);
                if (u == null) {
                    String e = str(in, "email");
                    u = newUser(e != null && e.contains("@") && byEmail(e) == null ? e.toLowerCase() : null, null, null, str(in, "displayName"));
                    if (u.displayName == null) u.displayName = "User";
                    u.googleId = gid; u.avatarUrl = str(in, "avatarUrl");
                }
                return session(u, "logged in");
            }
            case "set-password": {
                User u = users.get(tokens.get(bearer(ex)));
                if (u == null) throw new ApiError(401, "unauthorized");
                if (u.password != null && !u.password.equals(raw(in, "currentPassword"))) throw new ApiError(403, "wrong current password");
                u.password = password(in, "password"); u.hasPassword = true;
                return ok("password set", Map.of("user", u, "session", Map.of("access_token", bearer(ex))));
            }
        }
        throw new ApiError(400, "unknown action: " + action);
    }

    private Object contactCode(User u, JsonObject in) {
        String type = need(in, "type");
        String target = type.equals("email") ? email(in, "target") : type.equals("phone") ? phone(in, "target") : null;
        if (target == null) throw new ApiError(400, "type must be email or phone");
        User holder = type.equals("email") ? byEmail(target) : byPhone(target);
        if (holder == u) throw new ApiError(400, "this is already your " + type);
        if (holder != null) throw new ApiError(409, "this " + type + " is used by another account");
        sendCode(target);
        return ok("code sent", Map.of("sent", true));
    }
    private Object contactConfirm(User u, JsonObject in) {
        String type = need(in, "type");
        String target = type.equals("email") ? email(in, "target") : phone(in, "target");
        User holder = type.equals("email") ? byEmail(target) : byPhone(target);
        if (holder != null && holder != u) throw new ApiError(409, "this " + type + " is used by another account");
        checkCode(target, str(in, "code"));
        if (type.equals("email")) u.email = target; else u.phoneNumber = target;
        return ok(type + " changed", Map.of("user", u));
    }
    private Object bind(User u, JsonObject in) {
        String action = need(in, "action");
        if (action.equals("unbind-google")) {
            if (u.googleId == null) throw new ApiError(400, "no Google account bound");
            u.googleId = null;
        } else if (action.equals("bind-google")) {
            String gid = need(in, "googleId");
            if (users.values().stream().anyMatch(x -> x != u && gid.equals(x.googleId))) throw new ApiError(409, "this Google account is bound to another account");
            u.googleId = gid;
            if (u.avatarUrl == null) u.avatarUrl = str(in, "avatarUrl");
        } else throw new ApiError(400, "unknown action: " + action);
        Map<String, Object> m = new LinkedHashMap<>(); m.put("message", action + " done"); m.put("user", u);
        return m;
    }
    private Object deleteCode(User u, JsonObject in) {
        String ch = str(in, "channel");
        String target = "phone".equals(ch) ? u.phoneNumber : "email".equals(ch) ? u.email : u.phoneNumber != null ? u.phoneNumber : u.email;
        if (target == null) throw new ApiError(400, "no " + (ch == null ? "phone or email" : ch) + " on this account");
        sendCode(target);
        return ok("code sent", Map.of("target", target));
    }
    private Object deleteAccount(User u, JsonObject in) {
        String code = str(in, "code");
        String target = u.phoneNumber != null && code != null && code.equals(codes.get(u.phoneNumber)) ? u.phoneNumber : u.email;
        if (target == null) throw new ApiError(400, "invalid or expired verification code");
        checkCode(target, code);
        users.remove(u.id);
        tokens.values().removeIf(u.id::equals); refreshTokens.values().removeIf(u.id::equals);
        for (String sid : bucket(spirits, u.id).keySet()) messages.remove(sid);
        spirits.remove(u.id); stories.remove(u.id); vocabulary.remove(u.id);
        dailyUse.keySet().removeIf(k -> k.startsWith(u.id + "/"));
        return ok("account deleted", null);
    }

    // ---- quota ----
    static String today() { return LocalDate.now(ZoneOffset.UTC).toString(); }
    static boolean free(User u) { return u.subscriptionStatus == null || u.subscriptionStatus.equals("free"); }
    int used(User u, String kind) { return dailyUse.getOrDefault(u.id + "/" + kind + "/" + today(), 0); }
    void use(User u, String kind) { dailyUse.merge(u.id + "/" + kind + "/" + today(), 1, Integer::sum); }
    void checkQuota(User u, String kind, int daily, int held, int total) {
        if (!free(u)) return;
        if (total > 0 && held >= total) throw new ApiError(403, Map.of("code", "FREE_TOTAL_LIMIT_EXCEEDED",
                "error", "Free " + kind + " total limit reached (" + total + ")", "data", Map.of("total", held, "limit", total, "remaining", 0)));
        int n = used(u, kind);
        if (daily > 0 && n >= daily) throw new ApiError(403, Map.of("code", "FREE_QUOTA_EXCEEDED",
                "error", "Free " + kind + " daily limit reached (" + daily + ")", "data", Map.of("used", n, "limit", daily, "remaining", 0)));
    }
    Map<String, Integer> usage(int used, int limit, String usedKey, boolean free) {
        return Map.of(usedKey, used, "limit", free ? limit : -1, "remaining", free ? Math.max(0, limit - used) : -1);
    }
    private Object quota(User u) {
        boolean f = free(u);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isFreeUser", f);
        d.put("scan", usage(used(u, "scan"), SCAN_DAILY, "used", f));
        d.put("story", usage(used(u, "story"), STORY_DAILY, "used", f));
        d.put("spirit", usage(used(u, "spirit"), SPIRIT_DAILY, "used", f));
        d.put("total", Map.of("vocabulary", usage(bucket(vocabulary, u.id).size(), VOCABULARY_TOTAL, "total", f),
                "story", usage(bucket(stories, u.id).size(), STORY_TOTAL, "total", f),
                "spirit", usage(bucket(spirits, u.id).size(), SPIRIT_TOTAL, "total", f)));
        return d;
    }

    // ---- spirits and chat ----
    private Object createSpirit(User u, JsonObject in) {
        Spirit s = new Spirit();
        s.name = need(in, "name");
        checkQuota(u, "spirit", SPIRIT_DAILY, bucket(spirits, u.id).size(), SPIRIT_TOTAL);
        s.id = UUID.randomUUID().toString(); s.userId = u.id;
        s.description = str(in, "description") == null ? "" : str(in, "description");
        s.persona = str(in, "persona") == null ? "" : str(in, "persona");
        s.learningLanguage = str(in, "learningLanguage") == null ? "en-US" : str(in, "learningLanguage");
        bucket(spirits, u.id).put(s.id, s);
        use(u, "spirit");
        return ok("spirit created", s);
    }
    private Object chatList(User u, Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        if (action.equals("messages")) {
            Spirit s = bucket(spirits, u.id).get(q.get("spiritId"));
            if (s == null) throw new ApiError(404, "spirit not found");
            return ok("ok", messages.getOrDefault(s.id, List.of()));
        }
        if (!action.equals("conversations")) throw new ApiError(400, "unknown action: " + action);
        List<Map<String, String>> list = new ArrayList<>();
        for (Spirit s : bucket(spirits, u.id).values()) {
            List<Message> ms = messages.get(s.id);
            if (ms == null || ms.isEmpty()) continue;
            list.add(Map.of("id", s.conversationId, "spiritAgentId", s.id, "title", s.name,
                    "lastMessageAt", ms.get(ms.size() - 1).createdAt, "createdAt", ms.get(0).createdAt));
        }
        return ok("ok", list);
    }
    private Object chat(User u, JsonObject in) {
        String text = need(in, "message");
        Spirit s = bucket(spirits, u.id).get(need(in, "spiritId"));
        if (s == null) throw new ApiError(404, "spirit not found");
        List<Message> ms = messages.computeIfAbsent(s.id, k -> new ArrayList<>());
        ms.add(message(s, "user", text));
        String reply = StandIns.reply(s.name, s.persona, text);
        ms.add(message(s, "assistant", reply));
        return ok("ok", Map.of("content", reply, "conversationId", s.conversationId));
    }
    static Message message(Spirit s, String role, String content) {
        Message m = new Message();
        m.id = UUID.randomUUID().toString(); m.conversationId = s.conversationId; m.role = role; m.content = content;
        return m;
    }

    // ---- stories, scan, vocabulary ----
    private Object story(User u, JsonObject in) {
        List<String> words = new ArrayList<>();
        if (in.has("words")) in.getAsJsonArray("words").forEach(w -> { String t = w.getAsString().trim(); if (!t.isEmpty()) words.add(t); });
        if (words.isEmpty()) throw new ApiError(400, "words are required");
        checkQuota(u, "story", STORY_DAILY, bucket(stories, u.id).size(), STORY_TOTAL);
        Story s = StandIns.story(words, str(in, "userLanguage"));
        s.id = UUID.randomUUID().toString(); s.userId = u.id;
        bucket(stories, u.id).put(s.id, s);
        use(u, "story");
        return ok("story generated", s);
    }
    private Object scan(User u, String contentType, byte[] raw) {
        Map<String, StandIns.Part> parts = StandIns.multipart(contentType, raw);
        StandIns.Part image = parts.get("image");
        if (image == null || image.data.length == 0) throw new ApiError(400, "image is required");
        StandIns.Part action = parts.get("action");
        if (action != null && !action.text().equals("recognize")) throw new ApiError(400, "unknown action: " + action.text());
        checkQuota(u, "scan", SCAN_DAILY, 0, 0);
        StandIns.Part lang = parts.get("userLanguage");
        Object data = StandIns.recognize(image.data, lang == null ? "" : lang.text());
        use(u, "scan");
        return ok("ok", data);
    }
    private Object saveVocab(User u, JsonObject in) {
        if (!"saveVocabulary".equals(str(in, "action"))) throw new ApiError(400, "unknown action: " + str(in, "action"));
        Vocab v = GSON.fromJson(in, Vocab.class);
        if (v.word == null || v.word.isBlank()) throw new ApiError(400, "word is required");
        checkQuota(u, "vocabulary", 0, bucket(vocabulary, u.id).size(), VOCABULARY_TOTAL);
        v.id = UUID.randomUUID().toString(); v.userId = u.id; v.createdAt = now();
        if (v.learningLanguage == null) v.learningLanguage = "en-US";
        if (v.translation == null) v.translation = "";
        bucket(vocabulary, u.id).put(v.id, v);
        return ok("vocabulary saved", v);
    }

    // ---- subscription (billing stand-in: answers unpaid) ----
    private Object order(User u, JsonObject in, String method) {
        Map<String, Object> r = new LinkedHashMap<>();
        String action = str(in, "action");
        if ("query".equals(action)) {
            Order o = orders.get(need(in, "orderNo"));
            if (o == null || !o.userId.equals(u.id) || !o.paymentMethod.equals(method)) throw new ApiError(404, Map.of("success", false, "error", "order not found"));
            r.put("success", false); r.put("error", "order not paid"); r.put("data", orderData(o));
            return r;
        }
        if (!"create".equals(action)) throw new ApiError(400, Map.of("success", false, "error", "unknown action: " + action));
        String planId = need(in, "planId");
        Map<String, Object> plan = StandIns.plans().stream().filter(p -> planId.equals(p.get("id"))).findFirst()
                .orElseThrow(() -> new ApiError(400, Map.of("success", false, "error", "unknown plan: " + planId)));
        Order o = new Order();
        o.orderNo = "LOCAL" + System.currentTimeMillis() + hex(3); o.planId = planId; o.paymentMethod = method; o.userId = u.id;
        o.amountCny = (Integer) plan.get("priceCny");
        orders.put(o.orderNo, o);
        r.put("success", true); r.put("message", "order created"); r.put("data", orderData(o));
        return r;
    }
    static Map<String, Object> orderData(Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderNo", o.orderNo); d.put("paymentMethod", o.paymentMethod); d.put("status", o.status);
        if (o.paymentMethod.equals("ALIPAY")) {
            // The sign field here is the fixed text "unsigned-local". Alipay's app payment expects
            // an orderString that carries a real signature made with the merchant's key. Its
            // fields are otherwise filled from the order, so the amount is the fen price divided
            // by 100 with two decimals, giving 18.00 for 1800.
            d.put("alipayOrderString", "app_id=local-standin&method=alipay.trade.app.pay&out_trade_no=" + o.orderNo
                    + "&total_amount=" + String.format("%.2f", o.amountCny / 100.0) + "&subject=" + o.planId + "&sign=unsigned-local");
        } else {
            String nonce = Integer.toHexString(o.orderNo.hashCode()), ts = String.valueOf(Instant.parse(o.createdAt).getEpochSecond());
            d.put("wechatAppId", "wx-local-standin"); d.put("partnerId", "local-merchant"); d.put("prepayId", "prepay-" + o.orderNo);
            d.put("nonceStr", nonce); d.put("timeStamp", ts); d.put("packageValue", "Sign=WXPay");
            // The WeChat sign is "unsigned-" plus the hex hashCode of orderNo, nonce and timestamp
            // joined together. WeChat Pay's app payment expects a signature computed with the
            // merchant's key instead. The nonce comes from orderNo.hashCode(), so the same order
            // always yields the same nonceStr and sign.
            d.put("sign", "unsigned-" + Integer.toHexString((o.orderNo + nonce + ts).hashCode()));
        }
        return d;
    }
    private Object playSync(User u, JsonObject in) {
        need(in, "purchaseToken");
        in.addProperty("userId", u.id);
        playSyncs.add(in);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", false); r.put("error", "purchase not verified: no store server on this machine");
        return r;
    }
}
