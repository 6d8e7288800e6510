/*
 * Stand-in for the app's server, which can't be had here: its JSON-RPC API (POST /api/v1/), the pages the app loads
 * (/api/page/...) and the image and voice files its content names. Plain http on a loopback port, all state in memory.
 * Content (ages, sections, exercises with their questions, trainings, quests, avatars, meta) comes from
 * stubs/server/data/content.json, read relative to the working directory (the project root), or from the folder
 * named by the system property stub.server.data; resource files are served from that same folder.
 * No users exist at start: tests and people register first.
 * In tests:  StubServer server = StubServer.start(0);  server.url();  server.expireTokens();  server.stop();
 *            server.setPaidUntil(childId, millis) marks a child paid, standing in for a payment the server never takes.
 *            server.setDiscount(percent) sets the discount checkDiscount offers (none at start).
 *            server.addTrainingsDone(childId, n) counts n more trainings done, as if on other days (quest steps, cups).
 *            server.editQuestion(questionId, text) changes a question's text and dates its exercise's questions changed.
 * Alone, from the project root (port 8080 by default):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/server/src/main/java/com/telletor/stubserver/StubServer.java [port]
 */
package com.telletor.stubserver;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final int TOKEN_SECONDS = 3600;
    private static final long TRAINING_LOCK_MS = 20L * 3600 * 1000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dataDir;
    private final JsonObject content;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Kid> kids = new LinkedHashMap<>();
    private int nextKidId = 1;
    private int discount;

    private static class User {
        String id, email, password, name;
        int avatarId;
        boolean confirmed;
        JsonObject settings;
        final List<JsonObject> feedback = new ArrayList<>();
    }

    private static class Session {
        final String userId;
        final long until;
        boolean expired;

        Session(String userId, long until) {
            this.userId = userId;
            this.until = until;
        }
    }

    private static class Kid {
        final String userId;
        final JsonObject json;
        final Map<Integer, Integer> medals = new TreeMap<>();
        final Set<String> exercisesDone = new HashSet<>();
        final Map<String, Integer> round = new HashMap<>();     // training id -> number of its current program
        final Map<String, Long> executedAt = new HashMap<>();   // program id -> time it was executed
        long totalTime;
        int answers, right, trainingsDone;

        Kid(String userId, JsonObject json) {
            this.userId = userId;
            this.json = json;
        }
    }

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        String dir = System.getProperty("stub.server.data");
        dataDir = Paths.get(dir != null ? dir : "stubs/server/data").toAbsolutePath().normalize();
        content = JsonParser.parseString(Files.readString(dataDir.resolve("content.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on the given loopback port; 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The server address as the app wants it, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every access token issued so far is answered with A004 from now on, so the app must refresh it. */
    public synchronized void expireTokens() {
        for (Session session : sessions.values()) session.expired = true;
    }

    /** Only a test's own call makes a child paid (until the given time), as a payment would. */
    public synchronized void setPaidUntil(String childId, long until) {
        kids.get(childId).json.addProperty("unlimited", true);
        kids.get(childId).json.addProperty("pay_date_to", date(until));
    }

    public synchronized void setDiscount(int percent) {
        discount = percent;
    }

    public synchronized void addTrainingsDone(String childId, int count) {
        kids.get(childId).trainingsDone += count;
    }

    public synchronized void editQuestion(int questionId, String text) {
        for (JsonElement e : content.getAsJsonArray("exercises")) {
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                if (num(q.getAsJsonObject(), "id") != questionId) continue;
                q.getAsJsonObject().getAsJsonObject("quest").addProperty("text", text);
                e.getAsJsonObject().addProperty("question_changed", date(System.currentTimeMillis()));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url() + ", data from " + server.dataDir);
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Read from the raw text: a path like "//api/..." would parse as a host name.
            String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/{2,}", "/");
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/api/v1/")) {
                rpc(exchange);
            } else if (path.startsWith("/api/page/")) {
                page(exchange, path);
            } else {
                file(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void rpc(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = obj(request.get("params"));
        JsonObject state = new JsonObject();
        JsonObject result = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                data = call(String.valueOf(str(request, "method")), str(params, "access_token"), obj(params.get("data")), base(exchange));
            }
            result.add("data", data == null ? JsonNull.INSTANCE : data);
            state.addProperty("success", true);
            state.addProperty("code", "");
            state.addProperty("message", "");
        } catch (Fail f) {
            result.add("data", JsonNull.INSTANCE);
            state.addProperty("success", false);
            state.addProperty("code", f.code);
            state.addProperty("message", f.getMessage());
        }
        result.add("state", state);
        JsonObject response = new JsonObject();
        response.add("id", request.get("id"));
        response.addProperty("jsonrpc", "2.0");
        response.add("result", result);
        send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        Path file = dataDir.resolve(URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8)).normalize();
        if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".ogg") ? "audio/ogg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private void page(HttpExchange exchange, String path) throws IOException {
        String title, body;
        int status = 200;
        synchronized (this) {
            User user = null;
            String token = query(exchange, "token");
            Session session = token == null ? null : sessions.get(token);
            if (session != null && !session.expired && System.currentTimeMillis() < session.until) {
                user = users.get(session.userId);
            }
            switch (path) {
                case "/api/page/policies/agreement/":
                    title = "User agreement";
                    body = "<p>This is a test server. It keeps the accounts, children and progress you give it in memory only,"
                            + " shares them with no one and forgets them when it stops. Nothing can be bought here.</p>";
                    break;
                case "/api/page/help/":
                    title = "Help";
                    body = "<p>Register with an e-mail address and a password, tell us about your child, then pick an exercise"
                            + " or a training. If you forgot your password, the test server cannot send mail: register again.</p>";
                    break;
                case "/api/page/contacts/":
                case "/api/page/reports/time/":
                    if (user == null) {
                        status = 401;
                        title = "Please log in again";
                        body = "<p>Your session has ended.</p>";
                    } else if (path.endsWith("contacts/")) {
                        title = "Contact us";
                        body = "<p>You are signed in as " + esc(user.email) + ". Send your questions about an exercise"
                                + " with the feedback button on its screen; we have received " + user.feedback.size()
                                + " message(s) from you.</p>";
                    } else {
                        title = "Time spent";
                        body = report(user);
                    }
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private String report(User user) {
        StringBuilder html = new StringBuilder("<table><tr><th>Child</th><th>Minutes</th><th>Answers</th><th>Right</th>"
                + "<th>Exercises</th><th>Trainings</th></tr>");
        for (Kid kid : kids.values()) {
            if (!kid.userId.equals(user.id)) continue;
            html.append("<tr><td>").append(esc(str(kid.json, "name"))).append("</td><td>").append(kid.totalTime / 60)
                    .append("</td><td>").append(kid.answers).append("</td><td>").append(kid.right).append("</td><td>")
                    .append(kid.exercisesDone.size()).append("</td><td>").append(kid.trainingsDone).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    private static String query(HttpExchange exchange, String key) {
        String[] raw = exchange.getRequestURI().toString().split("\\?", 2);
        if (raw.length < 2) return null;
        for (String pair : raw[1].split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(key)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------------------------------------- RPC

    private JsonElement call(String method, String token, JsonObject data, String base) {
        switch (method) {
            case "authorization": {
                if (!"password".equals(str(data, "grant_type"))) throw new Fail("E400", "Unsupported grant type");
                User user = byEmail(str(data, "username"));
                if (user == null) throw new Fail("AUTH1", "No user with this e-mail address");
                if (!user.password.equals(str(data, "password"))) throw new Fail("AUTH2", "Wrong password");
                return issue(user);
            }
            case "registration":
                return register(str(data, "username"), str(data, "password"));
            case "forgotPassword":
                if (byEmail(str(data, "username")) == null) throw new Fail("E404", "No user with this e-mail address");
                JsonObject message = new JsonObject();
                message.addProperty("message", "The test server sends no mail; your password is unchanged.");
                return message;
            case "refreshToken": {
                String userId = refreshTokens.remove(String.valueOf(str(data, "refresh_token")));
                if (!"refresh_token".equals(str(data, "grant_type")) || userId == null || !users.containsKey(userId)) {
                    throw new Fail("A001", "Unknown refresh token");
                }
                return issue(users.get(userId));
            }
            case "getMeta":
                return content.get("meta");
            case "getAges":
                return content.get("ages");
            default:
                return userCall(method, auth(token), data, base);
        }
    }

    private JsonElement userCall(String method, User user, JsonObject data, String base) {
        switch (method) {
            case "sendConfirmation":
                // No mail goes out here: the address is taken as confirmed at once, as if the link had been followed.
                if (!user.email.equalsIgnoreCase(String.valueOf(str(data, "email")))) {
                    throw new Fail("E404", "This is not the e-mail address of your account");
                }
                user.confirmed = true;
                JsonObject message = new JsonObject();
                message.addProperty("message", "Your e-mail address is confirmed.");
                return message;
            case "getUser":
                ownGuid(user, str(data, "user_guid"));
                return userJson(user);
            case "updateUser":
                return updateUser(user, data);
            case "deleteUser":
                ownGuid(user, str(data, "id"));
                users.remove(user.id);
                kids.values().removeIf(kid -> kid.userId.equals(user.id));
                sessions.values().removeIf(session -> session.userId.equals(user.id));
                refreshTokens.values().removeIf(user.id::equals);
                return null;
            case "getParentAvatars":
                return content.get("parent_avatars");
            case "getChildAvatars":
                return content.get("child_avatars");
            case "getChildren": {
                ownGuid(user, str(data, "user_guid"));
                JsonArray list = new JsonArray();
                for (Kid kid : kids.values()) if (kid.userId.equals(user.id)) list.add(kid.json);
                return list;
            }
            case "getChild":
                return kid(user, str(data, "id")).json;
            case "addChild": {
                if (str(data, "id") != null) throw new Fail("E400", "A new child has no id yet");
                return fillKid(newKid(user), data).json;
            }
            case "updateChild":
                return fillKid(kid(user, str(data, "id")), data).json;
            case "getSections": {
                int year = num(data, "year_id"), section = num(data, "section_id");
                JsonArray list = new JsonArray();
                for (JsonElement s : sorted(content.getAsJsonArray("sections"))) {
                    int id = num(s.getAsJsonObject(), "id");
                    if ((section == 0 || section == id) && !exercises(year, id).isEmpty()) list.add(s);
                }
                return slice(list, num(data, "offset"), num(data, "limit"));
            }
            case "getSectionExercises":
                return slice(strip(exercises(num(data, "year_id"), num(data, "section_id"))), num(data, "offset"), num(data, "limit"));
            case "getRecommendedExercises": {
                // Exercises of the age that none of this user's children has done yet come first.
                List<JsonObject> fresh = new ArrayList<>(), done = new ArrayList<>();
                for (JsonObject e : exercises(num(data, "year_id"), num(data, "section_id"))) {
                    boolean isDone = false;
                    for (Kid kid : kids.values()) isDone |= kid.userId.equals(user.id) && kid.exercisesDone.contains(str(e, "id"));
                    (isDone ? done : fresh).add(e);
                }
                fresh.addAll(done);
                return slice(strip(fresh), num(data, "offset"), num(data, "limit"));
            }
            case "getExercise":
                return strip(List.of(exercise(str(data, "id")))).get(0);
            case "getExerciseAllQuestions":
                return exercise(str(data, "exercise_id")).get("questions");
            case "saveExercisePerformed": {
                Kid kid = kid(user, str(data, "child_id"));
                JsonObject exercise = exercise(str(data, "exercise_id"));
                Set<Integer> ids = new HashSet<>();
                for (JsonElement q : exercise.getAsJsonArray("questions")) ids.add(num(q.getAsJsonObject(), "id"));
                record(kid, data, ids);
                kid.exercisesDone.add(str(exercise, "id"));
                return null;
            }
            case "getTrainings": {
                Kid kid = kid(user, str(data, "child_id"));
                JsonArray list = new JsonArray();
                for (JsonElement t : sorted(content.getAsJsonArray("trainings"))) {
                    JsonObject training = t.getAsJsonObject().deepCopy();
                    training.remove("pool");
                    training.remove("size");
                    String id = str(training, "id");
                    training.addProperty("is_executed", kid.executedAt.containsKey(programId(kid, id)));
                    long last = 0;
                    for (int round = 1; round <= kid.round.getOrDefault(id, 1); round++) {
                        last = Math.max(last, kid.executedAt.getOrDefault(id + "-" + round, 0L));
                    }
                    if (last > 0) training.addProperty("last_performed", date(last));
                    list.add(training);
                }
                return list;
            }
            case "getTrainingProgram":
                return program(kid(user, str(data, "child_id")), training(str(data, "training_id")));
            case "saveTrainingPerformed": {
                Kid kid = kid(user, str(data, "child_id"));
                JsonObject training = training(str(data, "training_id"));
                String programId = str(data, "training_program_id");
                if (!programId(kid, str(training, "id")).equals(programId)) {
                    throw new Fail("E404", "This training program was not given to this child");
                }
                if (kid.executedAt.containsKey(programId)) throw new Fail("E401", "This training is already done");
                Set<Integer> ids = new HashSet<>();
                for (JsonElement q : programQuestions(kid, training)) ids.add(num(q.getAsJsonObject(), "id"));
                record(kid, data, ids);
                kid.executedAt.put(programId, System.currentTimeMillis());
                kid.trainingsDone++;
                return null;
            }
            case "addChildMedal": {
                Kid kid = kid(user, str(data, "child_id"));
                int medal = num(data, "medal_id");
                if (medal <= 0) throw new Fail("E400", "Unknown medal");
                kid.medals.merge(medal, 1, Integer::sum);
                return null;
            }
            case "getChildMedals": {
                JsonArray list = new JsonArray();
                kid(user, str(data, "child_id")).medals.forEach((id, count) -> list.add(award(id, count)));
                return list;
            }
            case "getChildCups": {
                Kid kid = kid(user, str(data, "child_id"));
                JsonArray list = new JsonArray();
                int steps = 0;
                for (JsonElement q : quests()) {
                    steps += q.getAsJsonObject().getAsJsonArray("steps").size();
                    if (kid.trainingsDone >= steps) list.add(award(num(q.getAsJsonObject(), "cup_id"), 1));
                }
                return list;
            }
            case "getChildAwardQuest": {
                // The quests the child has started or finished; one step of a quest is made per training done.
                Kid kid = kid(user, str(data, "child_id"));
                JsonArray list = new JsonArray();
                int steps = 0;
                for (JsonElement q : quests()) {
                    if (kid.trainingsDone < steps) break;
                    JsonObject quest = new JsonObject();
                    quest.add("id", q.getAsJsonObject().get("id"));
                    quest.addProperty("image", base + str(q.getAsJsonObject(), "image"));
                    quest.add("sorting", q.getAsJsonObject().get("sorting"));
                    list.add(quest);
                    steps += q.getAsJsonObject().getAsJsonArray("steps").size();
                }
                return list;
            }
            case "getChildQuestStep": {
                Kid kid = kid(user, str(data, "child_id"));
                if (!"current".equals(str(data, "step"))) throw new Fail("E400", "Only the current step can be asked for");
                int left = kid.trainingsDone;
                for (JsonElement q : quests()) {
                    JsonArray steps = q.getAsJsonObject().getAsJsonArray("steps");
                    if (left < steps.size()) {
                        JsonObject step = steps.get(left).getAsJsonObject().deepCopy();
                        step.addProperty("step_number", String.valueOf(left));
                        step.addProperty("step_image", base + str(step, "step_image"));
                        step.addProperty("step_large_image", base + str(step, "step_large_image"));
                        return step;
                    }
                    left -= steps.size();
                }
                JsonObject none = new JsonObject();   // every quest is finished: no step
                none.addProperty("step_number", "");
                none.addProperty("step_image", "");
                none.addProperty("step_large_image", "");
                none.addProperty("text", "");
                return none;
            }
            case "sendFeedback": {
                if (str(data, "message") == null || str(data, "message").trim().isEmpty()) throw new Fail("E400", "The message is empty");
                if (str(data, "child_id") != null && !str(data, "child_id").isEmpty()) kid(user, str(data, "child_id"));
                user.feedback.add(data);
                return null;
            }
            case "checkDiscount": {
                JsonObject discount = new JsonObject();
                discount.addProperty("id", "0");
                discount.addProperty("uuid", user.id);
                discount.addProperty("end", date(System.currentTimeMillis()));
                discount.addProperty("value", this.discount);
                discount.addProperty("separate_values", false);
                return discount;
            }
            case "processPayment":
                throw new Fail("E402", "The test server takes no payments and no coupons");
            case "processCoupon": {
                // It checks what it is sent (a code for some of this user's children), then refuses it.
                JsonArray children = data.has("children") ? data.getAsJsonArray("children") : new JsonArray();
                if (str(data, "code") == null || children.size() == 0) throw new Fail("E400", "A code and the children it is for are needed");
                List<String> names = new ArrayList<>();
                for (JsonElement child : children) names.add(str(kid(user, str(child.getAsJsonObject(), "id")).json, "name"));
                throw new Fail("E402", "The test server takes no coupons: " + str(data, "code") + " is not valid for " + String.join(", ", names));
            }
            default:
                throw new Fail("E400", "Unknown method " + method);
        }
    }

    // ---------------------------------------------------------------------------------------------- accounts

    private JsonObject register(String email, String password) {
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            throw new Fail("E400", "An e-mail address and a password are needed");
        }
        if (byEmail(email) != null) throw new Fail("E409", "A user with this e-mail address already exists");
        User user = new User();
        user.id = UUID.randomUUID().toString();
        user.email = email;
        user.password = password;
        user.name = email.substring(0, email.indexOf('@'));
        user.avatarId = num(content.getAsJsonArray("parent_avatars").get(0).getAsJsonObject(), "id");
        user.settings = JsonParser.parseString(
                "{\"audioAutoPlay\":true,\"audioVolume\":100,\"bgAudioAutoPlay\":true,\"bgAudioVolume\":50}").getAsJsonObject();
        users.put(user.id, user);
        // As the app expects, every new account has one child with a placeholder name, filled in by the parent later.
        JsonObject child = new JsonObject();
        child.addProperty("name", "child 1");
        child.addProperty("age_id", num(content.getAsJsonArray("ages").get(0).getAsJsonObject(), "id"));
        child.addProperty("avatar_id", num(content.getAsJsonArray("child_avatars").get(0).getAsJsonObject(), "id"));
        fillKid(newKid(user), child);
        JsonObject result = new JsonObject();
        result.addProperty("guid", user.id);
        result.addProperty("message", "Registered");
        return result;
    }

    private JsonObject issue(User user) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        sessions.put(access, new Session(user.id, System.currentTimeMillis() + TOKEN_SECONDS * 1000L));
        refreshTokens.put(refresh, user.id);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", TOKEN_SECONDS);
        token.addProperty("guid", user.id);
        return token;
    }

    private User auth(String token) {
        if (token == null) throw new Fail("A002", "No access token");
        Session session = sessions.get(token);
        if (session == null || !users.containsKey(session.userId)) throw new Fail("A001", "Unknown access token");
        if (session.expired || System.currentTimeMillis() >= session.until) throw new Fail("A004", "The access token has expired");
        return users.get(session.userId);
    }

    private User byEmail(String email) {
        for (User user : users.values()) if (user.email.equalsIgnoreCase(String.valueOf(email))) return user;
        return null;
    }

    private static void ownGuid(User user, String guid) {
        if (!user.id.equals(guid)) throw new Fail("E403", "This is not your account");
    }

    private JsonObject updateUser(User user, JsonObject data) {
        String password = str(data, "password");
        if (password != null) {
            if (!user.password.equals(str(data, "current_password"))) throw new Fail("AUTH2", "Wrong current password");
            if (password.isEmpty()) throw new Fail("E400", "The new password is empty");
        }
        String email = str(data, "email");
        if (email != null && byEmail(email) != null && byEmail(email) != user) {
            throw new Fail("E409", "A user with this e-mail address already exists");
        }
        int avatarId = num(data, "avatar_id");
        if (avatarId != 0) avatar(content.getAsJsonArray("parent_avatars"), avatarId);
        if (password != null) user.password = password;
        if (email != null && !email.equalsIgnoreCase(user.email)) {
            user.email = email;
            user.confirmed = false;
        }
        if (avatarId != 0) user.avatarId = avatarId;
        if (str(data, "name") != null) user.name = str(data, "name");
        if (data.has("settings") && data.get("settings").isJsonObject()) user.settings = data.getAsJsonObject("settings");
        return userJson(user);
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        String path = avatar(content.getAsJsonArray("parent_avatars"), user.avatarId);
        json.addProperty("id", user.id);
        json.addProperty("email", user.email);
        json.addProperty("name", user.name);
        json.addProperty("avatar_id", user.avatarId);
        json.addProperty("avatar", path);
        json.addProperty("avatar_small", path);
        json.addProperty("is_confirmed", user.confirmed);
        json.add("settings", user.settings);
        return json;
    }

    // ---------------------------------------------------------------------------------------------- children

    private Kid newKid(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(nextKidId++));
        json.addProperty("unlimited", false);
        Kid kid = new Kid(user.id, json);
        kids.put(str(json, "id"), kid);
        return kid;
    }

    /** Takes what the parent may set; the id, the avatar path and the paid period stay the server's. */
    private Kid fillKid(Kid kid, JsonObject data) {
        String name = data.has("name") ? str(data, "name") : str(kid.json, "name");
        if (name == null || name.trim().isEmpty()) throw new Fail("E400", "The child needs a name");
        int avatarId = num(data, "avatar_id");
        if (avatarId != 0) {
            kid.json.addProperty("avatar", avatar(content.getAsJsonArray("child_avatars"), avatarId));
            kid.json.addProperty("avatar_id", avatarId);
        }
        kid.json.addProperty("name", name);
        for (String key : new String[]{"birthday", "age_id", "st1_year"}) {
            if (data.has(key)) kid.json.add(key, data.get(key));
        }
        return kid;
    }

    private Kid kid(User user, String id) {
        Kid kid = kids.get(String.valueOf(id));
        if (kid == null || !kid.userId.equals(user.id)) throw new Fail("E404", "No such child");
        return kid;
    }

    private static String avatar(JsonArray avatars, int id) {
        for (JsonElement a : avatars) if (num(a.getAsJsonObject(), "id") == id) return str(a.getAsJsonObject(), "path");
        throw new Fail("E400", "Unknown avatar " + id);
    }

    // ---------------------------------------------------------------------------------------------- content

    private List<JsonObject> exercises(int year, int section) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : sorted(content.getAsJsonArray("exercises"))) {
            JsonObject exercise = e.getAsJsonObject();
            boolean inYear = false;
            for (JsonElement y : exercise.getAsJsonArray("years")) inYear |= num(y.getAsJsonObject(), "id") == year;
            if (inYear && (section == 0 || num(exercise, "section_id") == section)) list.add(exercise);
        }
        return list;
    }

    private JsonObject exercise(String id) {
        for (JsonElement e : content.getAsJsonArray("exercises")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("E404", "No such exercise");
    }

    /** Exercises as the app gets them: without their questions, with the question count. */
    private static List<JsonObject> strip(List<JsonObject> exercises) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : exercises) {
            JsonObject copy = e.deepCopy();
            copy.addProperty("count_question", copy.remove("questions").getAsJsonArray().size());
            list.add(copy);
        }
        return list;
    }

    private JsonObject training(String id) {
        for (JsonElement t : content.getAsJsonArray("trainings")) {
            if (str(t.getAsJsonObject(), "id").equals(id)) return t.getAsJsonObject();
        }
        throw new Fail("E404", "No such training");
    }

    private static String programId(Kid kid, String trainingId) {
        return trainingId + "-" + kid.round.getOrDefault(trainingId, 1);
    }

    /** The child's current program of a training; a new one starts 20 hours after the last was done. */
    private JsonObject program(Kid kid, JsonObject training) {
        String trainingId = str(training, "id");
        Long at = kid.executedAt.get(programId(kid, trainingId));
        if (at != null) {
            if (System.currentTimeMillis() - at < TRAINING_LOCK_MS) throw new Fail("E401", "This training is already done");
            kid.round.put(trainingId, kid.round.getOrDefault(trainingId, 1) + 1);
        }
        JsonObject program = new JsonObject();
        program.addProperty("training_program_id", programId(kid, trainingId));
        program.add("questions", programQuestions(kid, training));
        return program;
    }

    /** Program n takes the next "size" questions of the training's pool, going round it. */
    private JsonArray programQuestions(Kid kid, JsonObject training) {
        JsonArray pool = training.getAsJsonArray("pool"), questions = new JsonArray();
        int size = num(training, "size"), round = kid.round.getOrDefault(str(training, "id"), 1);
        for (int i = 0; i < size; i++) {
            int id = pool.get(((round - 1) * size + i) % pool.size()).getAsInt();
            for (JsonElement e : content.getAsJsonArray("exercises")) {
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                    if (num(q.getAsJsonObject(), "id") == id) questions.add(q);
                }
            }
        }
        return questions;
    }

    private static void record(Kid kid, JsonObject data, Set<Integer> questionIds) {
        JsonArray answers = data.has("questions") ? data.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement a : answers) {
            if (!questionIds.contains(num(a.getAsJsonObject(), "id"))) throw new Fail("E400", "Unknown question " + a);
        }
        for (JsonElement a : answers) {
            kid.answers++;
            if (a.getAsJsonObject().has("valid") && a.getAsJsonObject().get("valid").getAsBoolean()) kid.right++;
        }
        kid.totalTime += Math.max(0, data.has("total_time") ? data.get("total_time").getAsLong() : 0);
    }

    private JsonArray quests() {
        return sorted(content.getAsJsonArray("quests"));
    }

    private static JsonObject award(int id, int count) {
        JsonObject award = new JsonObject();
        award.addProperty("id", id);
        award.addProperty("count", count);
        return award;
    }

    // ---------------------------------------------------------------------------------------------- JSON helpers

    private static JsonArray sorted(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        list.sort((a, b) -> num(a.getAsJsonObject(), "sorting") - num(b.getAsJsonObject(), "sorting"));
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    private static JsonArray slice(Iterable<? extends JsonElement> items, int offset, int limit) {
        JsonArray result = new JsonArray();
        int i = 0;
        for (JsonElement item : items) {
            if (i++ >= offset && (limit <= 0 || result.size() < limit)) result.add(item);
        }
        return result;
    }

    private static JsonObject obj(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
