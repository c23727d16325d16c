package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrafen.kcrypt.KCryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's own server, which is not published: a small HTTP server on this machine
 * that the app reaches when the setting "kge.server" (ApiUrls.baseUrl) points at it. It answers
 * every call in the app's reply form ({"status": "success", "reason": "", "data": ...}). A call
 * whose name starts with a writing verb (add, save, update, set, send, submit, upload, bind,
 * create, report) stores its parameters under the call's subject (the name without the verb) and
 * gives them back as its data; a reading call (get, load, list, query, or any other) gives the
 * rows stored under its subject, and no data while none is stored. Bodies may come in the
 * app's cipher (KCryptor), as JSON or as a form. Nothing else of the real server is rebuilt.
 *
 * Start it with {@code java -cp target/classes:... server.AppServer [port]} (8080 by default).
 */
public final class AppServer {
    private static final String[] WRITING = {"add", "save", "update", "set", "send", "submit", "upload", "bind", "create", "report"};
    private static final String[] READING = {"get", "load", "list", "query", "fetch", "check"};

    private final Map<String, List<Map<String, String>>> rows = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer server = new AppServer();
        server.start(port);
        System.out.println("app server stand-in on " + server.baseUrl());
    }

    /** Starts on the port (0 takes a free one) of this machine's loopback address. */
    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::answer);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        readBody(exchange.getRequestBody(), params);
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);

        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("reason", "");
        String verb = prefix(name, WRITING);
        if (verb != null) {
            String subject = subject(name, verb);
            rows.computeIfAbsent(subject, k -> new ArrayList<>()).add(params);
            reply.add("data", gson.toJsonTree(params));
        } else {
            List<Map<String, String>> stored = rows.get(subject(name, prefix(name, READING)));
            if (stored != null && !stored.isEmpty()) {
                reply.add("data", gson.toJsonTree(stored));
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String prefix(String name, String[] verbs) {
        for (String verb : verbs) {
            if (name.startsWith(verb)) {
                return verb;
            }
        }
        return null;
    }

    /** The call's subject: its name without the verb and the separators after it. */
    private static String subject(String name, String verb) {
        String rest = verb == null ? name : name.substring(verb.length());
        return rest.replaceFirst("^[_\\-]+", "");
    }

    private static void readBody(InputStream in, Map<String, String> params) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();
        if (KCryptor.isEncrypted(data)) {
            data = KCryptor.decrypt(data);
        }
        String text = new String(data, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            readForm(text, params);
        }
    }

    private static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
