/*
 * Stand-in for the app's backend, which can't be had here. One small HTTP server
 * (com.sun.net.httpserver, no framework) that answers every path of
 * com.zaltetec.olading.net.ApiService from in-memory state (Store), with the envelope the app
 * reads (ApiBaseEntity: code 200 success, 900 login expired, other codes with a message).
 *
 * Start it:   java -cp <classes>:<gson.jar> com.zaltetec.stubserver.StubServer 8089
 * Point the app at it with the system property  olading.api.baseUrl=http://127.0.0.1:8089/
 * Tests:      StubServer.shared() starts one on a free loopback port and sets that property.
 *
 * Routes come in sets (StubServer.Routes). Another set goes in its own file and is added with
 * one line in routeSets() below.
 */
package com.zaltetec.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The route sets served. Add another set here, one line each. */
    static List<Routes> routeSets() {
        return Arrays.asList(new AppRoutes(), new FaceRoutes());
    }

    /** The system property the app's ApiManager reads for its base URL. */
    public static final String BASE_URL_PROPERTY = "olading.api.baseUrl";

    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        /** The reply's data; throw Fail for a business error. Raw replies are sent as they are. */
        Object handle(Call call) throws Exception;
    }

    /** A business error: the reply carries this code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(400, message);
        }
    }

    /** A reply that is not the JSON envelope (a file, or an HTTP error status). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public Raw(String contentType, byte[] bytes) {
            this(200, contentType, bytes);
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    public static final Gson GSON = new GsonBuilder().create();
    private static StubServer sShared;

    public final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(this);
        for (Routes set : routeSets()) set.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the port (0: a free one) of the loopback address. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /**
     * One server for all tests of this class loader, on a free loopback port; the app's base URL
     * property is set to it.
     */
    public static synchronized StubServer shared() throws IOException {
        if (sShared == null) sShared = start(0);
        System.setProperty(BASE_URL_PROPERTY, sShared.baseUrl());
        return sShared;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Adds a route. path is relative to the base URL, {name} marks a path parameter. Routes that
     * are not open need the token of a login in the Authorization header.
     */
    public void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, path, open, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!r.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
                Call call = new Call(this, ex);
                for (int i = 0; i < r.names.size(); i++) call.path.put(r.names.get(i), m.group(i + 1));
                Object data;
                Map<String, Object> envelope = new LinkedHashMap<>();
                try {
                    if (!r.open) call.session();
                    data = r.handler.handle(call);
                    if (data instanceof Raw) {
                        send(ex, ((Raw) data).status, ((Raw) data).contentType, ((Raw) data).bytes);
                        return;
                    }
                    envelope.put("code", 200);
                    envelope.put("flag", true);
                    envelope.put("message", "成功");
                    envelope.put("data", data);
                } catch (Fail f) {
                    envelope.put("code", f.code);
                    envelope.put("flag", false);
                    envelope.put("message", f.getMessage());
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "text/plain", ("no route " + ex.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters from the path, query, form or JSON body, and its session. */
    public static class Call {
        final StubServer server;
        final Map<String, String> path = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final JsonObject json;
        final String token;
        byte[] fileBytes;
        String fileName;

        Call(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? "" : auth;
            decodeForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject parsed = null;
            if (type.startsWith("application/json") && body.length > 0) {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
            json = parsed == null ? new JsonObject() : parsed;
        }

        private void decodeForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** Keeps the first file part of a multipart body. */
        private void readMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary.replace("\"", "");
            for (String part : text.split(Pattern.quote(delimiter))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
                if (!m.find()) continue;
                fileName = m.group(1);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                fileBytes = content.getBytes(StandardCharsets.ISO_8859_1);
                return;
            }
        }

        /** A parameter by name: path, then JSON body, then form or query; "" when absent. */
        public String str(String name) {
            if (path.containsKey(name)) return path.get(name);
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int num(String name, int fallback) {
            try {
                return (int) Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public boolean bool(String name) {
            return Boolean.parseBoolean(str(name));
        }

        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = json.get(name);
            if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            return out;
        }

        /** The login this call's token belongs to; a missing or stale token is code 900. */
        public Store.Session session() {
            Store.Session s = server.store.sessions.get(token);
            if (s == null) throw new Fail(900, "登录已失效，请重新登录");
            return s;
        }

        public Store.User user() {
            return server.store.users.get(session().userId);
        }

        public String baseUrl() {
            return server.baseUrl();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A JSON object from key/value pairs, in order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println("Stand-in backend at " + server.baseUrl()
                + " (run the app with -D" + BASE_URL_PROPERTY + "=" + server.baseUrl() + ")");
    }
}
