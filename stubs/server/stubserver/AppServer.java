// Stand-in for the app's own backend (api.admin.autosite.example, vc.m.carvideo.example,
// api.app.carvideo.example), which can't be had here. Runs in-process for the tests and the start;
// the JVM hosts file (test-hosts) points those hosts at 127.0.0.1, where this binds port 80.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server's data is server-data.json (class path root), reloaded by reset(); what the app sends
 * (created, uploaded, committed videos) is kept in it while the server runs. Every answer is
 * {"code":0,"data":...} or {"code":n,"message":...}; the file upload answers {"status":1|0,...}.
 * Each Robolectric sandbox loads its own copy of this class, so reset() and videoState() go
 * through HTTP to whichever copy bound the port first.
 */
public final class AppServer {

    // review states counted by VIDEO_CHECK type "all"; a video is "created", then "uploaded" before
    private static final Set<String> REVIEW = Set.of("reviewing", "passed", "failed");
    private static boolean started;
    // while true the API answers 503 with no body, like a backend that has gone away
    private static boolean down;
    private static JsonObject data;
    private static int nextId;

    /** Starts the server once per JVM. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", AppServer::handle);
            load();
            // the dispatcher thread takes its daemon flag from the thread that starts it
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            // already bound in this JVM by another sandbox's copy of this class
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** Reloads server-data.json, dropping what the app sent, and brings the API back up. */
    public static void reset() {
        admin("reset");
    }

    /** Takes the API down (every call answers 503) or brings it back. */
    public static void setDown(boolean isDown) {
        admin("down?on=" + isDown);
    }

    /** Review state of a video ("created", "uploaded", "reviewing", ...), "" if there is none. */
    public static String videoState(String videoId) {
        return admin("state?videoId=" + videoId);
    }

