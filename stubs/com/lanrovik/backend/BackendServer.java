package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the lessons backend the app talks to (bridge, bridge default, tutor, report card
 * and post office REST roots, the remote config end point, the password-reset host and the speech
 * recognizer): one HTTPS server on localhost with its own data file (backend-data.json) and
 * in-memory state. It signs nothing it did not issue: OAuth 1.0a (HMAC-SHA1) request and access
 * tokens and HS256 JWTs are issued here and checked on every signed call.
 * Each part adds its endpoints in its own XxxHandlers file; register it in the list in start().
 */
public class BackendServer {

    public static final String BRIDGE = "bridge/";
    public static final String BRIDGE_DEFAULT = "bridge-default/";
    public static final String TUTOR = "tutor/";
    public static final String REPORTCARD = "reportcard/";
    public static final String POSTOFFICE = "postoffice/";
    public static final String RECOGNIZER = "recognizer/";
    /** Stands in the data file's URLs for this server's https://host:port, filled in as each reply goes out. */
    public static final String SELF = "{backend}";

    /** What a handler answers. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with an error status and a {code, message} body. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/", -1);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final JsonObject data;
    private final byte[] jwtKey = new byte[32];
    private HttpsServer server;

    public BackendServer() {
        data = new JsonParser().parse(new InputStreamReader(
                new java.io.ByteArrayInputStream(resource("backend-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        new java.security.SecureRandom().nextBytes(jwtKey);
    }

    /** Starts on the port given (0 = a free one) and returns the bound port. */
    public int start(int port) throws Exception {
        IdentityHandlers.register(this);
        ContentHandlers.register(this);
        registerOptional("com.lanrovik.backend.ProgressHandlers");
        registerOptional("com.lanrovik.backend.TutorHandlers");
        registerOptional("com.lanrovik.backend.ClassHandlers");
        registerOptional("com.lanrovik.backend.PostOfficeHandlers");
        registerOptional("com.lanrovik.backend.CommerceHandlers");
        registerOptional("com.lanrovik.backend.RecognizerHandler");

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves METHOD on a path relative to the server root; "*" matches one segment (an id). */
    public void route(String method, String path, Handler handler) {
        synchronized (routes) {
            routes.add(new Route(method, path, handler));
        }
    }

    /** The data file, loaded once; handlers change it under synchronized(data). */
    public JsonObject data() {
        return data;
    }

    /** The array under key in the data file, created when missing. */
    public JsonArray list(String key) {
        synchronized (data) {
            if (!data.has(key)) {
                data.add(key, new JsonArray());
            }
            return data.getAsJsonArray(key);
        }
    }

    /** The element of list(key) whose field idField equals id, or null. */
    public JsonObject find(String key, String idField, long id) {
        synchronized (data) {
            for (JsonElement e : list(key)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(idField) && o.get(idField).getAsLong() == id) {
                    return o;
                }
            }
            return null;
        }
    }

