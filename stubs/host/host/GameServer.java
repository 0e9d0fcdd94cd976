/*
 * Stand-in for the game's server (not available here): a plain JDK HttpServer on the port of the
 * app's R.string.api_url setting. It keeps its state in memory and answers each screen's request in
 * the shape that screen parses. Requests reach it as <api_url>?key=<endpoint string>: it knows each
 * endpoint by the same opaque string the screen holds (never decoded); the requests that carry an
 * empty key are told apart by their own parameters. It also stands in for the plain web fetch of the
 * home screen (http://apps.example/...), which runs point at it through Java's proxy settings.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public final class GameServer {

    /**
     * One request: its path, its endpoint key, its query and form parameters and the signed-in user
     * that the app names in its User-Id header.
     */
    public static final class Request {
        public final String path;
        public final String key;
        public final Map<String, String> params;
        public final String userId;
        final State state;

        Request(String path, String key, Map<String, String> params, String userId, State state) {
            this.path = path;
            this.key = key;
            this.params = params;
            this.userId = userId == null ? "" : userId;
            this.state = state;
        }

        /** The signed-in user that sent this request, or null. */
        public State.User user() {
            return userId.isEmpty() ? null : state.users.get(Integer.valueOf(userId));
        }

        /** The signed-in user that sent this request; without one, the request is refused with this message. */
        public State.User user(String refusal) {
            State.User user = user();
            if (user == null) {
                throw new Refused(refusal);
            }
            return user;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name) {
            String value = param(name).trim();
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }
    }

    /** A request refused with the error message, as Request.user(refusal) throws it. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static final class Route {
        final Predicate<Request> matches;
        final Function<Request, JsonElement> handler;

        Route(Predicate<Request> matches, Function<Request, JsonElement> handler) {
            this.matches = matches;
            this.handler = handler;
        }
    }

    public final State state = new State();
    private final HttpServer http;
    private final Map<String, Function<Request, JsonElement>> byKey = new LinkedHashMap<>();
    private final List<Route> emptyKey = new ArrayList<>();
    private final List<Route> keyWhen = new ArrayList<>();
    private final Map<String, Function<Request, JsonElement>> byPath = new LinkedHashMap<>();
    /** Every request answered so far, oldest first. */
    public final List<Request> log = new ArrayList<>();

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts the server on the port of the given address (the app's api_url) with every handler. */
    public static GameServer start(String apiUrl) {
        try {
            GameServer server = new GameServer(URI.create(apiUrl).getPort());
            Handlers.registerAll(server);
            server.http.start();
            // The plain web fetches of the app reach this server as their proxy.
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(URI.create(apiUrl).getPort()));
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers the endpoint that the screens name by this opaque string. */
    public void on(String key, Function<Request, JsonElement> handler) {
        byKey.put(key, handler);
    }

    /**
     * Answers the requests on this endpoint whose parameters match, before its handler given to
     * on(key, handler), for an endpoint that several groups of screens share.
     */
    public void on(String key, Predicate<Request> matches, Function<Request, JsonElement> handler) {
        keyWhen.add(new Route(request -> key.equals(request.key) && matches.test(request), handler));
    }

    /** Answers a request with an empty key whose parameters match. */
    public void onEmptyKey(Predicate<Request> matches, Function<Request, JsonElement> handler) {
        emptyKey.add(new Route(matches, handler));
    }

    /** Answers a plain GET whose path starts with the given prefix. */
    public void onPath(String prefix, Function<Request, JsonElement> handler) {
        byPath.put(prefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> params = new LinkedHashMap<>();
        parse(uri.getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String key = params.containsKey("key") ? params.remove("key") : null;
        JsonElement reply;
        synchronized (this) {
            Request request = new Request(uri.getPath(), key, params,
                    exchange.getRequestHeaders().getFirst("User-Id"), state);
            log.add(request);
            try {
                reply = answer(request);
            } catch (Refused refused) {
                reply = error(refused.getMessage());
            }
        }
        byte[] body = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(Request request) {
        if (request.key == null) {
            for (Map.Entry<String, Function<Request, JsonElement>> route : byPath.entrySet()) {
                if (request.path.startsWith(route.getKey())) {
                    return route.getValue().apply(request);
                }
            }
            return null;
        }
        if (request.key.isEmpty()) {
            for (Route route : emptyKey) {
                if (route.matches.test(request)) {
                    return route.handler.apply(request);
                }
            }
            return error("unknown request");
        }
        for (Route route : keyWhen) {
            if (route.matches.test(request)) {
                return route.handler.apply(request);
            }
        }
        Function<Request, JsonElement> handler = byKey.get(request.key);
        return handler == null ? error("unknown request") : handler.apply(request);
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    /** The reply that screens read as a failure: status 0 with a message. */
    public static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", message);
        return reply;
    }

    /** The reply that screens read as a success: status 1 with a message. */
    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", message);
        return reply;
    }
}
