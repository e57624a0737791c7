package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the speed-test file server, on port 443 of this machine over HTTPS, with the
 * certificate in stubs/data/tls/server.p12 (for files.example and www.google.com), which the runs
 * here trust through -Djavax.net.ssl.trustStore. GET /speedtest/sample.zip sends the sample file,
 * SAMPLE_SIZE bytes; a POST there takes an upload, reads it all and answers how many bytes came.
 */
final class FileServer {
    static final int SAMPLE_SIZE = 8 * 1024 * 1024;
    private static final Path TLS = Paths.get(System.getProperty("stubs.dir", "stubs"), "data", "tls", "server.p12");

    private FileServer() {
    }

    static HttpsServer start() throws Exception {
        char[] password = "stand-in".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(TLS)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/speedtest/sample.zip", FileServer::sample);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void sample(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            long received = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = exchange.getRequestBody()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    received += read;
                }
            }
            StubServers.send(exchange, 200, ("received " + received).getBytes());
            return;
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(SAMPLE_SIZE));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, SAMPLE_SIZE);
        byte[] chunk = new byte[64 * 1024];
        for (int i = 0; i < chunk.length; i++) {
            chunk[i] = (byte) (i * 31 + 7);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < SAMPLE_SIZE; sent += chunk.length) {
                out.write(chunk, 0, Math.min(chunk.length, SAMPLE_SIZE - sent));
            }
        }
    }
}
