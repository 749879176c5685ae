/*
 * Stand-in for the school's API server (it can't be had here): answers ApiService calls from JSON
 * documents in a data folder and records what the app sent.
 *
 * - Runs on 127.0.0.1 (okhttp MockWebServer). url() = "http://127.0.0.1:PORT/api/" is what the app
 *   stores as SP baseUrl; ApiService paths are relative to it.
 * - Route = method + path after "/api/", query ignored. Its document is
 *   <dataDir>/<METHOD>/<path>.json, e.g. POST/common/openApi/asymmetric/publicKey.json. A path
 *   segment that is a value (an @Path {id}) is matched by a folder or file named "_" when no exact
 *   one exists (GET/student/news/_.json answers GET news/123).
 * - A document is the whole body the app gets ({"code":..,"msg":..,"data":..}). Its status is 200,
 *   or the number in a sibling file <name>.status (e.g. 500 with code "SQUEEZED_OFFLINE").
 *   No document: 404 {"code":"404","msg":"no data for <route>"}.
 * - The token ${base} in a document is replaced by the server's root URL (http://127.0.0.1:PORT),
 *   so answers such as domains or image links name the stand-in itself, never a real host.
 * - put(...) / putFile(...) add or override routes and files in memory; they win over the folder.
 *   putLate(...) adds a route whose answer is held back for the given time.
 * - GET outside /api/ serves <dataDir>/files/<path> as bytes (videos, images, apk, PDFs).
 * - A PUT under /api/ that no document answers is an upload (OSS PutObject to the bucket "api"): its
 *   bytes are kept and a GET of the same path serves them back.
 * - GET /api/websocket/{studentId}/{lessonroomId} with an Upgrade header becomes a WebSocket:
 *   sendWs(text) pushes to the app, wsMessages() lists what the app sent.
 * - requests() lists every request received; last(method, path) the last one for a route (the
 *   path may hold "_" segments).
 */
