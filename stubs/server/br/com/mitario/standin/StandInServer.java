// Stand-in plumbing for the servers the app talks to (the driver REST API and PubNub), which can't
// be had: a JDK HttpServer on loopback that routes each request by method and path pattern.
package br.com.mitario.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public abstract class StandInServer {

    static final Gson GSON = new Gson();

    /** One request as the handlers see it: query and form parameters merged, header names in lower case. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> headers, params;
        public final byte[] body;
        final Map<String, String> vars = new LinkedHashMap<>();
        final List<String> segments;

        Request(String method, String path, List<String> segments, Map<String, String> headers,
                Map<String, String> params, byte[] body) {
            this.method = method;
            this.path = path;
            this.segments = segments;
            this.headers = headers;
            this.params = params;
            this.body = body;
        }

        public String var(String name) { return vars.get(name); }

        public String param(String name) { return params.get(name); }

        public String header(String name) { return headers.get(name.toLowerCase(Locale.US)); }

        public JsonElement json() { return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)); }
    }

    public static final class Response {
        final int status;
        final byte[] body;
        final String type;

        Response(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** Thrown by a handler to answer at once, e.g. 401 for an unknown token. */
    static final class Halt extends RuntimeException {
        final Response response;

        Halt(Response response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String[] pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final int port;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    protected StandInServer(int port) {
        this.port = port;
    }

    /** Path patterns are matched segment by segment; "{name}" matches any one segment. */
    protected void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern).toArray(new String[0]), handler));
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** The bound port (useful when constructed with port 0). */
    public synchronized int port() {
        return server == null ? port : server.getAddress().getPort();
    }

    protected Response dispatch(Request request) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(request.method) || route.pattern.length != request.segments.size()) continue;
            request.vars.clear();
            boolean match = true;
            for (int i = 0; i < route.pattern.length && match; i++) {
                String p = route.pattern[i];
                if (p.startsWith("{")) request.vars.put(p.substring(1, p.length() - 1), request.segments.get(i));
                else match = p.equals(request.segments.get(i));
            }
            if (match) return route.handler.handle(request);
        }
        return json(404, obj("error", "no such path: " + request.method + " " + request.path));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(read(exchange));
        } catch (Halt halt) {
            response = halt.response;
        } catch (Exception e) {
            response = json(500, obj("error", String.valueOf(e)));
        }
        try {
            if (response.type != null) exchange.getResponseHeaders().set("Content-Type", response.type);
            boolean empty = response.body.length == 0 || response.status == 204 || response.status == 304;
            exchange.sendResponseHeaders(response.status, empty ? -1 : response.body.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.US), v.get(0)));
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // The taximeter upload says gzip but may come uncompressed, so the magic bytes decide.
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String rawPath = exchange.getRequestURI().getRawPath();
        List<String> segments = new ArrayList<>();
        for (String s : split(rawPath)) segments.add(decode(s));
        return new Request(exchange.getRequestMethod().toUpperCase(Locale.US), rawPath, segments, headers, params, body);
    }

    private static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decodeForm(pair), "");
            else into.put(decodeForm(pair.substring(0, eq)), decodeForm(pair.substring(eq + 1)));
        }
    }

    private static String decodeForm(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Percent-decoding only: a '+' in a path segment stays a '+'. */
    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Response json(int status, Object body) {
        return new Response(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Response status(int status) {
        return new Response(status, new byte[0], null);
    }

    static Response bytes(int status, byte[] body, String type) {
        return new Response(status, body, type);
    }

    static Halt halt(int status, Object body) {
        return new Halt(body == null ? status(status) : json(status, body));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** The body the app's endpoint results read for an error: {"error":{"messages":{...}}}. */
    static Map<String, Object> error(Object... messages) {
        return obj("error", obj("messages", obj(messages)));
    }
}
