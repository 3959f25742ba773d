// Stand-in for the app's backend, which cannot be had: a small HTTP server on this machine's
// loopback that answers the app's calls from memory and from stubs/server-data.json.
package com.obdemex.smt.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens on 127.0.0.1 only. Every path ("api/login", ...) has one handler method, kept in a map;
 * open paths need no user, user paths need a valid _uid_ and _token_ and answer 44003 otherwise.
 * Answers are always {"code","msg","data"} with code "200" on success.
 */
public class StubServer {

    static final String OK = "200";
    static final String BAD = "400";
    static final String TOKEN_STALE = "44003";

    interface Handler {
        Reply handle(StubRequest request) throws StubFail;
    }

    private record Route(Handler handler, boolean userCall) {
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final StubData data;
    final Users users;
    final Orders orders = new Orders();
    final RedPacks redPacks;

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        data = StubData.load("http://127.0.0.1:" + port() + "/");
        users = new Users(data);
        redPacks = new RedPacks(data);
        new InfoApi(this);
        new AccountApi(this);
        new VisionApi(this);
        new ShopApi(this);
        new PayApi(this);
        new GroupApi(this);
        http.createContext("/", this::exchange);
    }

    /**
     * Starts on the given port; 0 takes any free one (see port()).
     */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Started first, so that stop() frees the port if the data cannot be loaded.
        http.start();
        try {
            return new StubServer(http);
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Makes the user's current token stale, as a login elsewhere would: its next user call gets
     * 44003.
     */
    public synchronized void expireToken(String userId) {
        users.expire(userId);
    }

    /**
     * The pay provider's notification that the order was paid (no provider exists here: only a
     * test calls this). False when the order is unknown or already paid.
     */
    public synchronized boolean markPaid(String orderId) {
        return orders.markPaid(orderId);
    }

    /**
     * A path anyone may call (agreement texts, login...).
     */
    void open(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    /**
     * A path of the logged-in user: request.user is set before the handler runs.
     */
    void user(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    /**
     * Files under a path prefix (pictures...): files gives the bytes for the rest of the path, or
     * null for a 404.
     */
    void files(String prefix, String type, java.util.function.Function<String, byte[]> files) {
        http.createContext("/" + prefix, exchange -> {
            byte[] out = files.apply(exchange.getRequestURI().getPath().substring(prefix.length() + 1));
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                if (out != null) {
                    body.write(out);
                }
            }
        });
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        JsonObject answer;
        try {
            StubRequest request = StubRequest.read(exchange);
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                answer = envelope("404", "接口不存在", new JsonPrimitive(""));
            } else {
                answer = call(route, request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = envelope("500", "服务器错误", new JsonPrimitive(""));
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private synchronized JsonObject call(Route route, StubRequest request) {
        try {
            if (route.userCall()) {
                request.user = users.byToken(request.get("_uid_"), request.get("_token_"));
                if (request.user == null) {
                    throw new StubFail(TOKEN_STALE, "登录已过期，请重新登录");
                }
            }
            Reply reply = route.handler().handle(request);
            return envelope(OK, reply.msg, GSON.toJsonTree(reply.data));
        } catch (StubFail fail) {
            return envelope(fail.code, fail.getMessage(), new JsonPrimitive(""));
        }
    }

    private static JsonObject envelope(String code, String msg, com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /**
     * Runs the server on the port of system property smt.port (default 8080).
     */
    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(System.getProperty("smt.port", "8080")));
        System.out.println("StubServer listening on http://127.0.0.1:" + server.port() + "/ (data "
                + server.data.file + ")");
    }
}
