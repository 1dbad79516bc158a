// Stand-in for the app's backend (SeashellService), which can't be had: a small HTTP server on loopback
// that answers every request with HTTP 200 and the {ret,msg,data} envelope, keeps its state in memory and
// takes its content from seed.json. It does not check x-sign; x-token tells it the user.
// Plain JVM code (JDK HttpServer + Gson), so it runs alone (main) or inside a test.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** An endpoint: gives the envelope's data (a bean-shaped object or JSON) or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** The data of an EmptyBean reply: the app reads a null data as a failure. */
    public static final JsonObject EMPTY = new JsonObject();

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    public final Store store;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(Seed.load());
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        http.createContext("/img/", this::serveImage);
        http.setExecutor(executor);
        Accounts.register(this);
        Carts.register(this);
        Coupons.register(this);
        Listings.register(this);
        Mine.register(this);
        Courses.register(this);
        Start.register(this);
        Orders.register(this);
        Addresses.register(this);
        Shop.register(this);
        Balance.register(this);
        Circle.register(this);
        Nearby.register(this);
        Home.register(this);
        Search.register(this);
        MyOrders.register(this);
        AfterSales.register(this);
        Details.register(this);
        Categories.register(this);
    }

    /** Starts a server on the loopback port given (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /**
     * Registers the endpoint of a path as SeashellService names it, with or without the leading '/'; a path
     * ending in "{id}" serves every last segment (Request.pathId).
     */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    /** What the app's env setting 4 takes: the host root, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(this, exchange);
        JsonObject envelope = new JsonObject();
        int ret = 0;
        String msg = "ok";
        Object data = null;
        Handler handler = routes.get(request.path);
        if (handler == null) {
            handler = routes.get(request.path.replaceFirst("[^/]*$", "{id}"));
        }
        try {
            if (handler == null) {
                throw new ApiError(404, "没有这个接口: " + request.path);
            }
            synchronized (store) {
                data = handler.handle(request);
            }
        } catch (ApiError e) {
            ret = e.ret;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            ret = 500;
            msg = "服务器错误: " + e;
        }
        envelope.addProperty("ret", ret);
        envelope.addProperty("msg", msg);
        envelope.add("data", ret == 0 ? GSON.toJsonTree(data) : null);
        log(exchange.getRequestMethod() + " /" + request.path + " -> " + ret + (ret == 0 ? "" : " " + msg));
        send(exchange, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Store.StoredFile file;
        synchronized (store) {
            file = store.files.get(name);
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, file.contentType, file.data);
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        String query = exchange.getRequestURI().getRawQuery();
        int width = 400;
        int height = 400;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("w=")) {
                width = Integer.parseInt(pair.substring(2));
            } else if (pair.startsWith("h=")) {
                height = Integer.parseInt(pair.substring(2));
            }
        }
        send(exchange, "image/png", Images.png(name, Math.min(width, 2000), Math.min(height, 2000)));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    /** README: runs the server alone; the port is the first argument or -Dserver.port (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080"));
        StandInServer server = start(port);
        log("listening at " + server.baseUrl() + " (store 4 and this URL in the app's env setting)");
    }
}
