/*
 * Stand-in for the app's backend server (http://vodapay.zero), which these machines cannot reach:
 * a small HTTP server on 127.0.0.1 from the JDK. The app reaches it unchanged through the JVM's
 * proxy setting (useAsProxy). It keeps users, sessions, groups, WireGuard keys and reports in
 * memory and checks each signed call as the app signs it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.macasaet.fernet.Token;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wireguard.crypto.KeyPair;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStandIn implements AutoCloseable {
    /** The password that util/DeriveUtils derives the key of encrypted VPN keys from. */
    private static final String DERIVE_PASSWORD = "DERIVE_KEY_PASSWORD_PLACEHOLDER";

    public static final class Group {
        final String id, name;
        final Map<String, String> apps;

        public Group(String id, String name, Map<String, String> apps) {
            this.id = id;
            this.name = name;
            this.apps = apps;
        }
    }

    private static final class Session {
        final String user, id, nonce, checksum;

        Session(String user, String id, String nonce, String checksum) {
            this.user = user;
            this.id = id;
            this.nonce = nonce;
            this.checksum = checksum;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair serverKeys = new KeyPair();
    /** userid to password hash */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    public final Set<String> disabledUsers = ConcurrentHashMap.newKeySet();
    /** token to session */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, KeyPair> userKeys = new ConcurrentHashMap<>();
    private final Map<String, String> userAddresses = new ConcurrentHashMap<>();
    /** Every user's group. */
    public Group group = new Group("1", "VodaPayZero", Map.of("vodapay", "za.co.brivevik.vodapay",
            "teams", "com.microsoft.teams"));
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** Each request as "METHOD /path", in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Answer VPN configurations with message "OKE" and Fernet-encrypted keys. */
    public volatile boolean encryptKeys;
    public volatile int healthStatus = 200;
    /** Answer every VPN configuration request with an error. */
    public volatile boolean refuseVpnConfig;

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 400, answer(400, String.valueOf(e)));
            }
        });
        server.start();
    }

    public static BackendStandIn start() throws IOException {
        return new BackendStandIn();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP at this server, as a phone's network would reach the real one. */
    public BackendStandIn useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public boolean hasSessionFor(String user) {
        return sessions.values().stream().anyMatch(session -> session.user.equals(user));
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        calls.add(method + " " + path);
        String[] parts = path.substring(1).split("/");
        if (path.equals("/hc/hc.html")) {
            byte[] page = "<html>ok</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(healthStatus, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        } else if (method.equals("POST") && path.equals("/user")) {
            JsonObject body = body(exchange);
            String user = body.get("userid").getAsString();
            if (users.putIfAbsent(user, body.get("passwordHash").getAsString()) != null)
                reply(exchange, 409, answer(409, "user exists"));
            else
                reply(exchange, 201, answer(201, "created"));
        } else if (method.equals("POST") && path.equals("/user/login")) {
            login(exchange, body(exchange));
        } else {
            Session session = checkSession(exchange);
            if (session == null)
                reply(exchange, 401, answer(401, "invalid session or signature"));
            else if (method.equals("POST") && path.equals("/user/logout")) {
                if (!session.user.equals(body(exchange).get("userid").getAsString()))
                    reply(exchange, 403, answer(403, "not this session's user"));
                else {
                    sessions.values().remove(session);
                    reply(exchange, 200, answer(200, "logged out"));
                }
            } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("user") && parts[2].equals("groups")) {
                groups(exchange, session, parts[1]);
            } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("group") && parts[2].equals("vpnconfig")) {
                vpnConfig(exchange, session, parts[1]);
            } else if (method.equals("POST") && parts.length == 2 && parts[0].equals("report")) {
                JsonObject report = body(exchange);
                report.addProperty("userid", parts[1]);
                reports.add(report);
                reply(exchange, 200, answer(200, "report stored"));
            } else
                reply(exchange, 404, answer(404, "no such call"));
        }
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        String user = body.get("userid").getAsString();
        String hash = users.get(user);
        if (hash == null || !hash.equals(body.get("passwordHash").getAsString())) {
            reply(exchange, 401, answer(401, "wrong user or password"));
            return;
        }
        JsonObject answer = answer(200, "logged in");
        JsonObject data = new JsonObject();
        answer.add("data", data);
        if (disabledUsers.contains(user)) {
            answer.addProperty("code", 505);
            answer.addProperty("message", "login disabled");
        } else {
            Session session = new Session(user, UUID.randomUUID().toString(),
                    String.valueOf(1 + random.nextInt(999_999_999)), hex(16));
            String token = hex(16);
            sessions.put(token, session);
            data.addProperty("checksum", session.checksum);
            data.addProperty("nonce", session.nonce);
            data.addProperty("sessionid", session.id);
            data.addProperty("token", token);
        }
        reply(exchange, 200, answer);
    }

    /** The session of a signed call: known token and session id, expiry ahead, HMAC-SHA512 signature right. */
    private Session checkSession(HttpExchange exchange) {
        Session session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        String expiry = exchange.getRequestHeaders().getFirst("expiry");
        if (session == null || !session.id.equals(exchange.getRequestHeaders().getFirst("sessionid")) || expiry == null)
            return null;
        long expiresAt = Long.parseLong(expiry);
        if (expiresAt <= System.currentTimeMillis() / 1000)
            return null;
        String signed = String.valueOf(Long.parseLong(session.nonce) + expiresAt);
        return hmacSha512(session.checksum, signed).equals(exchange.getRequestHeaders().getFirst("checksum")) ? session : null;
    }

    private void groups(HttpExchange exchange, Session session, String user) throws IOException {
        if (!session.user.equals(user)) {
            reply(exchange, 403, answer(403, "not this session's user"));
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("groupid", group.id);
        info.addProperty("groupName", group.name);
        info.add("androidApps", gson.toJsonTree(group.apps));
        JsonObject data = new JsonObject();
        data.add("user", gson.toJsonTree(Collections.singletonList(info)));
        JsonObject answer = answer(200, "OK");
        answer.add("data", data);
        reply(exchange, 200, answer);
    }

    private void vpnConfig(HttpExchange exchange, Session session, String groupId) throws IOException {
        if (refuseVpnConfig) {
            reply(exchange, 500, answer(500, "no configuration"));
            return;
        }
        if (!group.id.equals(groupId)) {
            reply(exchange, 403, answer(403, "not the user's group"));
            return;
        }
        KeyPair keys = userKeys.computeIfAbsent(session.user, user -> new KeyPair());
        String address = userAddresses.computeIfAbsent(session.user,
                user -> "10.66.0." + (2 + userAddresses.size()) + "/32");
        String privateKey = keys.getPrivateKey().toBase64();
        String publicKey = serverKeys.getPublicKey().toBase64();
        if (encryptKeys) {
            com.macasaet.fernet.Key key = new com.macasaet.fernet.Key(deriveKey(session.nonce));
            privateKey = Token.generate(random, key, privateKey).serialise();
            publicKey = Token.generate(random, key, publicKey).serialise();
        }
        JsonObject data = new JsonObject();
        data.addProperty("address", address);
        data.addProperty("dns", "10.66.0.1");
        data.addProperty("allowedips", "0.0.0.0/0");
        data.addProperty("endpoint", "vpn.vodapay.zero:51820");
        data.addProperty("persistentkeepalive", "25");
        data.addProperty("privatekey", privateKey);
        data.addProperty("publickey", publicKey);
        JsonObject answer = answer(200, encryptKeys ? "OKE" : "OK");
        answer.add("data", data);
        reply(exchange, 200, answer);
    }

    /** The client's private key that the stand-in made for the user, base64. */
    public String privateKeyOf(String user) {
        return userKeys.get(user).getPrivateKey().toBase64();
    }

    public String serverPublicKey() {
        return serverKeys.getPublicKey().toBase64();
    }

    /** PBKDF2 (HMAC-SHA1, 100000 rounds, 256 bits) of the password, salted with the login's nonce. */
    public static byte[] deriveKey(String nonce) {
        try {
            PBEKeySpec spec = new PBEKeySpec(DERIVE_PASSWORD.toCharArray(), nonce.getBytes(StandardCharsets.UTF_8), 100000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacSha512(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private JsonObject body(HttpExchange exchange) {
        return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
