/*
 * Stand-in backend (stubs/): a small working stand-in, on this machine's loopback, for the app's
 * backend and for the Instagram pages the app reads. It serves the JS engine scripts the neutrino
 * SDK loads from ApiPath's URL (<base>/api and <base>/api-test: GET engine, GET engine/build), answers
 * the engines' calls (POST <prefix>/call/<function>), and serves the Instagram-like site under
 * <base>/ig (login page, profiles, posts, stories, followers). All of it works on one in-memory store.
 *
 * Start on its own: java -cp app/target/classes stubs.backend.BackendServer 8765
 * (the app then needs -Dbraririx.server.url=http://127.0.0.1:8765). Tests: BackendServer.start(0).
 */
package stubs.backend;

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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The build of each engine script; a higher build makes the SDK reload the engine. */
    static final int ENGINE_BUILD = 1;

    /** One HTTP exchange as the handlers see it: the request, then the answer they fill in. */
    static final class Req {
        String method;
        String path;
        String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final List<String[]> headers = new ArrayList<>();

        String param(String name) {
            return params.get(name);
        }

        void json(Object value) {
            text(Json.write(value));
        }

        void text(String value) {
            body = value.getBytes(StandardCharsets.UTF_8);
        }

        void html(String value) {
            type = "text/html; charset=utf-8";
            text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + value + "</body></html>");
        }

        void redirect(String location) {
            status = 302;
            headers.add(new String[]{"Location", location});
        }

        void cookie(String name, String value) {
            headers.add(new String[]{"Set-Cookie", name + "=" + value + "; Path=/"});
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Site site = new Site(store);
    private final Backend backend = new Backend(store);

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback port given (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backendServer = new BackendServer(port);
        backendServer.server.start();
        return backendServer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer backendServer = start(port);
        System.out.println("Stand-in backend on " + backendServer.baseUrl()
                + " (run the app with -Dbraririx.server.url=" + backendServer.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test-only entry: tells the backend that the billing service paid the purchase with this token
     * for this product. confirmPurchase confirms nothing else.
     */
    public void registerTestPurchase(String purchaseToken, String productId) {
        synchronized (store) {
            store.testPurchaseTokens.put(purchaseToken, productId);
        }
    }

    /** Test-only entry: whether the site's sign-in works now (checkRegistrationHealthStatus reports it). */
    public void setRegistrationWorks(boolean works) {
        synchronized (store) {
            store.registrationWorks = works;
        }
    }

    /** Test-only entry: a client app property (loadClientAppProperties) with this value in place of its own. */
    public void setClientAppProperty(String name, String value) {
        synchronized (store) {
            store.clientAppProperties.put(name, value);
        }
    }

    /**
     * Test-only entry: sets the crystals and karma of the app account of this site user, where
     * earning and the karma rules would take them over time (restoring karma needs it low and the
     * price in crystals, exchanging needs it high).
     */
    public void setPoints(String username, int crystals, int karma) {
        synchronized (store) {
            Store.Account account = store.accountBySite(store.siteUser(username).id);
            account.crystals = crystals;
            account.karma = karma;
        }
    }

    Store store() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Req req = new Req();
        try {
            read(exchange, req);
            route(req);
        } catch (RuntimeException e) {
            req.status = 500;
            req.type = "text/plain; charset=utf-8";
            req.text(String.valueOf(e));
        }
        for (String[] header : req.headers) {
            exchange.getResponseHeaders().add(header[0], header[1]);
        }
        exchange.getResponseHeaders().set("Content-Type", req.type);
        exchange.sendResponseHeaders(req.status, req.body.length == 0 ? -1 : req.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(req.body);
        }
    }

    private void route(Req req) {
        String path = req.path;
        String prefix = path.startsWith("/api-test/") ? "/api-test/" : path.startsWith("/api/") ? "/api/" : null;
        if (prefix != null) {
            String rest = path.substring(prefix.length());
            if (rest.equals("engine")) {
                engine(req, false);
            } else if (rest.equals("engine/build")) {
                engine(req, true);
            } else if (rest.startsWith("call/") && req.method.equals("POST")) {
                backend.call(rest.substring("call/".length()), req);
            } else {
                req.status = 404;
            }
        } else if (path.equals("/ig") || path.startsWith("/ig/")) {
            site.handle(req, path.substring(3));
        } else {
            backend.page(req);
        }
    }

    private void engine(Req req, boolean buildOnly) {
        String type = req.param("type");
        String file = "GENERAL".equals(type) ? "engine-general.js" : "EARNING".equals(type) ? "engine-earning.js" : null;
        if (file == null) {
            req.status = 404;
            return;
        }
        if (buildOnly) {
            req.json(Json.obj("build", ENGINE_BUILD));
            return;
        }
        String code = resource("engine-common.js") + "\n" + resource(file);
        req.json(Json.obj("build", ENGINE_BUILD, "code", code, "hash", sha256(code)));
    }

    private static String resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/backend/" + name)) {
            if (in == null) throw new IllegalStateException("No engine script " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void read(HttpExchange exchange, Req req) throws IOException {
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        form(exchange.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        form(body.toString(StandardCharsets.UTF_8), req.params);
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) req.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    private static void form(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
