package speedcheck;

import java.math.BigDecimal;

/**
 * One report of a speed test: the rates so far, in bits per second, and the test's progress from
 * 0 to 100.
 */
public class SpeedSample {
    private final BigDecimal downloadRate;
    private final BigDecimal uploadRate;
    private final int progress;

    public SpeedSample(BigDecimal downloadRate, BigDecimal uploadRate, int progress) {
        this.downloadRate = downloadRate;
        this.uploadRate = uploadRate;
        this.progress = progress;
    }

    public BigDecimal getDownloadRate() {
        return downloadRate;
    }

    public BigDecimal getUploadRate() {
        return uploadRate;
    }

    public int getProgress() {
        return progress;
    }

    /** Bits per second for a number of bytes moved in a number of nanoseconds. */
    public static BigDecimal rate(long bytes, long nanos) {
        if (nanos <= 0) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(bytes * 8L).multiply(BigDecimal.valueOf(1_000_000_000L))
                .divide(BigDecimal.valueOf(nanos), 0, java.math.RoundingMode.HALF_UP);
    }
}