package com.drareza.xuejidao.stubs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer {

    /** One request the app sent. path: after "/api/" for API calls, else the full path (e.g. "/images/a.png"). */
    public static class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Headers headers;
        public final String body;
        public final HttpUrl url;

        Received(String method, String path, HttpUrl url, Headers headers, String body) {
            this.method = method;
            this.path = path;
            this.url = url;
            this.query = url.query();
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) { return headers.get(name); }

        public String param(String name) { return url.queryParameter(name); }

        @Override
        public String toString() { return method + " " + path + (query == null ? "" : "?" + query) + " " + body; }
    }

    private static class Doc {
        final int status;
        final String json;
        long delayMillis;
        Doc(int status, String json) { this.status = status; this.json = json; }
    }

    private final File dataDir;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Doc> docs = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Received> requests = new CopyOnWriteArrayList<>();
    private final List<String> wsMessages = new CopyOnWriteArrayList<>();
    private volatile WebSocket webSocket;

    /** Keeps the app's socket for sendWs and records what the app sends on it. */
    private final WebSocketListener wsListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket ws, Response response) { webSocket = ws; }

        @Override
        public void onMessage(WebSocket ws, String text) { wsMessages.add(text); }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) { ws.close(code, null); webSocket = null; }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) { webSocket = null; }
    };

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public StandInServer start() {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) { return answer(request); }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** http://127.0.0.1:PORT, what ${base} stands for. */
    public String root() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The base URL the app must store as SP baseUrl. */
    public String url() {
        return root() + "/api/";
    }

    public void shutdown() {
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.close(1001, null);
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void put(String method, String path, String json) {
        put(method, path, 200, json);
    }

    public void put(String method, String path, int status, String json) {
        docs.put(method.toUpperCase() + " " + trim(path), new Doc(status, json));
    }

    /** Like put, with the answer held back for a while (a slow answer that arrives after others). */
    public void putLate(String method, String path, long delayMillis, String json) {
        Doc doc = new Doc(200, json);
        doc.delayMillis = delayMillis;
        docs.put(method.toUpperCase() + " " + trim(path), doc);
    }

    public void putFile(String path, byte[] bytes) {
        files.put(trim(path), bytes);
    }

    public List<Received> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request for method + path ("_" segments match any value), or null. */
    public Received last(String method, String path) {
        String[] pattern = trim(path).split("/");
        for (int i = requests.size() - 1; i >= 0; i--) {
            Received r = requests.get(i);
            if (r.method.equalsIgnoreCase(method) && matches(pattern, trim(r.path).split("/"))) {
                return r;
            }
        }
        return null;
    }

    /** Pushes a text message to the app over the open WebSocket; false if none is open. */
    public boolean sendWs(String text) {
        WebSocket ws = webSocket;
        return ws != null && ws.send(text);
    }

    public List<String> wsMessages() {
        return new ArrayList<>(wsMessages);
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        List<String> segs = url.pathSegments();
        boolean api = segs.size() > 1 && segs.get(0).equals("api");
        String path = api ? String.join("/", segs.subList(1, segs.size())) : "/" + String.join("/", segs);
        byte[] raw = request.getBody().readByteArray();
        requests.add(new Received(method, path, url, request.getHeaders(), new String(raw, StandardCharsets.UTF_8)));

        if (!api) {
            byte[] bytes = "GET".equals(method) ? file(trim(path)) : null;
            if (bytes == null) {
                return json(404, "{\"code\":\"404\",\"msg\":\"no file " + path + "\"}");
            }
            String type = URLConnection.guessContentTypeFromName(path);
            return new MockResponse().setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                    .setBody(new Buffer().write(bytes));
        }
        if (path.startsWith("websocket/") && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(wsListener);
        }
        Doc doc = find(method, segs.subList(1, segs.size()));
        if (doc == null && "PUT".equals(method) && raw.length > 0) {
            files.put("api/" + path, raw); // an upload (OSS PutObject): kept, and served back by GET
            return new MockResponse().setHeader("ETag", "\"" + raw.length + "\"");
        }
        if (doc == null && "GET".equals(method) && files.containsKey("api/" + path)) {
            return new MockResponse().setBody(new Buffer().write(files.get("api/" + path)));
        }
        if (doc == null) {
            return json(404, "{\"code\":\"404\",\"msg\":\"no data for " + method + " " + path + "\"}");
        }
        return json(doc.status, doc.json.replace("${base}", root())).setHeadersDelay(doc.delayMillis, TimeUnit.MILLISECONDS);
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** In-memory routes first (exact, then "_" patterns), then the data folder. */
    private Doc find(String method, List<String> segs) {
        String[] s = segs.toArray(new String[0]);
        Doc doc = docs.get(method + " " + String.join("/", segs));
        if (doc != null) {
            return doc;
        }
        for (Map.Entry<String, Doc> e : docs.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(method + " ") && matches(key.substring(method.length() + 1).split("/"), s)) {
                return e.getValue();
            }
        }
        File f = dataDir == null ? null : lookup(new File(dataDir, method), s, 0);
        if (f == null) {
            return null;
        }
        String name = f.getName();
        File statusFile = new File(f.getParentFile(), name.substring(0, name.length() - 5) + ".status");
        int status = statusFile.isFile() ? Integer.parseInt(read(statusFile).trim()) : 200;
        return new Doc(status, read(f));
    }

    /** Walks the folder segment by segment, the exact name before "_". */
    private static File lookup(File dir, String[] segs, int i) {
        for (String name : new String[]{segs[i], "_"}) {
            if (i == segs.length - 1) {
                File f = new File(dir, name + ".json");
                if (f.isFile()) {
                    return f;
                }
            } else {
                File d = new File(dir, name);
                File f = d.isDirectory() ? lookup(d, segs, i + 1) : null;
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean matches(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) {
            return false;
        }
        for (int i = 0; i < segs.length; i++) {
            if (!pattern[i].equals(segs[i]) && !pattern[i].equals("_")) {
                return false;
            }
        }
        return true;
    }

    private byte[] file(String path) {
        byte[] bytes = files.get(path);
        if (bytes != null || dataDir == null) {
            return bytes;
        }
        File f = new File(new File(dataDir, "files"), path);
        try {
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }
}
