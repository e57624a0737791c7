package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-ins for the servers that the app calls, run on this machine: one HTTP server on port 80
 * that serves, by the request's Host, the files under stubs/data/www/HOST/, and at
 * hotspots.example/graphql the hotspot API (see {@link HotspotApi}); and the HTTPS file server of
 * the speed test on port 443 (see {@link FileServer}). The JVM setting
 * -Djdk.net.hosts.file=stubs/hosts points the app's host names here. A test may replace a file's
 * content for the run with {@link #put}.
 */
public final class StubServers {
    private static HttpServer http;
    private static HttpServer https;
    private static final Map<String, byte[]> overrides = new ConcurrentHashMap<>();
    private static final Path WWW = Paths.get(System.getProperty("stubs.dir", "stubs"), "data", "www");

    private StubServers() {
    }

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        http.createContext("/", StubServers::serveFile);
        http.createContext("/graphql", HotspotApi::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        try {
            https = FileServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("the HTTPS file server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        overrides.clear();
    }

    /** Serves this content at host/path until stop(); null serves the file again. */
    public static void put(String host, String path, String content) {
        if (content == null) {
            overrides.remove(host + path);
        } else {
            overrides.put(host + path, content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body = overrides.get(host + path);
        Path file = WWW.resolve(host).resolve(path.substring(1)).normalize();
        if (body == null && file.startsWith(WWW.resolve(host)) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        if (body == null) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, body);
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
