// Replacement for the app's server (a local stand-in, not the real one): HTTP front, message long-poll, uploads, files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the API (PUT /token/ ...), the message host's GET /sub, a Qiniu-style form upload (POST /) and
 * GET /files/&lt;key&gt;. Data comes from stubs/server/data.json (system property stubserver.data overrides).
 */
public final class StubServer {
    private static final long POLL_MS = 2000;
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private volatile boolean running = true;
    private boolean failSub;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path data = Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"));
        List<String> seeds = new ArrayList<>();
        seeds.add(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        // each area's seed data beside it: data-<area>.json, its top-level keys added to the seed
        try (DirectoryStream<Path> more = Files.newDirectoryStream(data.toAbsolutePath().getParent(), "data-*.json")) {
            for (Path p : more) {
                seeds.add(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            }
        }
        store = new Store(seeds, baseUrl());
        // the files the seed names (covers, avatars, lesson media, the release package): placeholders in files/
        try (DirectoryStream<Path> files = Files.newDirectoryStream(data.toAbsolutePath().getParent().resolve("files"))) {
            for (Path p : files) {
                store.files.put(p.getFileName().toString(), Files.readAllBytes(p));
            }
        }
        api = new Api(store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        running = false;
        synchronized (store) {
            store.notifyAll();
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Feedback stored by feedback/: {uid, content, imgs}. */
    public List<JsonObject> feedbacks() {
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            store.feedbacks.forEach(f -> list.add(f.deepCopy()));
            return list;
        }
    }

    /** The code sms/ last sent to a phone, null if none. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** The stored profile of a user, null if unknown. */
    public JsonObject user(int uid) {
        synchronized (store) {
            JsonObject u = store.users.get(uid);
            return u == null ? null : u.deepCopy();
        }
    }

    /** The uid a token was issued to (0 = guest), null if the server holds no such token. */
    public Integer tokenOwner(String token) {
        synchronized (store) {
            return store.tokens.get(token);
        }
    }

    /** Ends every session of a user, as when the token expires on the server. */
    public void expireTokens(int uid) {
        synchronized (store) {
            store.tokens.values().removeIf(owner -> owner == uid);
        }
    }

    /** Publishes a new release: version/ then answers with this version number. */
    public void publishVersion(String version) {
        synchronized (store) {
            store.version.addProperty("version", version);
        }
    }

    /** Gives a user other roles, as when a service is added (resetUser puts them back). */
    public void setRoles(int uid, int... roles) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (int role : roles) {
                list.add(role);
            }
            store.users.get(uid).add("roles", list);
        }
    }

    /** Puts a user's profile back as seeded (for runs that edit a shared seed user). */
    public void resetUser(int uid) {
        synchronized (store) {
            store.users.put(uid, store.seededUsers.get(uid).deepCopy());
        }
    }

    /** Puts seed entries back as loaded (for runs that change a shared entry, such as the rooms' bookings). */
    public void reseed(String... keys) {
        synchronized (store) {
            for (String key : keys) {
                store.seed.add(key, store.seeded.get(key).deepCopy());
            }
        }
    }

    /** Takes back what was posted into the rooms' chats since a time (seconds): history and undelivered copies, for runs that post into the shared rooms. */
    public void dropRoomMessagesSince(double addtime) {
        synchronized (store) {
            java.util.Iterator<com.google.gson.JsonElement> history = store.seed.getAsJsonArray("rooms_messages").iterator();
            while (history.hasNext()) {
                if (Store.time(history.next().getAsJsonObject().get("addtime")) >= addtime) {
                    history.remove();
                }
            }
            store.messages.removeIf(m -> m.has("room_id") && Store.time(m.get("addtime")) >= addtime);
        }
    }

    /** Stores a message (the newmsg/ shape plus "to": receiver uid, 0 = all) and wakes its long-poll. */
    public void addMessage(String json) {
        synchronized (store) {
            store.messages.add(JsonParser.parseString(json).getAsJsonObject());
            store.notifyAll();
        }
    }

    /** Makes the message host's long poll answer HTTP 500 once (the pending one, else the next). */
    public void failNextSub() {
        synchronized (store) {
            failSub = true;
            store.notifyAll();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("PUT".equals(method)) {
                api(ex, path.substring(1));
            } else if ("POST".equals(method) && "/".equals(path)) {
                upload(ex);
            } else if ("GET".equals(method) && "/sub".equals(path)) {
                sub(ex);
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(path.substring("/files/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, file);
                }
            } else {
                json(ex, 404, Api.fail("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, Api.fail(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        JsonObject in;
        try {
            in = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            json(ex, 400, Api.fail("请求格式错误"));
            return;
        }
        try {
            JsonObject out = api.call(path, in);
            json(ex, out == null ? 404 : 200, out == null ? Api.fail("接口不存在") : out);
        } catch (Api.Unauthorized e) {
            json(ex, 401, Api.fail("登录已失效，请重新登录"));
        }
    }

    /** Long-poll: [{"content":"new"}] once the uid has messages newer than newmsg/ handed out, else an empty body after a wait. */
    private void sub(HttpExchange ex) throws Exception {
        String query = ex.getRequestURI().getQuery();
        Matcher m = Pattern.compile("(?:^|&)cname=(\\d+)").matcher(query == null ? "" : query);
        int uid = m.find() ? Integer.parseInt(m.group(1)) : -1;
        JsonArray out = new JsonArray();
        boolean fail;
        synchronized (store) {
            long end = System.currentTimeMillis() + POLL_MS;
            while (running && !failSub && !hasNew(uid) && System.currentTimeMillis() < end) {
                store.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            fail = failSub;
            failSub = false;
            if (!fail && hasNew(uid)) {
                JsonObject note = new JsonObject();
                note.addProperty("content", "new");
                out.add(note);
            }
        }
        if (fail) {
            json(ex, 500, Api.fail("server error"));
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8", out.size() == 0 ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private boolean hasNew(int uid) {
        return uid >= 0 && !store.messagesFor(uid, store.delivered.getOrDefault(uid, -1.0)).isEmpty();
    }

    /** Qiniu form upload: multipart fields token, key, file; answers {"key","hash"} like Qiniu's default returnBody. */
    private void upload(HttpExchange ex) throws Exception {
        Map<String, byte[]> form = multipart(body(ex), ex.getRequestHeaders().getFirst("Content-Type"));
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        byte[] token = form.get("token");
        byte[] file = form.get("file");
        JsonObject out = new JsonObject();
        synchronized (store) {
            if (token == null || !store.uploadTokens.contains(new String(token, StandardCharsets.UTF_8))) {
                out.addProperty("error", "bad token");
                json(ex, 401, out);
                return;
            }
            if (file == null) {
                out.addProperty("error", "file is empty");
                json(ex, 400, out);
                return;
            }
            byte[] etag = new byte[21];
            etag[0] = 0x16;
            System.arraycopy(MessageDigest.getInstance("SHA-1").digest(file), 0, etag, 1, 20);
            String hash = Base64.getUrlEncoder().encodeToString(etag);
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
            store.files.put(key, file);
            out.addProperty("key", key);
            out.addProperty("hash", hash);
        }
        json(ex, 200, out);
    }

    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) {
            return parts;
        }
        byte[] boundary = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Matcher nm = PART_NAME.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (nm.find()) {
                parts.put(nm.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Lessons area state (lessons_comments, lessons_reports, lessons_orders, lessons_collect keyed "uid:id"), a copy; null if none. */
    public com.google.gson.JsonElement lessons(String key) {
        synchronized (store) {
            return store.seed.has(key) ? store.seed.get(key).deepCopy() : null;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.baseUrl());
    }

    /** Ids of the messages the server holds for a user (newmsg/ hands them out), oldest first. */
    public List<String> messageIds(int uid) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            store.messagesFor(uid, -1).forEach(m -> ids.add(m.get("id").getAsString()));
            return ids;
        }
    }

    /** Class area: a user's stored homework for a task (content, img, detail, sister_comment), null if none. */
    public JsonObject classSubmission(int uid, int taskId) {
        synchronized (store) {
            JsonObject all = store.seed.getAsJsonObject("class_submissions");
            JsonObject mine = all == null ? null : all.getAsJsonObject(uid + ":" + taskId);
            return mine == null ? null : mine.deepCopy();
        }
    }

    /** Class area: the notice setting a user sent with teamnoticeset/ for a class, null if none. */
    public Integer classNoticeSetting(int uid, int gid) {
        synchronized (store) {
            JsonObject team = store.seed.getAsJsonObject("class_teams").getAsJsonObject(String.valueOf(gid));
            JsonObject set = team == null ? null : team.getAsJsonObject("notice_set");
            return set == null || !set.has(String.valueOf(uid)) ? null : set.get(String.valueOf(uid)).getAsInt();
        }
    }

    /** The contents of a counselling room's stored messages (data-rooms.json plus sendmsg/), oldest first. */
    public List<String> roomMessages(int roomId) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            store.seed.getAsJsonArray("rooms_messages").forEach(e -> {
                if (e.getAsJsonObject().get("room_id").getAsInt() == roomId) {
                    list.add(e.getAsJsonObject().get("content").getAsString());
                }
            });
            return list;
        }
    }

    /** A copy of one of the seed's top-level entries as the server now holds it (areas keep their data there). */
    public com.google.gson.JsonElement seed(String key) {
        synchronized (store) {
            return store.seed.get(key).deepCopy();
        }
    }
}