    private static String admin(String command) {
        start();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost/stubserver/" + command).openConnection();
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void load() throws IOException {
        try (Reader r = new InputStreamReader(AppServer.class.getResourceAsStream("/server-data.json"), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        nextId = 1;
        for (JsonElement v : data.getAsJsonArray("videos")) {
            nextId = Math.max(nextId, Integer.parseInt(str(v.getAsJsonObject(), "videoId")) + 1);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Object answer;
        int status = 200;
        try {
            Map<String, String> p = form(query);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(form(new String(body, UTF_8)));
            }
            switch (down && !path.startsWith("/stubserver/") ? "down" : path) {
                case "down": status = 503; answer = ""; break;
                case "/stubserver/reset": load(); down = false; answer = "ok"; break;
                case "/stubserver/down": down = Boolean.parseBoolean(p.get("on")); answer = "ok"; break;
                case "/stubserver/state": answer = stateOf(p.get("videoId")); break;
                case "/content/appindex.json": answer = ok(data.get("titleTags")); break;
                case "/videoforum/tag/recommendApp/": answer = ok(data.get("videoTags")); break;
                case "/videoforum/video/GetVideoByTypeAndUserId": answer = check(p); break;
                case "/videoforum/video/create": answer = create(p, ex.getRequestHeaders().getFirst("Host")); break;
                case "/videoforum/video/upload": answer = upload(p, type, body); break;
                case "/videoforum/video/commit": answer = commit(p); break;
                case "/videoforum/video/home": answer = feed(p); break;
                case "/videoforum/video/hot": answer = hot(p); break;
                case "/videoforum/comment/list": answer = comments(p); break;
                case "/webapi/api.ashx": answer = account(p, query); break;
                default: status = 404; answer = error(404, "no such endpoint: " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = error(500, e.toString());
        }
        byte[] out = answer.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                (answer instanceof JsonElement ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // VIDEO_CHECK: the user's videos in review state "type", or in any review state for "all"
    private static JsonObject check(Map<String, String> p) {
        JsonObject user = find("users", "uid", p.get("userId"));
        String type = p.get("type");
        if (user == null || type == null) {
            return error(1, "unknown user or no type");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            String state = str(v, "state");
            if (str(v, "uid").equals(str(user, "uid")) && ("all".equals(type) ? REVIEW.contains(state) : state.equals(type))) {
                list.add(pick(v, "videoId", "title", "state"));
            }
        }
        return ok(list);
    }

    // VIDEO_CREATE: a new video record; the upload URL carries its id and token
    private static JsonObject create(Map<String, String> p, String host) {
        JsonObject user = find("users", "uid", p.get("userId"));
        if (user == null) {
            return error(1, "unknown user");
        }
        String id = String.valueOf(nextId++);
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject v = new JsonObject();
        v.addProperty("videoId", id);
        v.addProperty("uid", str(user, "uid"));
        for (String key : new String[]{"title", "description", "tag", "categoryId"}) {
            v.addProperty(key, p.get(key));
        }
        v.addProperty("state", "created");
        v.addProperty("token", token);
        data.getAsJsonArray("videos").add(v);
        JsonObject d = new JsonObject();
        d.addProperty("uploadurl", "http://" + (host == null ? "localhost" : host)
                + "/videoforum/video/upload?videoId=" + id + "&token=" + token);
        d.addProperty("token", token);
        d.addProperty("videoId", id);
        return ok(d);
    }

    // the upload URL: takes the file (multipart part with a filename, or the whole body)
    private static JsonObject upload(Map<String, String> p, String type, byte[] body) {
        JsonObject v = video(p);
        int size = fileLength(type, body);
        JsonObject r = new JsonObject();
        r.addProperty("status", v != null && size > 0 ? 1 : 0);
        if (v == null) {
            r.addProperty("message", "unknown video or wrong token");
        } else if (size == 0) {
            r.addProperty("message", "no file");
        } else {
            v.addProperty("size", size);
            v.addProperty("state", "uploaded");
            r.addProperty("size", size);
        }
        return r;
    }

    // VIDEO_COMMIT: an uploaded video goes into review
    private static JsonObject commit(Map<String, String> p) {
        JsonObject v = video(p);
        if (v == null) {
            return error(1, "unknown video or wrong token");
        }
        if (!"uploaded".equals(str(v, "state"))) {
            return error(2, "video file not uploaded");
        }
        v.addProperty("state", "reviewing");
        return ok(v.get("videoId"));
    }

    private static JsonObject feed(Map<String, String> p) {
        if (badToken(p)) {
            return error(401, "invalid token");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("feed")) {
            JsonObject item = withUser(e.getAsJsonObject());
            int comments = 0;
            for (JsonElement c : data.getAsJsonArray("comments")) {
                if (c.getAsJsonObject().get("feedId").equals(item.get("id"))) {
                    comments++;
                }
            }
            item.addProperty("commentCount", comments);
            list.add(item);
        }
        return ok(list);
    }

    // hot videos: the feed's videos, most played first
    private static JsonObject hot(Map<String, String> p) {
        if (badToken(p)) {
            return error(401, "invalid token");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("feed")) {
            items.add(withUser(e.getAsJsonObject()));
        }
        items.sort((a, b) -> Long.compare(b.get("playCount").getAsLong(), a.get("playCount").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject v = pick(item, "title", "coverUrl");
            v.add("headPhotoUrl", item.get("avatarUrl"));
            list.add(v);
        }
        return ok(list);
    }

    // comments, newest first
    private static JsonObject comments(Map<String, String> p) {
        if (badToken(p)) {
            return error(401, "invalid token");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            items.add(withUser(e.getAsJsonObject()));
        }
        items.sort((a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return ok(list);
    }

    // COMMONT_WEB: signed account calls, "method" user.login (phone, password) or user.info (token)
    private static JsonObject account(Map<String, String> p, String query) {
        int i = query == null ? -1 : query.lastIndexOf("&sign=");
        if (i < 0 || !md5("?" + query.substring(0, i) + str(data, "signKey")).equals(query.substring(i + 6))) {
            return error(403, "bad sign");
        }
        if ("user.login".equals(p.get("method"))) {
            JsonObject user = find("users", "phone", p.get("phone"));
            if (user == null) {
                return error(1, "unknown user");
            }
            if (!str(user, "password").equals(p.get("password"))) {
                return error(2, "wrong password");
            }
            JsonObject d = pick(user, "uid", "token");
            d.add("userName", user.get("name"));
            return ok(d);
        }
        if ("user.info".equals(p.get("method"))) {
            JsonObject user = find("users", "token", p.get("token"));
            if (user == null) {
                return error(401, "invalid token");
            }
            JsonObject d = pick(user, "uid", "token");
            d.add("uname", user.get("name"));
            return ok(d);
        }
        return error(400, "unknown method");
    }

    private static String stateOf(String videoId) {
        JsonObject v = find("videos", "videoId", videoId);
        return v == null ? "" : str(v, "state");
    }

    // the video named by videoId, if token is its token
    private static JsonObject video(Map<String, String> p) {
        JsonObject v = find("videos", "videoId", p.get("videoId"));
        return v != null && p.get("token") != null && p.get("token").equals(str(v, "token")) ? v : null;
    }

    // a token, when sent, must be a user's
    private static boolean badToken(Map<String, String> p) {
        return p.containsKey("token") && find("users", "token", p.get("token")) == null;
    }

    // a copy of item with its user's name and avatar
    private static JsonObject withUser(JsonObject item) {
        JsonObject o = item.deepCopy();
        JsonObject user = find("users", "uid", str(item, "uid"));
        o.add("userName", user.get("name"));
        o.add("avatarUrl", user.get("avatarUrl"));
        return o;
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", d);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return p;
    }

    private static int fileLength(String type, byte[] body) {
        if (type == null || !type.startsWith("multipart/")) {
            return body.length;
        }
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(ISO_8859_1);
        int start = indexOf(body, "filename=".getBytes(ISO_8859_1), 0);
        if (start < 0) {
            return 0;
        }
        start = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start) + 4;
        int end = indexOf(body, boundary, start);
        return end < 0 ? 0 : end - start;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
