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

    /**
     * A file as it is sent: its content type and bytes.
     */
    record Content(String type, byte[] bytes) {
    }

    interface Source {
        /**
         * The file of that name, or null when there is none (answered 404).
         */
        Content get(StubRequest request, String name);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Source> folders = new HashMap<>();
    /**
     * The calls each path has answered since the last reset.
     */
    private final Map<String, Integer> calls = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Seconds added to the real clock by passTime.
     */
    private long passed;
    StubData data;
    Users users;
    Orders orders;
    RedPacks redPacks;

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        load();
        http.createContext("/", this::exchange);
    }

    /**
     * Back to the state of a fresh start, as a test begins: the data file read again, every
     * account, order and change made since forgotten.
     */
    public synchronized void reset() throws IOException {
        passed = 0;
        routes.clear();
        folders.clear();
        calls.clear();
        load();
    }

    private void load() throws IOException {
        data = StubData.load("http://127.0.0.1:" + port() + "/");
        users = new Users(data);
        orders = new Orders();
        redPacks = new RedPacks(data);
        new InfoApi(this);
        new AccountApi(this);
        new VisionApi(this);
        new SignInApi(this);
        new TrainApi(this);
        new ShopApi(this);
        new PayApi(this);
        new GroupApi(this);
        new MyApi(this);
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
     * For tests, in place of the phone: the SMS code last sent to phone and not used yet (the
     * server also prints it); null when there is none.
     */
    public synchronized String lastCode(String phone) {
        return users.lastCode(phone);
    }

    /**
     * For tests: the calls the path has answered since the test began.
     */
    public int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    /**
     * For tests: the path answers 404 until the next reset, as a server without it would.
     */
    public synchronized void drop(String path) {
        routes.remove(path);
    }

    /**
     * The server's time in seconds: the real clock plus what passTime added.
     */
    synchronized long now() {
        return System.currentTimeMillis() / 1000 + passed;
    }

    /**
     * Moves the server's clock on, as waiting that long would (countdowns, training groups).
     */
    public synchronized void passTime(long seconds) {
        passed += seconds;
    }

    /**
     * Seconds the server's days run ahead of UTC: they are counted in China time.
     */
    static final long DAY_OFFSET = 8 * 3600;

    /**
     * Moves the server's clock to the start of its next day.
     */
    public synchronized void nextDay() {
        passed += 86400 - Math.floorMod(now() + DAY_OFFSET, 86400);
    }

    /**
     * Files under a folder path ("media/"), answered as they are (pages, media), not as JSON.
     */
    void folder(String folder, Source source) {
        folders.put(folder, source);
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
     * Files under a path prefix (pictures...) of one type: files gives the bytes for the rest of
     * the path, or null for a 404.
     */
    void files(String prefix, String type, java.util.function.Function<String, byte[]> files) {
        folder(prefix, (request, name) -> {
            byte[] bytes = files.apply(name);
            return bytes == null ? null : new Content(type, bytes);
        });
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        JsonObject answer;
        try {
            StubRequest request = StubRequest.read(exchange);
            Route route = routes.get(path);
            String folder = "";
            for (String prefix : folders.keySet()) {
                if (path.startsWith(prefix) && prefix.length() > folder.length()) {
                    folder = prefix;
                }
            }
            if (route == null && !folder.isEmpty()) {
                send(exchange, file(folders.get(folder), request, path.substring(folder.length())));
                return;
            }
            if (route == null) {
                status = 404;
                answer = envelope("404", "接口不存在", new JsonPrimitive(""));
            } else {
                calls.merge(path, 1, Integer::sum);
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

    private synchronized Content file(Source folder, StubRequest request, String name) {
        return folder.get(request, name);
    }

    private static void send(HttpExchange exchange, Content content) throws IOException {
        byte[] bytes = content == null ? new byte[0] : content.bytes();
        exchange.getResponseHeaders().set("Content-Type", content == null ? "text/plain" : content.type());
        exchange.sendResponseHeaders(content == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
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
