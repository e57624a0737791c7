package tasks;

import okhttp3.Request;
import speedcheck.SpeedTest;
import okhttp3.Response;

/**
 * Opens the connection to the speed-test server while the screen shows, so that DNS and the TLS
 * handshake are not counted in the first measured download.
 */
public class DownloadTask extends Thread {
    static final String SAMPLE_URL = "https://files.example/speedtest/sample.zip";

    @Override
    public void run() {
        try (Response response = SpeedTest.CLIENT.newCall(new Request.Builder().url(SAMPLE_URL).head().build()).execute()) {
            response.code();
        } catch (Exception e) {
            // The test itself reports an unreachable server.
        }
    }
}
