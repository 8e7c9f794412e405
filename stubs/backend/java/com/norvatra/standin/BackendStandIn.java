// Stand-in for the app's backend (the REST API under v2/ that ApiInterface calls) and for its
// Socket.IO session server (app/socket2/SocketClient.kt), which can't be had here. One process on
// loopback; its data comes from stubs/backend/data.json and the ECG recordings in stubs/backend/ecg.
// Settings (system properties): standin.httpPort (8080), standin.socketPort (8081),
// standin.inactivitySeconds (from data.json), standin.data (stubs/backend).
package com.norvatra.standin;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's REST calls under /v2/ over the JDK HttpServer and its session events over a
 * Socket.IO server, both on loopback, all from one JsonObject parsed from data.json. A Session
 * points at the live domain and user objects inside that tree, and casesOf hands out live case
 * objects, so every action writes straight into the data that snapshot copies. HTTP routing, the
 * sweeper's idle check, setUserField, snapshot and fcmTokens all hold the instance lock, so they
 * never interleave. Call start before any request; the sweeper then marks idle users inactive and
 * pushes userInactive to their sockets.
 */
public final class BackendStandIn {
    /**
     * serializeNulls keeps cleared fields such as assignedTo in replies as explicit nulls instead
     * of dropping them.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Path dataDir;
    /**
     * The whole parsed data.json; never reloaded, so changes last only as long as the process.
     */
    private final JsonObject data;
    /**
     * Taken from the constructor argument if given, otherwise from inactivitySeconds in data.json
     * times 1000.
     */
    private final long inactivityMillis;
    /** token -> session: the user that logged in with it. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** token -> the Socket.IO clients that spoke for it. */
    private final Map<String, List<SocketIOClient>> sockets = new ConcurrentHashMap<>();
    /**
     * Keyed "domainId/username"; a plain HashMap, read and written only from login under the
     * instance lock.
     */
    private final Map<String, Integer> failedLogins = new HashMap<>();
    /**
     * Entries are "username:token", appended per PUT fcm call; duplicates are kept.
     */
    private final List<String> fcmTokens = new ArrayList<>();
    private HttpServer http;
    private SocketIOServer socketServer;
    private ScheduledExecutorService sweeper;

    /**
     * One logged-in user: domain and user are the objects inside data, not copies.
     */
    private static final class Session {
        final JsonObject domain;
        final JsonObject user;
        /**
         * Volatile because socket threads write it in heartbeat while the sweeper thread reads it.
         */
        volatile long lastActivity = System.currentTimeMillis();

        Session(JsonObject domain, JsonObject user) {
            this.domain = domain;
            this.user = user;
        }

        /**
         * Throws if the user record has no username, since every lookup relies on it.
         */
        String username() {
            return user.get("username").getAsString();
        }
    }

    /** An answer with an HTTP status and a JSON body. */
    private static final class Reply {
        final int status;
        final String body;

        /**
         * A String body is sent as is (the ECG file text), anything else is serialized with GSON.
         */
        Reply(int status, Object body) {
            this.status = status;
            this.body = body instanceof String ? (String) body : GSON.toJson(body);
        }
    }

    /**
     * Thrown anywhere under route; handle turns it into a JSON error body with this status, and
     * perCase turns it into one failed entry.
     */
    private static final class Failure extends RuntimeException {
        final int status;
        final String errorCode;
        /**
         * Kept as a string and sent only when non-null, which happens solely for a wrong password.
         */
        final String remainingAttempts;

        Failure(int status, String errorCode, String message, String remainingAttempts) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
            this.remainingAttempts = remainingAttempts;
        }

