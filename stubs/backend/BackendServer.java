// Stand-in for the app's backend server, which cannot be had: a small working replacement of its
// 74 endpoints (api/service/*) on 127.0.0.1, with its state in memory, seeded from backend/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in. Every answer is the envelope {"code", "message", "data"} (contract C1);
 * the caller is the user of the token= part of the From header (C3). Paths are matched without
 * their leading slashes, so "/cps/pdd/obtainOrder" and "auth/loginByUsername" both work. Besides
 * the service paths it serves the upload store of contract C8: PUT and GET of
 * oss/&lt;bucket&gt;/&lt;key&gt;, which also holds the pictures and update package data.json names.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Api> routes = new HashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        Api[] apis = {new AuthApi(store), new UserApi(store), new GoodsApi(store), new OrderApi(store),
                new EarningsApi(store), new InfoApi(store)};
        for (Api api : apis) {
            for (String path : api.paths()) {
                routes.put(path, api);
            }
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply(exchange, 500, envelope(500, "服务器错误", null));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts a server on 127.0.0.1 at the given port (0 takes a free one) with fresh state. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/"));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the value for -Djhg.api (contract C2). */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The state the server holds, for tests to look at. */
    public Store store() {
        return store;
    }

    /** The last SMS code issued for a phone, or null (the server also prints each one). */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
        String method = exchange.getRequestMethod();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("oss/")) {
            serveFile(exchange, path, method, body);
            return;
        }
        Api api = routes.get(path);
        if (api == null) {
            reply(exchange, 404, envelope(404, "接口不存在", null));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonElement json = null;
        if (type.contains("json")) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Req req = new Req(store, params, json, exchange.getRequestHeaders().getFirst("From"));
        String answer;
        synchronized (store) {
            try {
                answer = envelope(200, "成功", api.handle(path, req));
            } catch (Refusal refusal) {
                answer = envelope(refusal.code, refusal.getMessage(), refusal.data);
            }
        }
        reply(exchange, 200, answer);
    }

    /** PUT stores the bytes if the x-oss-security-token header holds a token this server issued. */
    private void serveFile(HttpExchange exchange, String path, String method, byte[] body) throws IOException {
        synchronized (store) {
            if ("PUT".equals(method)) {
                if (!store.ossTokens.contains(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    exchange.sendResponseHeaders(403, -1);
                    return;
                }
                store.files.put(path, body);
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            byte[] file = store.files.get(path);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            OutputStream out = exchange.getResponseBody();
            out.write(file);
            out.close();
        }
    }

    private static String envelope(int code, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", GSON.toJsonTree(data));
        return GSON.toJson(envelope);
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server on the port given as first argument (default 8080) and keeps running. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
