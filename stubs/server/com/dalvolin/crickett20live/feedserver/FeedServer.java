// Stand-in for the app's feed server, which is not served here. JDK only, run in-process by the
// tests and the start command. Clients reach it through the JVM proxy settings
// (http.proxyHost = host(), http.proxyPort = port()), so any host name works: a GET or POST is
// answered with the file of the data folder named by the last segment of the request path.
package com.dalvolin.crickett20live.feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedServer {
    /** Largest gap between a request's "ts" and the server clock that passes the time check. */
    public static final long TOLERANCE_MS = 5 * 60 * 1000L;

    private final HttpServer server;
    private final Path dataDir;
    private final Map<String, byte[]> replaced = new ConcurrentHashMap<>();
    private volatile long clockOffset;

    private FeedServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Serves dataDir on a free loopback port. */
    public static FeedServer start(Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        FeedServer feed = new FeedServer(http, dataDir);
        http.createContext("/", feed::handle);
        http.start();
        return feed;
    }

    public String host() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the server clock to the real clock plus offsetMs. */
    public void shiftClock(long offsetMs) {
        clockOffset = offsetMs;
    }

    public long currentTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Answers name with body instead of the data folder's file (e.g. another config). */
    public void replace(String name, String body) {
        replaced.put(name, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Drops the replacements and the clock shift. */
    public void restore() {
        replaced.clear();
        clockOffset = 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            exchange.getRequestBody().readAllBytes();
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
            }
            long now = currentTime();
            String ts = query.get("ts");
            if (ts != null && !"1".equals(query.get("synced")) && !withinTolerance(ts, now)) {
                // Off the clock and not yet synced: an empty answer that tells the server time.
                exchange.getResponseHeaders().set("Server-CurTimestamp", Long.toString(now));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            byte[] body = replaced.get(name);
            Path file = dataDir.resolve(name);
            if (body == null && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static boolean withinTolerance(String ts, long now) {
        try {
            return Math.abs(Long.parseLong(ts) - now) <= TOLERANCE_MS;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
