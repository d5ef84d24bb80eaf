/*
 * Stand-in for the app's server (the AiyingQiuServer API), which can't be had. It answers the
 * app's requests on 127.0.0.1 under /AiyingQiuServer/, in the reply envelope
 * {"code":200,"msg":"...","data":...}, computing each reply from the records in stubs/server/data
 * and from the request's fields. Users, tokens and whatever they change are kept while it runs.
 * Images, pages and uploads that it hands out are served by itself.
 *
 * Start it alone:  mvn -q test-compile exec:java -Dexec.classpathScope=test
 *                  -Dexec.mainClass=com.quamevo.aiwinball.server.StubServer [-Daiwinball.port=8080]
 */
package com.quamevo.aiwinball.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String ROOT = "/AiyingQiuServer/";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request's answer: its data, or a refusal thrown as Refusal. */
    public interface Route {
        Object handle(Request request) throws Refusal;
    }

    /** A file the server hands back on GET. */
    public static class Served {
        final String contentType;
        final byte[] body;

        public Served(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A GET path under ROOT: answers with a file, or null when there is none. */
    public interface FileSource {
        Served serve(String path);
    }

    /** Refuses a request: the app shows msg in a toast. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A POST's fields, from a form or from a multipart body (whose files are in files). */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            return fields.get(name);
        }

        public String get(String name, String fallback) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(fields.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, FileSource> files = new ConcurrentHashMap<>();
    /** Signed-in users by token, and users by phone. */
    private final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> usersByPhone = new ConcurrentHashMap<>();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext(ROOT, this::exchange);
        Images.register(this);
        AppRoutes.register(this);
        MatchRoutes.register(this);
        UserRoutes.register(this);
        InfoRoutes.register(this);
        DetailRoutes.register(this);
        http.start();
    }

    /** Starts on 127.0.0.1 at the given port (0 for a free one), reading stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("aiwinball.server.data", "stubs/server/data")));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("aiwinball.port", 8080));
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app takes as its server, e.g. http://127.0.0.1:8080/AiyingQiuServer/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    /** An absolute URL on this server for a path under ROOT. */
    public String url(String path) {
        return baseUrl() + path;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route that answers path now, so that a test can put it back. */
    public Route route(String path) {
        return routes.get(path);
    }

    /** Serves GET requests whose path under ROOT starts with prefix. */
    public void files(String prefix, FileSource source) {
        files.put(prefix, source);
    }

    /** A records file of stubs/server/data, parsed. */
    public JsonElement data(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }

    /** A file of stubs/server/data as it is, or null when there is none. */
    public byte[] file(String name) {
        try {
            return Files.readAllBytes(new File(dataDir, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** The date offset days from today, as yyyy-MM-dd; match records give their day this way. */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Signs in the user with this phone, making the user on first sign-in, and gives them a new
     * token. The user record is what userball/* answer with.
     */
    public synchronized JsonObject signIn(String phone) {
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("nickname", "");
            user.addProperty("gender", "2");
            user.addProperty("avatar_url", "");
            usersByPhone.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        usersByToken.put(token, user);
        return user;
    }

    /** The user signed in with this token, or null. */
    public JsonObject user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public void signOut(String token) {
        if (token != null) {
            usersByToken.remove(token);
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(ROOT.length());
            if ("GET".equals(exchange.getRequestMethod())) {
                for (Map.Entry<String, FileSource> entry : files.entrySet()) {
                    if (path.startsWith(entry.getKey())) {
                        Served served = entry.getValue().serve(path.substring(entry.getKey().length()));
                        if (served != null) {
                            send(exchange, 200, served.contentType, served.body);
                            return;
                        }
                    }
                }
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            JsonObject envelope = new JsonObject();
            if (route == null) {
                envelope.addProperty("code", 404);
                envelope.addProperty("msg", "接口不存在");
            } else {
                try {
                    Object data = route.handle(parse(exchange));
                    envelope.addProperty("code", 200);
                    envelope.addProperty("msg", "成功");
                    envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                } catch (Refusal refusal) {
                    envelope.addProperty("code", refusal.code);
                    envelope.addProperty("msg", refusal.getMessage());
                }
            }
            send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type, request);
        } else {
            String form = new String(body, StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                request.fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return request;
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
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
