package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had here: one small HTTP server on 127.0.0.1, its state in
 * memory, seeded from stubs/server/seed.json. The app reaches it through the JVM's proxy settings
 * (http.proxyHost/http.proxyPort), so every URL the app names stays as written; the routes match on the path
 * (and, for the file store and the OCR service, on the host). Each endpoint answers from the state and changes it.
 *
 * Start: mvn -q compile exec:java -Dstubs.port=8080   (see README)
 */
public class StandInServer {

    /** One request, with its path variables, query, form or multipart fields and body. */
    public static class Req {
        public String method, host, path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body = new byte[0];

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String param(String name) {
            return params.get(name);
        }

        public JSONObject json() {
            return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A reply other than "200 with this JSON". */
    public static class Res {
        final int status;
        final byte[] body;
        final String type;

        public Res(int status, Object json) {
            this(status, JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }

        public Res(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public interface Handler {
        /** Returns a Res, or any other object, sent as JSON with status 200. */
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        String method, host;
        String[] parts;
        Handler handler;
    }

    /** The whole state, as loaded from the seed and changed by the requests. */
    public JSONObject db;
    private final File seed;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StandInServer(File seed) throws IOException {
        this.seed = seed;
        reset();
        Accounts.register(this);
        Messages.register(this);
        Follows.register(this);
        Changes.register(this);
        Patients.register(this);
        Profile.register(this);
        FileStore.register(this, new File(seed.getParentFile(), "files"));
        Devices.register(this);
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() throws IOException {
        FileStore.FILES.clear();
        db = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
    }

    /** Registers a handler for a method and a path such as "users/changePw/{id}" (any host). */
    public void on(String method, String path, Handler h) {
        on(method, null, path, h);
    }

    /** Registers a handler for requests to one host only (the file store, the OCR service). */
    public void on(String method, String host, String path, Handler h) {
        Route r = new Route();
        r.method = method;
        r.host = host;
        r.parts = path.split("/");
        r.handler = h;
        routes.add(r);
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            res = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            res = new Res(500, reply(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private Res dispatch(Req req) throws Exception {
        String[] path = req.path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(req.method) || (r.host != null && !r.host.equals(req.host))
                    || r.parts.length != path.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < path.length && match; i++) {
                if (r.parts[i].startsWith("{")) {
                    vars.put(r.parts[i].substring(1, r.parts[i].length() - 1), path[i]);
                } else {
                    match = r.parts[i].equals(path[i]);
                }
            }
            if (match) {
                req.vars.putAll(vars);
                Object out;
                synchronized (this) {
                    out = r.handler.handle(req);
                }
                return out instanceof Res ? (Res) out : new Res(200, out);
            }
        }
        return new Res(404, reply(404, "no route " + req.method + " " + req.path));
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.headers = ex.getRequestHeaders();
        String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : req.header("Host");
        req.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        req.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        req.path = URLDecoder.decode(req.path, "UTF-8");
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            req.body = buf.toByteArray();
        }
        String type = req.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(req, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body into text fields (params) and file parts (files), by the part's name. */
    private static void parseMultipart(Req req, String boundary) {
        byte[] b = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(b, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                req.files.put(name, content);
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers for the routes ----

    public static JSONObject reply(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** {"code":200,"msg":msg,"data":data}, the envelope most endpoints use. */
    public static JSONObject ok(String msg, Object data) {
        JSONObject o = reply(200, msg);
        o.put("data", data);
        return o;
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** The row of a table whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table whose field equals the value. */
    public JSONArray rows(String table, String field, String value) {
        JSONArray out = new JSONArray();
        for (Object o : table(table)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The patient whose session token the request carries, or null. */
    public JSONObject patient(Req r) {
        String token = r.header("token");
        return token == null || token.isEmpty() ? null : find("patients", "token", token);
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stubs.port", 8080);
        StandInServer s = new StandInServer(new File(System.getProperty("stubs.seed", "stubs/server/seed.json")));
        s.start(port);
        System.out.println("Stand-in server on 127.0.0.1:" + s.port() + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
    }
}
