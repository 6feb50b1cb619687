package com.syvevan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's server, which can't be had (test source path, not part of the app).
 * A small HTTP server on the JDK's com.sun.net.httpserver that does the work in memory (see
 * {@link Routes}), seeded from the plain data file stubs/server/seed.json. It answers under the
 * base path /asg/, as EnvironmentConfig.getBaseUrl() does, so the app's Retrofit paths and raw
 * OkHttp URLs resolve against {@link #baseUrl()}. SMS codes are printed on its log.
 */
public class ReplacementServer {

    static final String BASE_PATH = "/asg/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static volatile ReplacementServer latest;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Routes routes;
    private final String baseUrl;

    private ReplacementServer(HttpServer http, ExecutorService pool, String baseUrl) throws IOException {
        this.http = http;
        this.pool = pool;
        this.baseUrl = baseUrl;
        this.routes = new Routes(baseUrl, readSeed());
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static synchronized ReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        final ReplacementServer server = new ReplacementServer(http, pool,
                "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH);
        http.createContext(BASE_PATH, server::serve);
        http.setExecutor(pool);
        http.start();
        latest = server;
        return server;
    }

    /** e.g. http://127.0.0.1:40123/asg/ – what the system property api.baseUrl takes. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code this server sent to the mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (routes) {
            return routes.smsCodes.get(mobile);
        }
    }

    /** The last SMS code that the most recently started server sent to the mobile, or null. */
    public static String lastSmsCode(String mobile) {
        return latest == null ? null : latest.smsCode(mobile);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Replacement server at " + server.baseUrl());
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** The seed: the system property server.seed, or stubs/server/seed.json found upwards from here or the classes. */
    private static String readSeed() throws IOException {
        String given = System.getProperty("server.seed");
        File seed = given != null ? new File(given) : findSeed(new File(".").getAbsoluteFile());
        if (seed == null) {
            try {
                seed = findSeed(new File(ReplacementServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            } catch (Exception e) {
                seed = null;
            }
        }
        if (seed == null) throw new IOException("stubs/server/seed.json not found");
        return new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
    }

    private static File findSeed(File dir) {
        for (; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) return f;
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request req = Request.read(ex);
            Object answer;
            synchronized (routes) {
                answer = routes.handle(req);
            }
            byte[] body;
            String type = "application/json;charset=utf-8";
            int code = 200;
            if (answer == null) {
                code = 404;
                body = "{\"status\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = req.path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            log(ex.getRequestMethod() + " " + req.path + " -> " + (answer instanceof byte[] ? body.length + " bytes"
                    : new String(body, StandardCharsets.UTF_8).replaceAll("^(.{160}).+$", "$1...")));
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** One request: its path under /asg/, the sessionId header, and its query, form and multipart fields. */
    static class Request {
        String path;
        String sessionId;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String key) {
            return fields.get(key);
        }

        boolean has(String key) {
            String v = fields.get(key);
            return v != null && !v.isEmpty();
        }

        int num(String key, int orElse) {
            try {
                return (int) Double.parseDouble(fields.get(key));
            } catch (Exception e) {
                return orElse;
            }
        }

        static Request read(HttpExchange ex) throws IOException {
            Request r = new Request();
            r.path = ex.getRequestURI().getPath().substring(BASE_PATH.length());
            r.sessionId = ex.getRequestHeaders().getFirst("sessionId");
            if (ex.getRequestURI().getRawQuery() != null) r.form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                r.multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0) {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void form(String text) throws IOException {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /** Parts with a file name go to files; Gson-written parts (application/json) are opened: a string to fields, an array of bytes to files. */
        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                String utf8 = new String(bytes, StandardCharsets.UTF_8);
                if (head.toLowerCase().contains("content-type: application/json")) {
                    JsonElement json = new JsonParser().parse(utf8);
                    if (json.isJsonArray()) {
                        JsonArray array = json.getAsJsonArray();
                        byte[] data = new byte[array.size()];
                        for (int i = 0; i < data.length; i++) data[i] = array.get(i).getAsByte();
                        files.put(name, data);
                    } else {
                        fields.put(name, json.isJsonPrimitive() ? json.getAsString() : json.toString());
                    }
                } else if (head.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    fields.put(name, utf8);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
