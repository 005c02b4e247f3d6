// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's "cmd"
// JSON posts from in-memory state (BackendState, seeded from stubs/backend/seed.json) and keeps uploads.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start: {@code BackendServer.start()} (once per JVM; later calls return the same server), then
 * {@code BackendServer.get().reset()} to go back to the seed. Setting: the Java system property
 * "tlcs.server" (default "http://127.0.0.1:8765/"), which the app's Url also reads; the server
 * listens on that address's port.
 * <p>
 * POST /api: JSON object with "cmd"; answer = the command's fields + "result":"0","resultNote":"成功",
 * or "result":"1" with a note. POST /uploadImages, /uploadImage: multipart parts named "file".
 * GET /files/NAME (uploads, then stubs/backend/files/), GET /pages/NAME (stubs/backend/pages/),
 * GET /hearths/ID.html (a page whose body is post ID's HTML content).
 */
public class BackendServer {

    /** One server call. Return a JsonObject (or any object Gson turns into one), or null for no fields. */
    public interface Command {
        Object run(JsonObject params) throws Exception;
    }

    /** Thrown for missing or bad input; the answer becomes "result":"1" with this message as note. */
    public static class BadInput extends RuntimeException {
        public BadInput(String note) {
            super(note);
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SHARED_KEY = "tlcs.backend.httpserver";
    private static BackendServer instance;

    private final String base;
    private final BackendState state = new BackendState();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadSeq = new AtomicInteger();

    private BackendServer(String base) {
        this.base = base.endsWith("/") ? base : base + "/";
        state.base = this.base;
        state.load();
        AccountCommands.register(this);
        UserCommands.register(this);
        HearthCommands.register(this);
        PublishCommands.register(this);
        OrderCommands.register(this);
    }

    public static synchronized BackendServer start() {
        if (instance != null) return instance;
        BackendServer s = new BackendServer(System.getProperty("tlcs.server", "http://127.0.0.1:8765/"));
        try {
            // A second class loader in the same JVM (another Robolectric sandbox) takes over the socket.
            Object shared = System.getProperties().get(SHARED_KEY);
            HttpServer http;
            if (shared instanceof HttpServer) {
                http = (HttpServer) shared;
                http.removeContext("/");
            } else {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(s.base).getPort()), 0);
                http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                System.getProperties().put(SHARED_KEY, http);
            }
            http.createContext("/", s::handle);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen at " + s.base, e);
        }
        instance = s;
        return s;
    }

    /** The running server, or null before start(). */
    public static BackendServer get() {
        return instance;
    }

    public void reset() {
        synchronized (state) {
            state.load();
        }
        uploads.clear();
    }

    public BackendState state() {
        return state;
    }

    public String baseUrl() {
        return base;
    }

    public void register(String cmd, Command c) {
        commands.put(cmd, c);
    }

    // ---- helpers for command files ----

    public static JsonObject ok(JsonObject o) {
        o.addProperty("result", "0");
        if (!o.has("resultNote")) o.addProperty("resultNote", "成功");
        return o;
    }

    public static JsonObject ok() {
        return ok(new JsonObject());
    }

    public static JsonObject error(String note) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.addProperty("resultNote", note);
        return o;
    }

    /** The non-empty string value of key, else BadInput. */
    public static String param(JsonObject p, String key) {
        String v = opt(p, key);
        if (v == null || v.isEmpty()) throw new BadInput("缺少参数: " + key);
        return v;
    }

    /** The string value of key, or null when absent. */
    public static String opt(JsonObject p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new BadInput("参数格式错误: " + key);
        return e.getAsString();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && path.equals("/api")) {
                sendJson(ex, api(readAll(ex.getRequestBody())));
            } else if (post && (path.equals("/uploadImages") || path.equals("/uploadImage"))) {
                sendJson(ex, upload(ex, path.equals("/uploadImages")));
            } else if (!post && path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] data = uploads.get(name);
                sendFile(ex, name, data != null ? data : readDataFile("files/" + name));
            } else if (!post && path.startsWith("/pages/")) {
                String name = path.substring(7);
                sendFile(ex, name, readDataFile("pages/" + name));
            } else if (!post && path.startsWith("/hearths/")) {
                sendFile(ex, path, hearthPage(path.substring(9).replace(".html", "")));
            } else {
                sendFile(ex, "", null);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject api(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e == null || !e.isJsonObject()) throw new BadInput("请求不是JSON对象");
            JsonObject p = e.getAsJsonObject();
            String cmd = param(p, "cmd");
            Command c = commands.get(cmd);
            if (c == null) throw new BadInput("未知命令: " + cmd);
            Object r;
            synchronized (state) {
                r = c.run(p);
            }
            JsonObject o = r == null ? new JsonObject()
                    : r instanceof JsonObject ? (JsonObject) r : GSON.toJsonTree(r).getAsJsonObject();
            return o.has("result") ? o : ok(o);
        } catch (JsonParseException e) {
            return error("请求不是有效的JSON");
        } catch (BadInput e) {
            return error(e.getMessage());
        } catch (Exception e) {
            return error("服务器错误: " + e);
        }
    }

    private byte[] hearthPage(String id) {
        synchronized (state) {
            BackendState.Hearth h = state.hearth(id);
            if (h == null) return null;
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                    + (h.content == null ? "" : h.content) + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
    }

    private JsonObject upload(HttpExchange ex, boolean many) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        JsonArray urls = new JsonArray();
        if (type != null && type.startsWith("multipart/form-data")) {
            for (Part part : parseMultipart(body, boundary(type))) {
                if (!"file".equals(part.name) || part.filename == null) continue;
                int dot = part.filename.lastIndexOf('.');
                String name = "up" + uploadSeq.incrementAndGet() + (dot >= 0 ? part.filename.substring(dot) : "");
                uploads.put(name, part.data);
                urls.add(base + "files/" + name);
            }
        }
        if (urls.size() == 0) return error("没有上传文件");
        JsonObject o = new JsonObject();
        if (many) o.add("objects", urls);
        else o.add("object", urls.get(0));
        return ok(o);
    }

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    private static String boundary(String contentType) {
        for (String item : contentType.split(";")) {
            item = item.trim();
            if (item.startsWith("boundary=")) return item.substring(9).replace("\"", "");
        }
        throw new BadInput("multipart 缺少 boundary");
    }

    /** Parts are "--boundary CRLF headers CRLF CRLF data CRLF", ended by "--boundary--". */
    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            Part p = new Part();
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                p.name = headerParam(line, "name");
                p.filename = headerParam(line, "filename");
            }
            int dataStart = headEnd + 4, dataEnd = next - 2; // the CRLF before the delimiter
            p.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, p.data, 0, p.data.length);
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static String headerParam(String line, String key) {
        for (String item : line.split(";")) {
            item = item.trim();
            if (item.startsWith(key + "=")) return item.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] readDataFile(String rel) throws IOException {
        if (rel.contains("..")) return null;
        File f = BackendState.dataFile(rel);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, String name, byte[] data) throws IOException {
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("gif") ? "image/gif" : ext.equals("webp") ? "image/webp"
                : ext.equals("mp4") ? "video/mp4" : ext.equals("html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
