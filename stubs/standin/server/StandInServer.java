// Stand-in for the app's backend (not to be had): an HTTP server on loopback that keeps its data in
// memory and answers POSTed JSON in the app's envelope ({"ntspheader":{"errcode":..,"errmsg":..},..}).
// Each part registers its own paths from its own Routes file, listed in PARTS.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    /** Every part's routes; a part adds its own Routes here. */
    static final List<Routes> PARTS = Arrays.asList(new SessionRoutes(), new CoreRoutes(), new MessageRoutes(), new SessionChatRoutes(), new PersonRoutes(), new HomeRoutes(), new MeRoutes(), new UploadRoutes(), new VehicleRoutes(), new FenceRoutes(), new HealthRoutes(), new ShareRoutes(), new LetterRoutes(), new AffairRoutes(), new CommunityRoutes(), new MediaRoutes(), new BlogRoutes(), new TourRoutes(), new LifeRoutes(), new MapRoutes(), new TripRoutes(), new CarpoolRoutes());

    private static StandInServer shared;

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        for (Routes part : PARTS) {
            part.register(this);
        }
    }

    /** One server for the sandbox, on a free port; the app's base URL is pointed at it on each call. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer(0);
            shared.start();
        }
        // each Robolectric sandbox (a test in another graphics mode) has a server of its own: the
        // JVM-wide setting points at the caller's
        System.setProperty("zalvodex.baseUrl", shared.baseUrl());
        return shared;
    }

    public void register(String path, Route route) {
        routes.put(path, route);
    }

    /** A page or file at the path (fetched by GET, not in the envelope), written by the part's handler. */
    public void page(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** The handler of a path, for a route whose answer takes in another part's. */
    Route route(String path) {
        return routes.get(path);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                reply = Route.error(404, "no such path: " + exchange.getRequestURI().getPath());
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                reply = route.handle(new Call(body, store));
            }
        } catch (Route.Unauthorized e) {
            status = 401;
            reply = Route.error(401, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = Route.error(400, String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The start command: runs the server on the given port (default 8080) until killed. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("server stand-in at " + server.baseUrl());
    }
}