    /** A context trusting this server's certificate, for clients in tests and the start command. */
    public static SSLContext clientSslContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        return ssl;
    }

    public static void main(String[] args) throws Exception {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("backend on https://localhost:" + port + "/");
    }

    // ---- requests ----

    /** One request: method, path ids, parameters (query and form body), body and the caller. */
    public class Call {
        public final String method;
        public final List<String> ids = new ArrayList<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        final HttpExchange exchange;
        final String baseUrl;
        private Map<String, String> oauth;

        Call(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.body = body;
            this.baseUrl = "https://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded") && !body.startsWith("{") && !body.startsWith("[")) {
                parseForm(body, params);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(400, "Missing " + name);
            }
            return value;
        }

        public long id(int index) {
            try {
                return Long.parseLong(ids.get(index));
            } catch (NumberFormatException e) {
                throw new Fail(404, "Not found");
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** OAuth parameters of the Authorization header, empty when there are none. */
        public Map<String, String> oauth() {
            if (oauth == null) {
                oauth = new TreeMap<>();
                String auth = header("Authorization");
                if (auth != null && auth.startsWith("OAuth ")) {
                    for (String pair : auth.substring(6).split(",")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            oauth.put(decode(pair.substring(0, eq).trim()), decode(pair.substring(eq + 1).trim().replace("\"", "")));
                        }
                    }
                }
            }
            return oauth;
        }

        /** Checks the OAuth 1.0a HMAC-SHA1 signature with the consumer's and token's secrets. */
        public void verifySignature(String tokenSecret) {
            Map<String, String> o = oauth();
            String consumerSecret = null;
            for (JsonElement e : list("consumers")) {
                if (e.getAsJsonObject().get("key").getAsString().equals(o.get("oauth_consumer_key"))) {
                    consumerSecret = e.getAsJsonObject().get("secret").getAsString();
                }
            }
            if (consumerSecret == null || !"HMAC-SHA1".equals(o.get("oauth_signature_method"))) {
                throw new Fail(401, "IDENTITY_INVALIDAUTHORIZATIONREQUEST");
            }
            List<String> pairs = new ArrayList<>();
            for (Map.Entry<String, String> p : params.entrySet()) {
                pairs.add(encode(p.getKey()) + "=" + encode(p.getValue()));
            }
            for (Map.Entry<String, String> p : o.entrySet()) {
                if (!p.getKey().equals("oauth_signature")) {
                    pairs.add(encode(p.getKey()) + "=" + encode(p.getValue()));
                }
            }
            java.util.Collections.sort(pairs);
            String base = method + "&" + encode(baseUrl) + "&" + encode(String.join("&", pairs));
            String expected = Base64.getEncoder().encodeToString(
                    hmac("HmacSHA1", (encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), base));
            if (!expected.equals(o.get("oauth_signature"))) {
                throw new Fail(401, "IDENTITY_INVALIDAUTHORIZATIONREQUEST");
            }
        }

        /** The account of a valid access token or JWT; 401 otherwise. */
        public JsonObject account() {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("JWT ")) {
                JsonObject claims = readJwt(auth.substring(4));
                if (claims == null) {
                    throw new Fail(401, "IDENTITY_INVALIDACCESSTOKEN");
                }
                return accountOf(claims.get("accountID").getAsLong());
            }
            String token = oauth().get("oauth_token");
            if (token == null) {
                throw new Fail(401, "Missing oauth_token");
            }
            JsonObject access = tokenOf("accessTokens", token);
            if (access == null) {
                throw new Fail(401, "IDENTITY_INVALIDACCESSTOKEN");
            }
            verifySignature(access.get("secret").getAsString());
            return accountOf(access.get("accountID").getAsLong());
        }

        /** account(), but 401 for an anonymous login. */
        public JsonObject member() {
            JsonObject account = account();
            if (account.get("accountID").getAsLong() == 0) {
                throw new Fail(401, "UNAUTHORIZED_FATAL");
            }
            return account;
        }

        /** The token record in the state list key, or null. */
        public JsonObject tokenOf(String key, String token) {
            synchronized (data) {
                for (JsonElement e : list(key)) {
                    if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                        return e.getAsJsonObject();
                    }
                }
                return null;
            }
        }

        private JsonObject accountOf(long accountId) {
            if (accountId == 0) {
                JsonObject anonymous = new JsonObject();
                anonymous.addProperty("accountID", 0);
                return anonymous;
            }
            JsonObject account = find("accounts", "accountID", accountId);
            if (account == null) {
                throw new Fail(401, "IDENTITY_INVALIDACCESSTOKEN");
            }
            return account;
        }
    }

    /** What is sent back: status, body and headers. */
    public static class Reply {
        final int status;
        final String body;
        byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply json(JsonElement json) {
            Reply reply = new Reply(200, json.toString());
            reply.headers.put("Content-Type", "application/json");
            return reply;
        }

        /** A JSON reply that clients may keep for maxAge seconds (the app reads max-age). */
        public static Reply cached(JsonElement json, int maxAge) {
            Reply reply = json(json);
            reply.headers.put("Cache-Control", "public, max-age=" + maxAge);
            return reply;
        }

        public static Reply text(String text) {
            return new Reply(200, text);
        }

        /** A file beside this class (a dialog's picture or video). */
        public static Reply file(String name, String type) {
            Reply reply = new Reply(200, null);
            reply.bytes = resource(name);
            reply.headers.put("Content-Type", type);
            return reply;
        }
    }

    // ---- tokens ----

    /** A random token value. */
    public static String newToken() {
        byte[] b = new byte[16];
        new java.security.SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A signed HS256 JWT for the account, valid for an hour. */
    public String issueJwt(long accountId, String consumerKey) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("accountID", accountId);
        claims.addProperty("consumerKey", consumerKey);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64.encodeToString(hmac("HmacSHA256", jwtKey, unsigned));
    }

    /** The claims of a JWT this server signed and that has not expired, else null. */
    public JsonObject readJwt(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        String signature = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac("HmacSHA256", jwtKey, parts[0] + "." + parts[1]));
        if (!signature.equals(parts[2])) {
            return null;
        }
        JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis() ? null : claims;
    }

    // ---- plumbing ----

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Handler handler = match(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1), call.ids);
            reply = handler != null ? handler.handle(call) : new Reply(404, error("Not found"));
        } catch (Fail f) {
            reply = new Reply(f.status, error(f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, error("Server Error"));
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body == null ? new byte[0]
                : reply.body.replace(SELF, "https://" + exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().putAll(toHeaders(reply.headers));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Handler match(String method, String path, List<String> ids) {
        String[] parts = path.split("/", -1);
        synchronized (routes) {
            for (Route route : routes) {
                if (!route.method.equals(method) || route.parts.length != parts.length) {
                    continue;
                }
                List<String> found = new ArrayList<>();
                boolean ok = true;
                for (int i = 0; i < parts.length && ok; i++) {
                    if (route.parts[i].equals("*")) {
                        found.add(decode(parts[i]));
                    } else {
                        ok = route.parts[i].equals(parts[i]);
                    }
                }
                if (ok) {
                    ids.addAll(found);
                    return route.handler;
                }
            }
        }
        return null;
    }

    private void registerOptional(String className) throws Exception {
        try {
            Class.forName(className).getMethod("register", BackendServer.class).invoke(null, this);
        } catch (ClassNotFoundException e) {
            // that part's endpoints are not written yet
        }
    }

    private static String error(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", code);
        return json.toString();
    }

    private static Map<String, List<String>> toHeaders(Map<String, String> headers) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            result.put(h.getKey(), java.util.Collections.singletonList(h.getValue()));
        }
        return result;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                into.put(decode(pair), "");
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Percent-encoding of RFC 3986, as OAuth 1.0a signs with. */
    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(String algorithm, byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), "backend".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new java.io.ByteArrayInputStream(resource("backend.p12")), "backend".toCharArray());
        return ks;
    }

    /** A file beside this class: from the classpath, else from the source tree (stubs/). */
    static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name) != null
                ? BackendServer.class.getResourceAsStream(name)
                : new FileInputStream(new File("stubs/com/lanrovik/backend", name))) {
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException("backend file missing: " + name, e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