        Failure(int status, String errorCode, String message) {
            this(status, errorCode, message, null);
        }
    }

    /**
     * Throws if data.json is missing or unparsable, or if no override is given and
     * inactivitySeconds is absent.
     */
    public BackendStandIn(Path dataDir, Long inactivityMillis) throws IOException {
        this.dataDir = dataDir;
        this.data = JsonParser.parseString(Files.readString(dataDir.resolve("data.json"))).getAsJsonObject();
        this.inactivityMillis = inactivityMillis != null ? inactivityMillis
                : data.get("inactivitySeconds").getAsLong() * 1000L;
    }

    /** Starts both servers on loopback. */
    public synchronized BackendStandIn start(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        // One context for every path; handle splits /media/ from /v2/ itself.
        http.createContext("/", this::handle);
        // Four threads accept requests, but route runs under the instance lock, so handling is one
        // at a time.
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();

        Configuration config = new Configuration();
        config.setHostname(loopback.getHostAddress());
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        // Long polling only: an event that the client sends while it upgrades to WebSocket can get lost.
        config.setTransports(Transport.POLLING);
        socketServer = new SocketIOServer(config);
        // Each of the three events counts as a heartbeat for the token it carries;
        // clickEventEmiter carries it as viewerId and sends no answer.
        socketServer.addEventListener("clickEventEmiter", Map.class, (client, body, ack) ->
                heartbeat(client, (String) body.get("viewerId")));
        socketServer.addEventListener("userActiveCheck", Map.class, (client, body, ack) -> {
            Session session = heartbeat(client, (String) body.get("token"));
            // False for an unknown token as well as for an inactive user.
            answer(ack, "isActive", session != null && isActive(session.user));
        });
        socketServer.addEventListener("checkAssigned", Map.class, (client, body, ack) -> {
            Session session = heartbeat(client, (String) body.get("token"));
            // True when any case of the user's domain assigned to this user is not yet DIAGNOSED.
            answer(ack, "isAssigned", session != null && !casesOf(session.domain,
                    c -> session.username().equals(str(c, "assignedTo")) && !"DIAGNOSED".equals(str(c, "stage"))).isEmpty());
        });
        try {
            socketServer.start();
        } catch (RuntimeException e) {
            // Frees the HTTP port so a failed start leaves nothing bound.
            http.stop(0);
            throw e;
        }

        sweeper = Executors.newSingleThreadScheduledExecutor();
        // Sweeps four times per inactivity period, clamped to 100..5000 ms: 60 s gives 15000 ms,
        // cut to 5000; 200 ms gives 50, raised to 100.
        long period = Math.max(100, Math.min(inactivityMillis / 4, 5000));
        sweeper.scheduleAtFixedRate(this::setIdleUsersInactive, period, period, TimeUnit.MILLISECONDS);
        return this;
    }

    public synchronized void stop() {
        // Each part is null-checked, so stop before or after a failed start does not throw.
        if (sweeper != null) sweeper.shutdownNow();
        if (socketServer != null) socketServer.stop();
        if (http != null) http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(System.getProperty("standin.data", "stubs/backend"));
        String seconds = System.getProperty("standin.inactivitySeconds");
        // A standin.inactivitySeconds property, e.g. 30, becomes 30000 ms and overrides data.json.
        BackendStandIn standIn = new BackendStandIn(dir, seconds == null ? null : Long.parseLong(seconds) * 1000L);
        int httpPort = Integer.getInteger("standin.httpPort", 8080);
        int socketPort = Integer.getInteger("standin.socketPort", 8081);
        standIn.start(httpPort, socketPort);
        System.out.println("Backend stand-in: http://localhost:" + httpPort + "/v2/, session server http://localhost:" + socketPort);
        // Joining its own thread blocks main forever; the servers' threads keep the process
        // serving.
        Thread.currentThread().join();
    }

    // ---- session server ----

    private Session heartbeat(SocketIOClient client, String token) {
        // An unknown or missing token is ignored: no socket is registered and null goes back to
        // the caller.
        Session session = token == null ? null : sessions.get(token);
        if (session == null) return null;
        // A copy-on-write list lets the sweeper iterate it while socket threads add to it.
        sockets.computeIfAbsent(token, t -> new java.util.concurrent.CopyOnWriteArrayList<>());
        // The contains check keeps one entry per client however many heartbeats it sends.
        if (!sockets.get(token).contains(client)) sockets.get(token).add(client);
        session.lastActivity = System.currentTimeMillis();
        return session;
    }

    private static void answer(AckRequest ack, String key, boolean value) {
        // Sends nothing when the client emitted without an acknowledgement callback.
        if (ack.isAckRequested()) {
            Map<String, Object> body = new HashMap<>();
            body.put(key, value);
            ack.sendAckData(body);
        }
    }

    /** An active user whose session sent no heartbeat for the inactivity time becomes inactive. */
    private void setIdleUsersInactive() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Session> entry : sessions.entrySet()) {
            Session session = entry.getValue();
            // The check and the change run under the instance lock so they cannot interleave with
            // an HTTP request on the same user.
            synchronized (this) {
                // Skipping already inactive users means each idle spell pushes userInactive only
                // once.
                if (!isActive(session.user) || now - session.lastActivity < inactivityMillis) continue;
                setActive(session, false);
            }
            Map<String, Object> push = new HashMap<>();
            push.put("username", session.username());
            push.put("sessionId", entry.getKey());
            push.put("isActive", false);
            // The push goes to every socket that sent a heartbeat with this token, outside the
            // lock.
            for (SocketIOClient client : sockets.getOrDefault(entry.getKey(), List.of())) {
                client.sendEvent("userInactive", push);
            }
        }
    }

    private static boolean isActive(JsonObject user) {
        return user.get("active").getAsBoolean();
    }

    /** Sets the user's state; going inactive unassigns the user's open cases when the config says so. */
    private void setActive(Session session, boolean active) {
        session.user.addProperty("active", active);
        if (active) {
            // Resetting the clock keeps the next sweep from turning a freshly activated user
            // inactive again.
            session.lastActivity = System.currentTimeMillis();
        } else if (session.user.getAsJsonObject("config").get("unassignOnInactive").getAsBoolean()) {
            // Only open cases are released; DIAGNOSED cases keep their assignee.
            for (JsonObject c : casesOf(session.domain, c -> session.username().equals(str(c, "assignedTo"))
                    && !"DIAGNOSED".equals(str(c, "stage")))) {
                c.add("assignedTo", JsonNull.INSTANCE);
                c.add("assignedAt", JsonNull.INSTANCE);
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        // Media requests bypass the session check and JSON handling entirely.
        if (exchange.getRequestURI().getPath().startsWith("/media/")) {
            media(exchange);
            return;
        }
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith("/v2/")) throw new Failure(404, "NOT_FOUND", "No such endpoint");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The lock makes route exclusive with the sweeper and the other synchronized methods,
            // so the JSON tree is never read mid-change.
            synchronized (this) {
                // substring(4) drops the leading "/v2/", so "/v2/tasks/count" is routed as
                // "tasks/count".
                reply = route(exchange.getRequestMethod(), path.substring(4), exchange, body);
            }
        } catch (Failure f) {
            JsonObject error = new JsonObject();
            error.addProperty("statusCode", f.status);
            error.addProperty("errorCode", f.errorCode);
            error.addProperty("message", f.getMessage());
            if (f.remainingAttempts != null) error.addProperty("remainingAttempts", f.remainingAttempts);
            reply = new Reply(f.status, error);
        } catch (RuntimeException e) {
            reply = new Reply(400, error(400, "CLIENT_ERROR", "Bad request: " + e));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The cases' media (their dataUrl), as the file store serves them: a PNG by name, no session needed. */
    private void media(HttpExchange exchange) throws IOException {
        // Only the last path segment is used, so "/media/x/y.png" looks up media/y.png.
        Path file = dataDir.resolve("media").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        byte[] bytes = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        // A missing or empty file answers 404 with -1, which tells HttpServer there is no body.
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("statusCode", status);
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        return error;
    }

    /**
     * matches() must cover the whole path: "tasks/ab12/diagnose/v2" gives group 1 "ab12" and group
     * 2 "diagnose/v2".
     */
    private static final Pattern TASK = Pattern.compile("tasks/([^/]+)/(v2|algo|diagnose/v2)");

    private Reply route(String method, String path, HttpExchange exchange, String body) throws IOException {
        // Login is the only call that needs no token; its body is form-encoded.
        if (method.equals("POST") && path.equals("login")) return login(form(body));
        // A missing header becomes the string "null", which is never a token, so the call fails
        // with 401.
        Session session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        if (session == null) throw new Failure(401, "UNAUTHENTICATED", "Session expired. Please log in again.");
        // Standing is rechecked on each call, so a licence or status changed with setUserField
        // takes effect on the user's next request; logout is exempt so a refused user can still
        // leave.
        if (!path.equals("logout")) checkStanding(session.domain, session.user);
        // Bodies that are not a JSON object, such as the form body of PUT fcm, yield an empty
        // object.
        JsonObject json = body.isEmpty() || !body.trim().startsWith("{") ? new JsonObject()
                : JsonParser.parseString(body).getAsJsonObject();
        Matcher task = TASK.matcher(path);
        switch (method + " " + path) {
            case "GET logout":
                // Removes by identity, so only this session's token goes; its socket list stays.
                sessions.values().removeIf(s -> s == session);
                return ok("Logged out");
            case "GET config/":
                return new Reply(200, session.user.get("config"));
            case "GET config/version/algo": {
                JsonObject algo = algo(session);
                JsonObject version = new JsonObject();
                version.add("version", algo.get("version"));
                // Both fields come from the algo entry named by the user's config algoVersion.
                version.add("enableKdsIntegration", algo.get("enableKdsIntegration"));
                return new Reply(200, version);
            }
            case "POST tasks/v2":
                return cases(session, json, false);
            case "POST tasks/count":
                return cases(session, json, true);
            case "GET user/preferences":
                return new Reply(200, session.user.get("preferences"));
            case "PUT user/preferences": {
                // The app sends only what changed: each category it names replaces the stored one.
                JsonObject stored = session.user.getAsJsonObject("preferences").getAsJsonObject("userNotificationDetails");
                JsonObject sent = json.getAsJsonObject("userNotificationDetails");
                if (sent == null) throw new Failure(422, "CLIENT_ERROR", "No preferences sent");
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    // A category sent as null keeps its stored value; e.g. sending one category
                    // and a null for another replaces only the first.
                    if (!e.getValue().isJsonNull()) stored.add(e.getKey(), e.getValue());
                }
                return ok("Preferences updated");
            }
            case "GET user/timezone":
                return new Reply(200, session.user.get("timezone"));
            case "PUT user/timezone": {
                JsonObject zone = json.getAsJsonObject("timeZone");
                // With auto true any value passes; otherwise value must be a Java zone id such as
                // "Europe/Paris".
                if (zone == null || (!zone.get("auto").getAsBoolean() && !isZone(str(zone, "value")))) {
                    throw new Failure(422, "INVALID_TIMEZONE", "Unknown time zone");
                }
                // The whole request body is stored, so GET user/timezone returns it as sent.
                session.user.add("timezone", json);
                return ok("Time zone updated");
            }
            case "PUT fcm":
                fcmTokens.add(session.username() + ":" + form(body).get("fcmToken"));
                return ok("Token stored");
            case "POST patientList/v3":
                // The patient list is every distinct patientId among the domain's cases, searched
                // and paged by search.
                return search(json, distinct(casesOf(session.domain, c -> true), "patientId"));
            case "POST centerList/v3":
                return search(json, strings(session.domain.getAsJsonArray("centres")));
            case "POST task/assign":
                return assign(session, json);
            case "POST tasks/unassign":
                return unassign(session, json);
            case "POST tasks/unpark":
                return unpark(session, json);
            case "POST tasks/users":
                return doctors(session, json);
            default:
                break;
        }
        // The last character picks the state: "user/active/1" activates, "user/active/0"
        // deactivates and may unassign.
        if (method.equals("PUT") && path.matches("user/active/[01]")) {
            setActive(session, path.endsWith("1"));
            return ok(path.endsWith("1") ? "User is active" : "User is inactive");
        }
        // Matching "/read" with its slash keeps "unread" from counting as read.
        if (method.equals("POST") && path.matches("tasks/view/(read|unread)")) return read(session, json, path.endsWith("/read"));
        if (method.equals("POST") && path.matches("tasks/parked/(park|draft)")) {
            return park(session, json, path.endsWith("park") ? "PARK" : "DRAFT");
        }
        // The last path segment is the algorithm version; an unknown one answers 404.
        if (method.equals("GET") && path.startsWith("viewer/statements/")) return new Reply(200, algo(session, path).get("statements"));
        if (method.equals("GET") && path.startsWith("viewer/criticaltokens/")) {
            JsonObject tokens = new JsonObject();
            tokens.add("criticalTokens", algo(session, path).get("criticalTokens"));
            return new Reply(200, tokens);
        }
        if (task.matches()) {
            JsonObject c = findCase(session, task.group(1));
            switch (method + " " + task.group(2)) {
                case "GET v2":
                    // maskFields comes from the query string; masked returns the stored case
                    // itself when masking is off.
                    return new Reply(200, masked(c, query(exchange).get("maskFields")));
                case "GET algo": {
                    // The recording is the file named after the case's taskId, sent without
                    // parsing.
                    Path file = dataDir.resolve("ecg").resolve(str(c, "taskId") + ".json");
                    if (!Files.exists(file)) throw new Failure(404, "NOT_FOUND", "No ECG recording for this case");
                    return new Reply(200, Files.readString(file));
                }
                case "PUT diagnose/v2":
                    return diagnose(session, c, json);
                default:
                    break;
            }
        }
        // Reached for any method and path no branch above accepted, including a task path with an
        // unknown suffix.
        throw new Failure(404, "NOT_FOUND", "No such endpoint: " + method + " " + path);
    }

    private static Reply ok(String message) {
        JsonObject body = new JsonObject();
        // statusCode is the string "200" here, whereas error bodies carry it as a number.
        body.addProperty("statusCode", "200");
        body.addProperty("message", message);
        return new Reply(200, body);
    }

    // ---- login ----

    private Reply login(Map<String, String> form) {
        JsonObject domain = domain(form.get("domainId"));
        JsonObject user = domain == null ? null : user(domain, form.get("username"));
        // An unknown domain and an unknown user give the same answer.
        if (user == null) throw new Failure(401, "INVALID_USER", "Unknown domain or user");
        String key = str(domain, "domainId") + "/" + str(user, "username");
        int max = data.get("maxLoginAttempts").getAsInt();
        int failed = failedLogins.getOrDefault(key, 0);
        // Checked before the password, so once blocked even the right password is refused.
        if (failed >= max) throw new Failure(403, "ACCOUNT_BLOCKED", "Too many failed attempts: the account is blocked");
        if (!str(user, "password").equals(form.get("password"))) {
            // With max 3, the first wrong password reports 2 remaining attempts, the second 1, and
            // the third blocks the account with 403.
            failedLogins.put(key, ++failed);
            if (failed >= max) throw new Failure(403, "ACCOUNT_BLOCKED", "Too many failed attempts: the account is blocked");
            throw new Failure(401, "INVALID_CREDENTIALS", "Wrong username or password", String.valueOf(max - failed));
        }
        // Standing is checked only after a correct password, so a wrong password never reveals a
        // suspended account.
        checkStanding(domain, user);
        // A successful login resets the failure count.
        failedLogins.remove(key);
        // A fresh random token per login; earlier sessions of the same user stay valid.
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(domain, user));
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"email", "name", "phoneNumber", "username"}) bean.add(field, user.get(field));
        bean.addProperty("token", token);
        bean.add("domainId", domain.get("domainId"));
        bean.addProperty("message", "Login successful");
        return new Reply(200, bean);
    }

    /** A user without a licence, or whose account or domain is suspended, deactivated or has an expired password, is refused. */
    private static void checkStanding(JsonObject domain, JsonObject user) {
        if (!user.get("licensed").getAsBoolean()) throw new Failure(403, "MISSING_LICENCE", "No licence for this user");
        // A domain status overrides the user's own status; the user's applies only when the domain
        // has none.
        String status = str(domain, "status") != null ? str(domain, "status") : str(user, "status");
        if ("ACCOUNT_SUSPENDED".equals(status)) throw new Failure(403, status, "The account is suspended");
        if ("ACCOUNT_DEACTIVATED".equals(status)) throw new Failure(401, status, "The account is deactivated");
        if ("PASSWORD_EXPIRED".equals(status)) throw new Failure(401, status, "The password has expired");
    }

    /** Changes a field of a user's record, as the backend's administration would (licence, status, active). */
    public synchronized void setUserField(String domainId, String username, String field, JsonElement value) {
        // Matching is case-insensitive; the change lands in the live tree, so open sessions see
        // it.
        user(domain(domainId), username).add(field, value);
    }

    private JsonObject domain(String id) {
        for (JsonElement d : data.getAsJsonArray("domains")) {
            // String.valueOf turns a missing id into "null", which matches no domain, so the
            // result is null.
            if (str(d.getAsJsonObject(), "domainId").equalsIgnoreCase(String.valueOf(id))) return d.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject user(JsonObject domain, String username) {
        for (JsonElement u : domain.getAsJsonArray("users")) {
            if (str(u.getAsJsonObject(), "username").equalsIgnoreCase(String.valueOf(username))) return u.getAsJsonObject();
        }
        return null;
    }

    private JsonObject algo(Session session) {
        // The version comes from the user's config; a version absent from data's algo object gives
        // null.
        return data.getAsJsonObject("algo").getAsJsonObject(str(session.user.getAsJsonObject("config"), "algoVersion"));
    }

    private JsonObject algo(Session session, String path) {
        // Takes the text after the last slash as the version key.
        JsonObject algo = data.getAsJsonObject("algo").getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
        if (algo == null) throw new Failure(404, "NOT_FOUND", "Unknown algorithm version");
        return algo;
    }

    // ---- cases ----

    private static List<JsonObject> casesOf(JsonObject domain, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        // The returned list holds the stored objects, so callers that change a case change data
        // itself.
        for (JsonElement c : domain.getAsJsonArray("cases")) {
            if (filter.test(c.getAsJsonObject())) list.add(c.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject findCase(Session session, String taskId) {
        List<JsonObject> found = casesOf(session.domain, c -> taskId.equals(str(c, "taskId")));
        // perCase records this as a failed entry; elsewhere it becomes a 404 reply.
        if (found.isEmpty()) throw new Failure(404, "INVALID_TASK_ID", "No such case");
        return found.get(0);
    }

    private static JsonObject masked(JsonObject c, String maskFields) {
        // Spaces are removed first, so both {"enable":1} and {"enable": 1} turn masking on.
        boolean mask = maskFields != null && maskFields.replace(" ", "").contains("\"enable\":1");
        if (!mask) return c;
        // A deep copy keeps the stored patient details unmasked.
        JsonObject copy = c.deepCopy();
        JsonObject details = copy.getAsJsonObject("patientDetails");
        if (details != null) {
            for (String field : new String[]{"patientName", "patientEmail", "patientContact"}) details.addProperty(field, "*****");
        }
        return copy;
    }

    /** tasks/v2 and tasks/count: the cases that the filters select, sorted, and one page of them. */
    private Reply cases(Session session, JsonObject body, boolean countOnly) {
        // Filters may be nested under "filters" or sent at the top level of the body.
        JsonObject filters = body.has("filters") && body.get("filters").isJsonObject() ? body.getAsJsonObject("filters") : body;
        String user = session.username();
        List<JsonObject> list = casesOf(session.domain, c -> matches(c, filters, user));
        JsonObject sort = null;
        // Any top-level object key starting with "sort" (any case) counts; if several do, the last
        // wins.
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().toLowerCase().startsWith("sort") && e.getValue().isJsonObject()) sort = e.getValue().getAsJsonObject();
        }
        Comparator<JsonObject> order = Comparator.comparing(c -> str(c, "tlasAcquiredDateTime"));
        // Newest first unless datetime sorting is enabled with an order other than DESC, which
        // gives oldest first.
        if (sort == null || !enabled(sort, "datetime") || "DESC".equalsIgnoreCase(str(sort.getAsJsonObject("datetime"), "order"))) {
            order = order.reversed();
        }
        if (sort != null && enabled(sort, "critical")) {
            Comparator<JsonObject> critical = Comparator.comparing(BackendStandIn::isCritical);
            // Booleans order false before true, so reversing by default puts critical cases first;
            // order ASC puts them last, and dates break ties.
            if (!"ASC".equalsIgnoreCase(str(sort.getAsJsonObject("critical"), "order"))) critical = critical.reversed();
            order = critical.thenComparing(order);
        }
        list.sort(order);
        JsonObject reply = new JsonObject();
        // count is the total after filtering, before paging.
        reply.addProperty("count", list.size());
        if (countOnly) return new Reply(200, reply);
        int perPage = intOr(filters, "perPage", 10);
        int page = Math.max(1, intOr(filters, "pageNo", 1));
        JsonArray tasks = new JsonArray();
        // With 25 matches and perPage 10, page 3 returns indices 20..24, and page 4 returns an
        // empty list.
        for (int i = (page - 1) * perPage; i < Math.min(list.size(), page * perPage); i++) tasks.add(list.get(i));
        reply.add("tasks", tasks);
        return new Reply(200, reply);
    }

    private static boolean enabled(JsonObject sort, String key) {
        JsonObject o = sort.getAsJsonObject(key);
        return o != null && o.has("enable") && o.get("enable").getAsBoolean();
    }

    private static boolean isCritical(JsonObject c) {
        for (String part : new String[]{"current", "prev"}) {
            JsonElement d = c.get(part);
            // Critical means isCritical equals 1 in either the current or the prev object; a null
            // value counts as not critical.
            if (d != null && d.isJsonObject() && d.getAsJsonObject().has("isCritical")
                    && !d.getAsJsonObject().get("isCritical").isJsonNull() && d.getAsJsonObject().get("isCritical").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private static String diagnosedBy(JsonObject c) {
        JsonElement current = c.get("current");
        return current != null && current.isJsonObject() ? str(current.getAsJsonObject(), "diagnosedBy") : null;
    }

    /**
     * Every filter given must pass; within the stage list and within the assignment users, one
     * match is enough.
     */
    private static boolean matches(JsonObject c, JsonObject f, String user) {
        String stage = str(c, "stage");
        JsonArray stages = array(f, "stage");
        if (stages != null && stages.size() > 0) {
            boolean any = false;
            for (JsonElement s : stages) {
                JsonObject st = s.getAsJsonObject();
                String type = str(st, "type");
                if ("UNDIAGNOSED".equalsIgnoreCase(type)) {
                    // UNDIAGNOSED matches every stage except DIAGNOSED.
                    any |= !"DIAGNOSED".equals(stage);
                } else if ("DIAGNOSED".equalsIgnoreCase(type) && "DIAGNOSED".equals(stage)) {
                    JsonArray names = array(st, "name");
                    boolean named = names == null || names.size() == 0 || strings(names).contains(diagnosedBy(c));
                    // An operator starting with NOT inverts the name test: {type DIAGNOSED,
                    // operator NOT_IN, name [a]} keeps diagnosed cases not diagnosed by a.
                    any |= String.valueOf(str(st, "operator")).startsWith("NOT") != named;
                } else if (type != null && type.equalsIgnoreCase(stage)) {
                    any = true;
                }
            }
            if (!any) return false;
        }
        JsonElement assignment = f.get("assignment");
        if (assignment != null && assignment.isJsonObject()) {
            JsonObject a = assignment.getAsJsonObject();
            boolean always = a.has("enable") && a.get("enable").getAsBoolean();
            // Diagnosed cases skip the assignment filter unless it has enable set to true.
            if (always || !"DIAGNOSED".equals(stage)) {
                String assignee = str(c, "assignedTo");
                boolean any = false;
                for (JsonElement u : array(a, "users")) {
                    JsonObject cond = u.getAsJsonObject();
                    String name = str(cond, "username");
                    boolean not = String.valueOf(str(cond, "operator")).startsWith("NOT");
                    // A condition without a username tests only whether the case is assigned: with
                    // a NOT operator it keeps assigned cases, otherwise unassigned ones.
                    if (name == null) any |= not ? assignee != null : assignee == null;
                    else any |= not ? assignee != null && !assignee.equals(name) : name.equals(assignee);
                }
                if (!any) return false;
            }
        }
        String date = str(c, "tlasAcquiredDateTime");
        // Dates compare as strings, which orders them correctly only when both use the same
        // timestamp layout.
        if (given(f, "startDate") && date.compareTo(str(f, "startDate")) < 0) return false;
        if (given(f, "endDate") && date.compareTo(str(f, "endDate")) > 0) return false;
        if (f.has("critical") && !f.get("critical").isJsonNull() && f.get("critical").getAsInt() == 1 && !isCritical(c)) return false;
        String centre = str(f, "centerName");
        // centerName may list several centres, e.g. "North, South", split on commas with
        // surrounding spaces.
        if (given(f, "centerName") && !List.of(centre.split("\\s*,\\s*")).contains(str(c, "centerName"))) return false;
        if (given(f, "patientId") && !str(f, "patientId").equalsIgnoreCase(str(c, "patientId"))) return false;
        if (given(f, "caseId") && !str(f, "caseId").equalsIgnoreCase(str(c, "caseId"))) return false;
        JsonArray types = array(f, "taskTypes");
        if (types != null && types.size() > 0 && !strings(types).contains(str(c, "type"))) return false;
        return true;
    }

    private Reply diagnose(Session session, JsonObject c, JsonObject update) {
        // The doctor who diagnosed a case may send a new diagnosis; anyone else gets 409.
        if ("DIAGNOSED".equals(str(c, "stage")) && !session.username().equals(diagnosedBy(c))) {
            throw new Failure(409, "CASE_UNAVAILABLE", "The case was already diagnosed by another doctor");
        }
        String diagnosis = str(update, "diagnosis");
        if (diagnosis == null || diagnosis.trim().isEmpty()) throw new Failure(422, "CLIENT_ERROR", "The diagnosis is empty");
        if (diagnosis.length() > 2000) throw new Failure(422, "DIAGNOSIS_CHAR_LIMIT_EXCEEDED", "The diagnosis is too long");
        // An existing current object is updated in place, keeping fields this call does not set.
        JsonObject current = c.get("current") != null && c.get("current").isJsonObject() ? c.getAsJsonObject("current") : new JsonObject();
        current.addProperty("diagnosis", diagnosis);
        current.addProperty("diagnosedBy", session.username());
        if (str(update, "status") != null) {
            current.addProperty("status", str(update, "status"));
            current.addProperty("correctedStatus", str(update, "status"));
        }
        if (update.has("isCritical")) current.add("isCritical", update.get("isCritical"));
        if (update.has("observations") && update.get("observations").isJsonObject()) {
            JsonObject meta = current.has("meta") && current.get("meta").isJsonObject() ? current.getAsJsonObject("meta") : new JsonObject();
            meta.add("observations", update.get("observations"));
            current.add("meta", meta);
        }
        c.add("current", current);
        c.addProperty("stage", "DIAGNOSED");
        // Diagnosing discards any parked or draft classification.
        c.add("finalclassification", JsonNull.INSTANCE);
        c.add("stageMeta", stageMeta(session, null, null));
        if (update.has("feedback")) c.add("feedback", update.get("feedback"));
        // Setting viewedAt also marks the case read.
        c.addProperty("viewedAt", now());
        return ok("Case diagnosed");
    }

    private static JsonObject stageMeta(Session session, String reason, String notes) {
        JsonObject meta = new JsonObject();
        meta.addProperty("stageTime", now());
        meta.addProperty("doctor_name", session.username());
        meta.add("doctor_session", JsonNull.INSTANCE);
        meta.addProperty("diagnosedBy", session.username());
        meta.addProperty("notes", notes);
        meta.addProperty("reason", reason);
        return meta;
    }

    private static String now() {
        // UTC with milliseconds and a literal Z suffix.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    // ---- case actions: each case answers success or failure ----

    private interface Action {
        /** Does the action on one case; throws a Failure for that case. */
        JsonElement apply(JsonObject c);
    }

    /**
     * Each id is handled on its own: a Failure for one case goes into failed with its errorCode
     * and message, and the other cases still run.
     */
    private static JsonObject perCase(Session session, List<String> taskIds, Action action) {
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        for (String id : taskIds) {
            try {
                success.add(action.apply(findCase(session, id)));
            } catch (Failure f) {
                JsonObject failure = new JsonObject();
                failure.addProperty("taskId", id);
                JsonObject reason = new JsonObject();
                reason.addProperty("errorCode", f.errorCode);
                reason.addProperty("message", f.getMessage());
                failure.add("reason", reason);
                failed.add(failure);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("success", success);
        reply.add("failed", failed);
        return reply;
    }

    private static JsonObject taskAndUser(String taskId, String username) {
        JsonObject o = new JsonObject();
        o.addProperty("taskId", taskId);
        o.addProperty("username", username);
        return o;
    }

    private static boolean notesRequired(Session session, String flag, JsonObject body, String field) {
        JsonElement on = session.user.getAsJsonObject("config").get(flag);
        String notes = str(body, field);
        // False when the flag is absent or off; true only when the flag is on and the notes are
        // missing or blank.
        return on != null && on.getAsBoolean() && (notes == null || notes.trim().isEmpty());
    }

    private Reply assign(Session session, JsonObject body) {
        boolean missingNotes = notesRequired(session, "assignmentNotes", body, "notes");
        List<String> ids = new ArrayList<>();
        Map<String, String> assignees = new LinkedHashMap<>();
        for (JsonElement e : array(body, "assignments")) {
            JsonObject a = e.getAsJsonObject();
            // The assignee is the first key present among these four in the assignment entry.
            String user = firstOf(a, "username", "userName", "assignTo", "taskStatus");
            JsonArray many = array(a, "taskIds");
            // An entry names either a taskIds list or a single taskId or caseId; if an id repeats,
            // the map keeps the last assignee while the id is processed once per occurrence.
            for (String id : many != null ? strings(many) : List.of(firstOf(a, "taskId", "caseId"))) {
                ids.add(id);
                assignees.put(id, user);
            }
        }
        return new Reply(200, perCase(session, ids, c -> {
            String user = assignees.get(str(c, "taskId"));
            // Missing notes fail each case one by one rather than the whole request.
            if (missingNotes) throw new Failure(422, "MISSING_NOTES", "Notes are required to assign");
            if (user == null || user(session.domain, user) == null) throw new Failure(404, "ASSIGNMENT_USER_NOT_FOUND", "No such doctor");
            if ("DIAGNOSED".equals(str(c, "stage"))) throw new Failure(409, "CASE_UNAVAILABLE", "The case is already diagnosed");
            // Stores the username as spelled in the user record, since lookup ignores case.
            c.addProperty("assignedTo", str(user(session.domain, user), "username"));
            c.addProperty("assignedAt", now());
            if (str(body, "notes") != null) c.addProperty("assignmentNotes", str(body, "notes"));
            return taskAndUser(str(c, "taskId"), str(c, "assignedTo"));
        }));
    }

    private Reply unassign(Session session, JsonObject body) {
        boolean missingNotes = notesRequired(session, "unassignmentNotes", body, "notes");
        JsonObject reply = perCase(session, strings(array(body, "taskIds")), c -> {
            if (missingNotes) throw new Failure(422, "MISSING_NOTES", "Notes are required to unassign");
            String assignee = str(c, "assignedTo");
            if (assignee == null) throw new Failure(409, "CASE_MISSING_ASSIGNMENT", "The case is not assigned");
            c.add("assignedTo", JsonNull.INSTANCE);
            c.add("assignedAt", JsonNull.INSTANCE);
            return taskAndUser(str(c, "taskId"), assignee);
        });
        // successCount is added only to unassign replies.
        reply.addProperty("successCount", reply.getAsJsonArray("success").size());
        return new Reply(200, reply);
    }

    private Reply park(Session session, JsonObject body, String stage) {
        // Only parking can require notes, read from parkNotes; drafts never need them.
        boolean missingNotes = stage.equals("PARK") && notesRequired(session, "parkingNotes", body, "parkNotes");
        Map<String, JsonObject> diagnoses = new HashMap<>();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : array(body, "tasks")) {
            ids.add(str(e.getAsJsonObject(), "taskId"));
            diagnoses.put(str(e.getAsJsonObject(), "taskId"), e.getAsJsonObject());
        }
        return new Reply(200, perCase(session, ids, c -> {
            if (missingNotes) throw new Failure(422, "MISSING_NOTES", "Notes are required to park");
            if ("DIAGNOSED".equals(str(c, "stage"))) throw new Failure(409, "CASE_UNAVAILABLE", "The case is already diagnosed");
            String assignee = str(c, "assignedTo");
            // Unassigned cases and the caller's own cases may be parked; cases assigned to someone
            // else may not.
            if (assignee != null && !assignee.equals(session.username())) {
                throw new Failure(403, "UNAUTHORIZED_PARK_OR_DRAFT", "The case is assigned to another doctor");
            }
            // The classification is copied from the task entry the app sent for this taskId.
            JsonObject d = diagnoses.get(str(c, "taskId"));
            JsonObject classification = new JsonObject();
            classification.add("status", d.get("status"));
            classification.add("diagnosis", d.get("diagnosis"));
            classification.add("isCritical", d.get("isCritical"));
            classification.add("metadata", d.get("metadata"));
            c.add("finalclassification", classification);
            c.addProperty("stage", stage);
            c.add("stageMeta", stageMeta(session, str(body, "parkReason"), str(body, "parkNotes")));
            return new com.google.gson.JsonPrimitive(str(c, "taskId"));
        }));
    }

    private Reply unpark(Session session, JsonObject body) {
        return new Reply(200, perCase(session, strings(array(body, "taskIds")), c -> {
            if (!"PARK".equals(str(c, "stage")) && !"DRAFT".equals(str(c, "stage"))) {
                throw new Failure(409, "CASE_UNAVAILABLE", "The case is not parked");
            }
            // Unparking sets stage NEW and clears stageMeta but leaves finalclassification as it
            // was.
            c.addProperty("stage", "NEW");
            c.add("stageMeta", JsonNull.INSTANCE);
            return new com.google.gson.JsonPrimitive(str(c, "taskId"));
        }));
    }

    private Reply read(Session session, JsonObject body, boolean read) {
        return new Reply(200, perCase(session, strings(array(body, "taskIds")), c -> {
            boolean isRead = str(c, "viewedAt") != null;
            // Asking for the state a case already has fails that case with 409.
            if (isRead == read) throw new Failure(409, "CLIENT_ERROR", read ? "Already read" : "Already unread");
            if (read) c.addProperty("viewedAt", now());
            else c.add("viewedAt", JsonNull.INSTANCE);
            JsonObject o = new JsonObject();
            o.addProperty("taskId", str(c, "taskId"));
            o.addProperty("reason", read ? "read" : "unread");
            return o;
        }));
    }

    private Reply doctors(Session session, JsonObject body) {
        // Checks every task id first; an unknown one aborts the whole call with 404.
        for (String id : strings(array(body, "taskIds"))) findCase(session, id);
        JsonArray users = new JsonArray();
        int i = 0;
        for (JsonElement e : session.domain.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            // userId is the user's 1-based place in the domain list, counted before unlicensed
            // users are skipped, so ids stay stable.
            i++;
            if (!u.get("licensed").getAsBoolean()) continue;
            JsonObject doctor = new JsonObject();
            doctor.addProperty("userId", i);
            doctor.add("username", u.get("username"));
            doctor.add("fullName", u.get("name"));
            String token = null;
            // The last session found for this exact user object wins; a user not logged in gets
            // null.
            for (Map.Entry<String, Session> s : sessions.entrySet()) if (s.getValue().user == u) token = s.getKey();
            doctor.addProperty("sessionId", token);
            doctor.addProperty("isActive", isActive(u) ? 1 : 0);
            doctor.add("isPreferred", u.get("preferred"));
            users.add(doctor);
        }
        JsonObject reply = new JsonObject();
        reply.add("users", users);
        return new Reply(200, reply);
    }

    private static Reply search(JsonObject body, List<String> values) {
        String word = String.valueOf(str(body, "searchWord")).toLowerCase();
        List<String> hits = new ArrayList<>();
        // With no searchWord every value is a hit; the null check is needed because the word is
        // the string "null" then.
        for (String v : values) if (str(body, "searchWord") == null || v.toLowerCase().contains(word)) hits.add(v);
        hits.sort(String::compareToIgnoreCase);
        int perPage = intOr(body, "perPage", 25);
        int page = Math.max(1, intOr(body, "pageNo", 1));
        // Both bounds are clamped, so a page beyond the end gives an empty list: 30 hits with
        // perPage 25 give 25 on page 1 and 5 on page 2.
        return new Reply(200, hits.subList(Math.min(hits.size(), (page - 1) * perPage), Math.min(hits.size(), page * perPage)));
    }

    private static List<String> distinct(List<JsonObject> cases, String field) {
        List<String> values = new ArrayList<>();
        // Keeps first-seen order and skips cases without the field.
        for (JsonObject c : cases) if (str(c, field) != null && !values.contains(str(c, field))) values.add(str(c, field));
        return values;
    }

    private static boolean isZone(String id) {
        return id != null && java.time.ZoneId.getAvailableZoneIds().contains(id);
    }

    // ---- JSON and request helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // Primitives come back as text, JsonNull and absent keys as null, and objects or arrays as
        // their JSON text.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A filter the app sends as an empty string is no filter. */
    private static boolean given(JsonObject o, String key) {
        return str(o, key) != null && !str(o, key).isEmpty();
    }

    private static String firstOf(JsonObject o, String... keys) {
        for (String key : keys) if (str(o, key) != null) return str(o, key);
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A key holding anything other than an array counts as absent.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        // A null array gives an empty list; JsonNull items become null entries.
        if (a != null) for (JsonElement e : a) list.add(e.isJsonNull() ? null : e.getAsString());
        return list;
    }

    private static int intOr(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without "=" or with an empty key are dropped; a later duplicate key replaces
            // an earlier one.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        // Uses the raw query so decoding happens once, in form.
        return raw == null ? Map.of() : form(raw);
    }

    /** What the stand-in holds now, for tests that check what the app sent. */
    public synchronized JsonObject snapshot() {
        return data.deepCopy();
    }

    public synchronized List<String> fcmTokens() {
        // A copy taken under the lock, so later calls do not change the returned list.
        return new ArrayList<>(fcmTokens);
    }
}
