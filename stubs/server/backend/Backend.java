/*
 * Stand-in for the servers the app names that can't be had here: its own backend (app.example:
 * api.php, action.php), the codes catalog (api.codes-app.example: api.php, qr.php) and Facebook's
 * Graph "me" answer (graph.facebook.com, a sign-in service, answered plainly). One HTTPS server on
 * 127.0.0.1:443 that tells the hosts apart by the Host header; the test JVM reaches it through its
 * hosts file (stubs/hosts) and trusts its self-signed certificate (tools/android-build.sh).
 * Users, linked profiles and scans live in memory; the catalog comes from codes.json beside this
 * file. Values are read from the query and from a form body alike; every refusal is a 200 with an
 * error text, as the app's callers expect.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final int PORT = 443;
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private static class User {
        String id, email, password, phone, name;
        final Map<String, String> profiles = new TreeMap<>();
    }

    private final Map<String, User> users = new HashMap<>();
    private final JsonArray codes;
    private int nextUserId = 100;
    private int nextScanId = 1;

    Backend(JsonArray codes) {
        this.codes = codes;
    }

    /** args: the PKCS12 key store with the server's certificate, its password, the catalog file. */
    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        JsonArray codes;
        try (Reader reader = new FileReader(args[2], StandardCharsets.UTF_8)) {
            codes = gson.fromJson(reader, JsonArray.class);
        }
        Backend backend = new Backend(codes);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.start();
    }

    /**
     * Starts the stand-in in a child JVM on the test class path, unless it already listens, and
     * waits until it does. The child ends with the JVM that started it.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (listening()) {
            return;
        }
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), Backend.class.getName(),
                System.getProperty("backend.keystore"), System.getProperty("backend.password"),
                "stubs/server/backend/codes.json").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 300 && !listening(); i++) {
            if (!process.isAlive()) {
                throw new IllegalStateException("the backend stand-in exited with " + process.exitValue());
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            String action = p.get("action");
            if (host.equals("api.codes-app.example") && path.equals("/qr.php")) {
                sendPng(exchange, qr(p.get("id")));
            } else if (host.equals("api.codes-app.example") && path.equals("/api.php")) {
                sendJson(exchange, "getPostsList".equals(action) ? postsList()
                        : "getPostView".equals(action) ? postView(p.get("idPost")) : refuse("Неизвестное действие"));
            } else if (host.equals("graph.facebook.com")) {
                sendJson(exchange, path.endsWith("/me") ? graphMe() : new JsonObject());
            } else if (host.equals("app.example") && path.equals("/banner.png")) {
                sendPng(exchange, banner());
            } else if (host.equals("app.example") && path.equals("/action.php") && "banner".equals(action)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("link", "https://scanapp.example/promo");
                answer.addProperty("url", "https://app.example/banner.png");
                sendJson(exchange, answer);
            } else if (host.equals("app.example") && path.equals("/api.php")) {
                sendJson(exchange, api(action, p));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(String action, Map<String, String> p) {
        if ("reg".equals(action)) {
            return register(p);
        }
        User user = users.get(String.valueOf(p.get("email")));
        if (user == null || !user.password.equals(p.get("password"))) {
            return refuse("Неверный email или пароль");
        }
        if (action == null) {
            return p.containsKey("message") ? scan(p.get("message")) : login(user);
        }
        String system = p.get("system");
        switch (action) {
            case "setSocialData":
                if (isEmpty(system) || isEmpty(p.get("profile_id"))) {
                    return refuse("Не указана соцсеть");
                }
                user.profiles.put(system, p.get("profile_id"));
                return ok(new JsonObject());
            case "rmSocialData":
                if (isEmpty(system)) {
                    return refuse("Не указана соцсеть");
                }
                user.profiles.remove(system);
                return ok(new JsonObject());
            case "getUserData":
                JsonObject params = new JsonObject();
                params.addProperty("id", user.id);
                params.addProperty("email", user.email);
                params.addProperty("phone", user.phone);
                params.addProperty("name", user.name);
                return ok(params);
            default:
                return refuse("Неизвестное действие");
        }
    }

    private JsonObject register(Map<String, String> p) {
        String email = p.get("email");
        if (isEmpty(email) || isEmpty(p.get("pwd"))) {
            return refuse("Укажите email и пароль");
        }
        if (users.containsKey(email)) {
            return refuse("Пользователь с таким email уже зарегистрирован");
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.email = email;
        user.password = p.get("pwd");
        user.phone = p.get("phone");
        user.name = p.get("name");
        users.put(email, user);
        JsonObject params = new JsonObject();
        params.addProperty("id", user.id);
        return ok(params);
    }

    private JsonObject login(User user) {
        JsonObject params = new JsonObject();
        params.addProperty("id", user.id);
        params.addProperty("email", user.email);
        JsonObject profiles = new JsonObject();
        for (Map.Entry<String, String> profile : user.profiles.entrySet()) {
            JsonObject one = new JsonObject();
            one.addProperty("profile_id", profile.getValue());
            profiles.add(profile.getKey(), one);
        }
        params.add("profiles", profiles);
        return ok(params);
    }

    private JsonObject scan(String message) {
        JsonObject code = findCode("giftQR", message);
        if (code == null) {
            return refuse("Код не найден");
        }
        JsonObject params = new JsonObject();
        params.addProperty("id", String.valueOf(nextScanId++));
        params.add("discount_now", code.get("discount_now"));
        params.add("discount_next", code.get("discount_next"));
        return ok(params);
    }

    private JsonObject postsList() {
        JsonArray rows = new JsonArray();
        for (JsonElement element : codes) {
            JsonObject code = element.getAsJsonObject(), row = new JsonObject();
            for (String field : new String[] {"id", "user_id", "title", "picture"}) {
                row.add(field, code.get(field));
            }
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", String.valueOf(rows.size()));
        answer.add("result", rows);
        return answer;
    }

    private JsonObject postView(String id) {
        JsonObject code = findCode("id", id);
        if (code == null) {
            return refuse("Код не найден");
        }
        JsonObject answer = new JsonObject();
        for (String field : new String[] {"title", "giftQR", "name_shop", "citi_user", "time_end", "text"}) {
            answer.add(field, code.get(field));
        }
        return answer;
    }

    private JsonObject findCode(String field, String value) {
        for (JsonElement element : codes) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Answers with one fixed user whatever access token or fields the request carries. The Graph
     * API, by contrast, refuses a missing or invalid token and returns only the fields asked for.
     */
    private static JsonObject graphMe() {
        JsonObject me = new JsonObject();
        me.addProperty("id", "1");
        me.addProperty("first_name", "Facebook");
        me.addProperty("last_name", "User");
        return me;
    }

    private static BufferedImage qr(String text) throws Exception {
        return MatrixToImageWriter.toBufferedImage(
                new QRCodeWriter().encode(String.valueOf(text), BarcodeFormat.QR_CODE, 300, 300));
    }

    private static BufferedImage banner() {
        BufferedImage image = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E88E5));
        graphics.fillRect(0, 0, 320, 100);
        graphics.dispose();
        return image;
    }

    private static JsonObject ok(JsonObject params) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "");
        answer.add("params", params);
        return answer;
    }

    private static JsonObject refuse(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        return answer;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String pairs, Map<String, String> into) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendPng(HttpExchange exchange, BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
