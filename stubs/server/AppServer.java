package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrafen.kcrypt.KCryptor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the app's own server, which is not published: a small HTTP server on this machine
 * that the app reaches when its settings point at it ("kge.server" for ApiUrls.baseUrl and, with no
 * stored list, for ServerUrlInfo's services; else the stored service list). It is a store: a call
 * whose path's last segment starts with a writing verb as a word of its own (add, save, update, set,
 * send, submit, upload, bind, create, report; "save_x", "SaveX" or "save", not "settings") stores
 * the JSON object it sends (a JSON body, JSON in the app's cipher KCryptor, or a form and the
 * query's parameters as strings) under the call's subject: the path without the verb and without
 * '/', '_' and '-', in lower case ("SaveSongList" and "get_song_list" share "songlist"). Several
 * writes to one subject are joined: array members are concatenated, other members take the last
 * value. Every call, reading (get, load, list, query, fetch, check, or any other) or writing, is
 * answered in the form the app's replies read (BaseResponse2): {"o": "0", and the members
 * stored under its subject at the top level, "np" among them when stored}, with no "m" (BaseResponse2
 * reads a missing message as "", and the profile reply, UserProfile, reads "m" as a number); where something is
 * stored and it holds no "status" of its own, also "status": "success" and "reason": "" (the form
 * of BaseResponse's replies, which read the stored "data" or their own members). Nothing else of
 * the real server is rebuilt: no reply is written for a particular call. The calls whose replies
 * the app reads only in its cipher (EncryptionMode.ENCRYPTED: the room's gift list, gifts given,
 * free gift counts, lucky bubbles, combo gifts, the gift achievement) are answered in KCryptor's
 * form; the others in plain JSON, which the app's other readers take (AUTO accepts both).
 *
 * A body that is neither a JSON object nor a form (a file: a lyric, a recording; or a text with no
 * '=', such as the bare code "0" that some calls read) is stored as it is under the subject, and the
 * other calls of the subject ("save_r9.lrc" stores what "r9.lrc" downloads, "save_shield_user" what
 * "shield_user" answers) are answered with its bytes. Between hold() and release() those file
 * answers wait (up to a minute), as a slow download does; the other calls are answered meanwhile.
 *
 * Start it with {@code java -cp target/classes:... server.AppServer [port]} (8080 by default).
 */
public final class AppServer {
    private static final String[] WRITING = {"add", "save", "update", "set", "send", "submit", "upload", "bind", "create", "report"};
    private static final String[] READING = {"get", "load", "list", "query", "fetch", "check"};
    /** The calls whose replies the app reads only in its cipher (EncryptionMode.ENCRYPTED). */
    private static final List<String> CIPHERED = Arrays.asList("/gift/list", "/give_gift", "/free_gift_count",
            "/getluckpaopaoreward", "/sendluckpaopaoreward", "/sendusercombgift2", "/getgiftachievementinfo");

    private final Map<String, JsonObject> stored = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;
    private volatile CountDownLatch held = new CountDownLatch(0);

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
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        release();
        http.stop(0);
    }

    /** From now on the files' downloads wait for release(): what the app shows while it downloads stays. */
    public void hold() {
        held = new CountDownLatch(1);
    }

    /** Answers the files' downloads that wait, and those after. */
    public void release() {
        held.countDown();
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject sent = new JsonObject();
        readForm(exchange.getRequestURI().getRawQuery(), sent);
        byte[] data = exchange.getRequestBody().readAllBytes();
        boolean file = !readBody(data, sent);
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String verb = prefix(name, WRITING);
        boolean writing = verb != null;
        if (!writing) {
            verb = prefix(name, READING);
        }
        String subject = (path.substring(0, path.lastIndexOf('/') + 1) + name.substring(verb == null ? 0 : verb.length()))
                .replaceAll("[/_\\-]", "").toLowerCase(Locale.ROOT);
        if (writing && file) {
            files.put(subject, data);
        } else if (files.containsKey(subject)) {
            try {
                held.await(1, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            send(exchange, "application/octet-stream", files.get(subject));
            return;
        }
        JsonObject rows = writing && !file ? stored.merge(subject, sent, AppServer::join) : stored.get(subject);

        JsonObject reply = new JsonObject();
        reply.addProperty("o", "0");
        if (rows != null) {
            if (!rows.has("status")) {
                reply.addProperty("status", "success");
                reply.addProperty("reason", "");
            }
            for (Map.Entry<String, JsonElement> member : rows.entrySet()) {
                reply.add(member.getKey(), member.getValue());
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        if (CIPHERED.contains(path.toLowerCase(Locale.ROOT))) {
            body = KCryptor.encrypt(body);
        }
        send(exchange, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** What was stored with what is sent now: arrays concatenated, other members the last value. */
    private static JsonObject join(JsonObject before, JsonObject now) {
        JsonObject joined = before.deepCopy();
        for (Map.Entry<String, JsonElement> member : now.entrySet()) {
            JsonElement old = joined.get(member.getKey());
            if (old != null && old.isJsonArray() && member.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(member.getValue().getAsJsonArray());
            } else {
                joined.add(member.getKey(), member.getValue());
            }
        }
        return joined;
    }

    private static String prefix(String name, String[] verbs) {
        for (String verb : verbs) {
            // the verb is a word of its own: the name's end, a separator or a capital follows it
            if (name.regionMatches(true, 0, verb, 0, verb.length())
                    && (name.length() == verb.length() || !Character.isLowerCase(name.charAt(verb.length())))) {
                return verb;
            }
        }
        return null;
    }

    /** Reads a JSON object or a form into sent; false when the body is neither (a file). */
    private static boolean readBody(byte[] data, JsonObject sent) {
        if (KCryptor.isEncrypted(data)) {
            data = KCryptor.decrypt(data);
        }
        String text = new String(data, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonElement json;
            try {
                json = JsonParser.parseString(text);
            } catch (JsonParseException e) {
                return false;
            }
            for (Map.Entry<String, JsonElement> member : json.getAsJsonObject().entrySet()) {
                sent.add(member.getKey(), member.getValue());
            }
        } else if (text.isEmpty() || text.matches("[!-~]*=[!-~]*")) { // a form is URL-encoded: printable, no spaces, key=value
            readForm(text, sent);
        } else {
            return false;
        }
        return true;
    }

    private static void readForm(String form, JsonObject sent) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            sent.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
