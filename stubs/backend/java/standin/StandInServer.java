/*
 * STAND-IN for the app's backend (the deployment config service, the SSO token endpoint, the
 * province's API and the platform's API gateway that the config names), which cannot be reached
 * here. One HTTPS server on
 * 127.0.0.1:443 answers the hosts the app calls, from the small data files in stubs/backend/data, by
 * the real rules: it checks client credentials and passwords, issues tokens and checks them on the
 * calls that need one (401 otherwise, so the app's authenticators refresh them), looks records up
 * and stores what the app sends. Each part of the app has its endpoints in a class of its own (an
 * Area, listed in StandInServer.areas). The app reaches it with no change to its code: the JVM runs with
 * -Djdk.net.hosts.file=stubs/backend/hosts and trusts its certificate (stubs/backend/standin.p12)
 * through -Djavax.net.ssl.trustStore*.
 * Test control: the system property standin.down (host names, comma separated) makes those hosts
 * answer 503.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** JVM-wide marker: system properties are shared by every class loader, Robolectric's too. */
    public static final String RUNNING_PROPERTY = "standin.server.running";
    private static final Gson GSON = new Gson();
    private static StandInServer instance;

    private final HttpsServer server;
    private final ExecutorService executor;
    private final JsonObject config;
    private final JsonArray users;
    private final JsonArray places;
    /** access and refresh tokens issued -> who they are for ("client:<id>" or "user:<name>") */
    private final Map<String, String> platformTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> provinceTokens = new ConcurrentHashMap<>();
    /** FCM token -> user id ("" for a guest device) */
    private final Map<String, String> fcmDevices = new ConcurrentHashMap<>();

    /**
     * One area's endpoints (one class a part of the app): its answer to a request on one of the
     * hosts above, or null when the request is not its own. subject: who the request's token is
     * for ("client:<id>", "user:<name>"), "" on a host that takes none.
     */
    interface Area {
        Object answer(Request r, String subject);
    }

    private final Area[] areas = {
        new Places(),
        new News(),
        new Shell(fcmDevices),
        new Water(this::user),
        new Petitions(),
        new PublicServices(),
    };

    private StandInServer(HttpsServer server, ExecutorService executor, String dataDir) throws IOException {
        this.server = server;
        this.executor = executor;
        this.config = read(dataDir, "config.json").getAsJsonObject();
        this.users = read(dataDir, "users.json").getAsJsonArray();
        this.places = read(dataDir, "places.json").getAsJsonArray();
    }

    /** A data file of the stand-in's (stubs/backend/data). */
    static JsonElement data(String name) {
        try {
            return read(System.getProperty("standin.data", "stubs/backend/data"), name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement read(String dir, String name) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8), JsonElement.class);
    }

    /** Starts the server unless one already runs in this JVM or on the port. */
    public static synchronized void startOnce() throws Exception {
        if (System.getProperty(RUNNING_PROPERTY) != null) return;
        try {
            instance = start();
            System.setProperty(RUNNING_PROPERTY, "in-process");
        } catch (BindException e) {
            System.err.println("stand-in: port busy (" + e.getMessage() + "), assuming a stand-in runs there");
            System.setProperty(RUNNING_PROPERTY, "external");
        }
    }

    public static synchronized void stopIfStarted() {
        if (instance == null) return;
        instance.server.stop(0);
        instance.executor.shutdownNow();
        instance = null;
        System.clearProperty(RUNNING_PROPERTY);
    }

    private static StandInServer start() throws Exception {
        String keystore = System.getProperty("standin.keystore", "stubs/backend/standin.p12");
        char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        // SunJSSE by name: inside Robolectric's sandbox Conscrypt may be the first provider
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        warmUpSunJsse(ssl);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-https");
            t.setDaemon(true);
            return t;
        });
        https.setExecutor(executor);
        StandInServer standIn = new StandInServer(https, executor, System.getProperty("standin.data", "stubs/backend/data"));
        https.createContext("/", standIn::handle);
        https.start();
        return standIn;
    }

    /**
     * SunJSSE's static tables must first load while Robolectric's Conscrypt is not the first
     * provider, or they fail for the rest of the JVM (binary EC curves).
     */
    private static void warmUpSunJsse(SSLContext ssl) {
        synchronized (Security.class) {
            Provider[] providers = Security.getProviders();
            int position = 0;
            for (int i = 0; i < providers.length; i++) {
                if ("Conscrypt".equals(providers[i].getName())) position = i + 1;
            }
            if (position > 0) Security.removeProvider("Conscrypt");
            try {
                ssl.createSSLEngine();
            } finally {
                if (position > 0) Security.insertProviderAt(providers[position - 1], position);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            if (("," + System.getProperty("standin.down", "") + ",").contains("," + host + ",")) {
                send(exchange, 503, error("unavailable"));
                return;
            }
            Request request = new Request(exchange, host);
            Object answer = route(request);
            if (answer instanceof Response) {
                Response response = (Response) answer;
                if (response.bytes != null) send(exchange, response.status, response.type, response.bytes);
                else send(exchange, response.status, response.type, response.text != null ? response.text : GSON.toJson(response.body));
            } else if (answer == null) {
                send(exchange, 404, error("not found: " + request.method + " " + host + request.path));
            } else {
                send(exchange, 200, GSON.toJsonTree(answer));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json", GSON.toJson(json));
    }

    private Object route(Request r) {
        JsonObject cfg = config.getAsJsonObject("configuration");
        if (r.host.equals(host(cfg.get("apiGateway").getAsString()))
                || r.host.equals(host(cfg.get("apiPadDossierQuery").getAsString()))) {
            String subject = platformTokens.get(r.bearer());
            // the file service's files are read without a token (the app's image loads send none)
            if (subject == null && r.is("GET", "/fi/file/*")) subject = "";
            if (subject == null) return new Response(401, error("invalid_token"));
            Object answer = platform(r, subject);
            return answer != null ? answer : areas(r, subject);
        }
        switch (r.host) {
            case "apicloud.citizens.example":
                if (r.is("GET", "/config/app-deployment/" + config.get("deploymentId").getAsString())) return config;
                return null;
            case "sso.gateway.example":
                if (r.is("POST", path(cfg.get("tokenEndpoint").getAsString()))) return platformToken(r, cfg);
                return null;
            case "api.province.example":
                if (r.is("POST", path(cfg.get("tokenUrl").getAsString()))) return provinceToken(r, cfg);
                String client = provinceTokens.get(r.bearer());
                if (client == null) return new Response(401, error("invalid_token"));
                return areas(r, "client:" + client);
            default:
                return areas(r, "");
        }
    }

    /** The first answer of the areas' endpoints; null (404) when none has one. */
    private Object areas(Request r, String subject) {
        for (Area area : areas) {
            Object answer = area.answer(r, subject);
            if (answer != null) return answer;
        }
        return null;
    }

    /** The SSO's token endpoint: client_credentials, password and refresh_token grants. */
    private Object platformToken(Request r, JsonObject cfg) {
        Map<String, String> form = r.form();
        if (!cfg.get("clientId").getAsString().equals(form.get("client_id"))
                || !cfg.get("clientSecret").getAsString().equals(form.get("client_secret"))) {
            return new Response(401, error("invalid_client"));
        }
        String grant = String.valueOf(form.get("grant_type"));
        switch (grant) {
            case "client_credentials":
                return issue("client:" + form.get("client_id"));
            case "password":
                JsonObject user = user(form.get("username"));
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    return new Response(401, error("invalid_grant"));
                }
                return issue("user:" + user.get("username").getAsString());
            case "refresh_token":
                String subject = refreshTokens.get(String.valueOf(form.get("refresh_token")));
                if (subject == null) return new Response(400, error("invalid_grant"));
                return issue(subject);
            default:
                return new Response(400, error("unsupported_grant_type"));
        }
    }

    private Map<String, Object> issue(String subject) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        platformTokens.put(access, subject);
        refreshTokens.put(refresh, subject);
        Map<String, Object> token = new HashMap<>();
        token.put("access_token", access);
        token.put("refresh_token", refresh);
        token.put("token_type", "bearer");
        token.put("expires_in", 300);
        return token;
    }

    /** The province API's token endpoint: client_credentials with the consumer key and secret. */
    private Object provinceToken(Request r, JsonObject cfg) {
        Map<String, String> form = r.form();
        if (!"client_credentials".equals(form.get("grant_type"))) return new Response(400, error("unsupported_grant_type"));
        if (!cfg.get("ConsumerKey").getAsString().equals(form.get("client_id"))
                || !cfg.get("ConsumerSecret").getAsString().equals(form.get("client_secret"))) {
            return new Response(401, error("invalid_client"));
        }
        String access = UUID.randomUUID().toString();
        provinceTokens.put(access, form.get("client_id"));
        Map<String, Object> token = new HashMap<>();
        token.put("access_token", access);
        token.put("token_type", "Bearer");
        token.put("expires_in", 3600);
        return token;
    }

    /** The platform API, for a valid token of subject. */
    private Object platform(Request r, String subject) {
        if (r.is("POST", "/fcm/device")) {
            Map<String, String> form = r.form();
            String token = form.get("token");
            if (token == null) return new Response(400, error("token missing"));
            fcmDevices.put(token, form.getOrDefault("userId", ""));
            Map<String, Object> stored = new HashMap<>();
            stored.put("id", token);
            return stored;
        }
        if (r.is("GET", "/account/user/*")) {
            String username = r.last();
            if (!subject.equals("user:" + username)) return new Response(403, error("forbidden"));
            JsonObject user = user(username);
            return user == null ? null : user.get("account");
        }
        if (r.is("GET", "/place/*")) {
            for (JsonElement place : places) {
                if (place.getAsJsonObject().get("id").getAsString().equals(r.last())) return place;
            }
            return null;
        }
        return null;
    }

    private JsonObject user(String username) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("username").getAsString().equals(username)) return user.getAsJsonObject();
        }
        return null;
    }

    private static String host(String url) {
        return url.replaceFirst("^https?://([^/:]+).*$", "$1");
    }

    private static String path(String url) {
        return url.replaceFirst("^https?://[^/]+", "");
    }

    /** The items of page number (from 0) of the given size. */
    static JsonArray slice(List<JsonObject> items, int number, int size) {
        JsonArray content = new JsonArray();
        items.stream().skip((long) number * size).limit(size).forEach(content::add);
        return content;
    }

    /** Page number (from 0) of the given size, in the platform's paged form. */
    static JsonObject page(List<JsonObject> items, int number, int size) {
        JsonObject page = new JsonObject();
        page.add("content", slice(items, number, size));
        page.addProperty("totalElements", items.size());
        page.addProperty("number", number);
        page.addProperty("size", size);
        page.addProperty("last", (long) (number + 1) * size >= items.size());
        return page;
    }

    /** The page (query "page", from 0) of the given size (query "size", 20 when absent) of items. */
    static Object page(List<JsonObject> items, Map<String, String> query) {
        try {
            return page(items, Integer.parseInt(query.getOrDefault("page", "0")), Integer.parseInt(query.getOrDefault("size", "20")));
        } catch (NumberFormatException e) {
            return new Response(400, error("bad page or size"));
        }
    }

    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static final class Response {
        final int status;
        final JsonElement body;
        final String type;
        final String text;
        final byte[] bytes;

        Response(int status, JsonElement body) {
            this(status, body, "application/json", null);
        }

        /** A page or other text of the given content type. */
        Response(int status, String type, String text) {
            this(status, null, type, text);
        }

        /** A file of the given content type. */
        Response(int status, String type, byte[] bytes) {
            this(status, null, type, null, bytes);
        }

        private Response(int status, JsonElement body, String type, String text) {
            this(status, body, type, text, null);
        }

        private Response(int status, JsonElement body, String type, String text, byte[] bytes) {
            this.status = status;
            this.body = body;
            this.type = type;
            this.text = text;
            this.bytes = bytes;
        }
    }

    /** One request: method, host, path, query and body. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final String body;
        /** The body as sent (a file's bytes). */
        final byte[] bytes;
        final HttpExchange exchange;

        Request(HttpExchange exchange, String host) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.host = host;
            this.path = exchange.getRequestURI().getRawPath();
            this.bytes = exchange.getRequestBody().readAllBytes();
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** The same method and path; a "*" segment matches any one segment. */
        boolean is(String method, String pattern) {
            return this.method.equals(method) && path.matches(pattern.replace(".", "\\.").replace("*", "[^/]+"));
        }

        String last() {
            return decodePart(path.substring(path.lastIndexOf('/') + 1));
        }

        String bearer() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        }

        Map<String, String> form() {
            return decode(body);
        }

        Map<String, String> query() {
            return decode(exchange.getRequestURI().getRawQuery());
        }

        /** Every value of a query parameter that may repeat. */
        List<String> values(String key) {
            List<String> values = new ArrayList<>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) return values;
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && decodePart(kv[0]).equals(key)) values.add(decodePart(kv[1]));
            }
            return values;
        }

        JsonElement json() {
            return GSON.fromJson(body, JsonElement.class);
        }

        private static Map<String, String> decode(String encoded) {
            Map<String, String> map = new HashMap<>();
            if (encoded == null || encoded.isEmpty()) return map;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(decodePart(pair.substring(0, eq)), decodePart(pair.substring(eq + 1)));
            }
            return map;
        }

        private static String decodePart(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Its own process: java -cp <test class path> standin.StandInServer */
    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("stand-in HTTPS server on 127.0.0.1:" + Integer.getInteger("standin.port", 443));
        Thread.currentThread().join();
    }
}
