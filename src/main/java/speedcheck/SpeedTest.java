/*
 * start runs the test on its own thread. run downloads the URL in chunks for the given number of
 * rounds and then passes the total byte count to upload. upload POSTs that many bytes and measures
 * rate and progress inside the request body's writeTo. Any IOException ends the test early, but a
 * final sample at 100 is always posted.
 */
package speedcheck;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Measures the connection: downloads the file at the URL the given number of times, then sends
 * as many bytes back to it in a POST. The listener hears the rate after every chunk moved, from
 * the bytes and time actually measured: onDownload and onUpload on the worker thread, onProgress
 * on the main thread. Progress runs to 100 over both phases, download first.
 */
public class SpeedTest {
    public interface Listener {
        void onDownload(int percent, SpeedSample sample);

        void onUpload(int percent, SpeedSample sample);

        void onProgress(int percent, SpeedSample sample);
    }

    /** Shared with DownloadTask, which opens the connection ahead of a test. */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Each read and each write moves up to 16 KiB, and every chunk produces one listener update.
     */
    private static final int CHUNK = 16 * 1024;
    private Listener listener;
    private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());

    public SpeedTest(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(String url, int rounds) {
        // A rounds value of zero or below still runs one download.
        new Thread(() -> run(url, Math.max(1, rounds)), "speed-test").start();
    }

    private void run(String url, int rounds) {
        BigDecimal downloadRate = BigDecimal.ZERO;
        BigDecimal uploadRate = BigDecimal.ZERO;
        long downloaded = 0;
        try {
            // One start time covers every round, so the download rate averages all bytes over the
            // whole phase, request setup included.
            long started = System.nanoTime();
            for (int round = 0; round < rounds; round++) {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and download percent
                    // then stays at 0.
                    long length = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[CHUNK];
                    long roundBytes = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        downloaded += read;
                        roundBytes += read;
                        downloadRate = SpeedSample.rate(downloaded, System.nanoTime() - started);
                        // Percent spreads the rounds evenly. For example, with 2 rounds, half way
                        // through the second gives (100 + 50) / 2 = 75, which becomes 37 in
                        // overall progress.
                        int percent = length > 0 ? (int) ((round * 100L + roundBytes * 100L / length) / rounds) : 0;
                        SpeedSample sample = new SpeedSample(downloadRate, uploadRate, percent / 2);
                        listener.onDownload(percent, sample);
                        progress(percent / 2, sample);
                    }
                }
            }
            // The upload sends exactly as many bytes as were downloaded. After a zero-byte
            // download, no body bytes are written and the upload rate stays zero.
            uploadRate = upload(url, downloaded, downloadRate);
        } catch (IOException e) {
            // The figures measured so far stand; the test ends here.
        }
        // Posted after success or an early failure alike, so the main thread always sees 100 last.
        progress(100, new SpeedSample(downloadRate, uploadRate, 100));
    }

    private void progress(int percent, SpeedSample sample) {
        main.post(() -> listener.onProgress(percent, sample));
    }

    private BigDecimal upload(String url, long total, BigDecimal downloadRate) throws IOException {
        // A one-element array lets writeTo, an inner class method, hand its latest rate back to
        // upload.
        final BigDecimal[] rate = {BigDecimal.ZERO};
        final long started = System.nanoTime();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Giving the exact length lets OkHttp send a fixed-length body and not a chunked
                // one.
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] chunk = new byte[CHUNK];
                long sent = 0;
                while (sent < total) {
                    int size = (int) Math.min(CHUNK, total - sent);
                    sink.write(chunk, 0, size);
                    // Flushing each chunk makes the timing follow bytes actually written to the
                    // socket, not bytes sitting in a buffer.
                    sink.flush();
                    sent += size;
                    rate[0] = SpeedSample.rate(sent, System.nanoTime() - started);
                    // For example, 40960 of 81920 bytes sent gives 50, so overall progress is 75.
                    int percent = (int) (sent * 100 / total);
                    SpeedSample sample = new SpeedSample(downloadRate, rate[0], 50 + percent / 2);
                    listener.onUpload(percent, sample);
                    // Upload progress stops at 99 so that only run's final post reaches 100.
                    progress(Math.min(99, 50 + percent / 2), sample);
                }
            }
        };
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        }
        return rate[0];
    }
}
