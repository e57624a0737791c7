/*
 * Checks the speed-test screen end to end, along with the helpers behind its figures. One test
 * starts StubServers, reaches SpeedtestActivity from the home screen on WiFi, and runs a
 * measurement twice. It also checks that a tap straight after the first run changes nothing. The
 * other tests pin formatSpeed's unit steps, speedToGaugePosition's bands and SpeedSample.rate's
 * arithmetic. The @After method stops the servers after every test, so each test starts without
 * them.
 */
package com.torteren.wifimapspeedinternet.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torteren.wifimapspeedinternet.Device;
import com.torteren.wifimapspeedinternet.FirstActivity;
import com.torteren.wifimapspeedinternet.Journey;
import com.torteren.wifimapspeedinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import speedcheck.SpeedSample;
import standin.StubServers;
import start.ScreenWalker;

/** The speed test measures a real transfer on this machine, twice; plus its figures' rules. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    /**
     * Reads the current text of the view with this id; a view that is not a TextView makes the
     * cast throw ClassCastException.
     */
    private static String text(SpeedtestActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper without moving its clock until the start button and a ping show. */
    private static void waitUntilFinished(SpeedtestActivity screen) {
        // The deadline is wall-clock time because the transfer takes real time rather than looper
        // time. On timeout the loop just ends, and assertMeasured then fails instead of the test
        // hanging.
        long end = System.currentTimeMillis() + 20_000;
        // Keeps waiting while either the start button is hidden or ping still reads "00", so both
        // must change before the wait ends.
        while ((screen.findViewById(R.id.startButton).getVisibility() != View.VISIBLE || text(screen, R.id.pingTextView).equals("00"))
                && System.currentTimeMillis() < end) {
            // idle() runs only tasks already due and does not advance the looper clock, so delayed
            // UI steps wait for real time.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the caller's assertions then decide the
                // outcome.
                return;
            }
        }
        // One last idle lets results posted just before the loop ended reach the views.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void assertMeasured(SpeedtestActivity screen) {
        assertNotEquals("00", text(screen, R.id.pingTextView));
        // parseInt also fails the test if the ping text is not a plain integer.
        assertTrue(Integer.parseInt(text(screen, R.id.pingTextView)) > 0);
        assertNotEquals("00", text(screen, R.id.downloadTextView));
        assertNotEquals("00", text(screen, R.id.tvTitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.startButton).getVisibility());
        assertEquals("Begin again", text(screen, R.id.startBtnTxt));
    }

    @Test
    public void testShowsPingDownloadAndUploadTwiceAndIgnoresAQuickSecondTap() {
        StubServers.start();
        Device.onWifi();
        FirstActivity home = Journey.toHome();
        Journey.tap(home.findViewById(R.id.speed_test));
        SpeedtestActivity screen = Journey.follow(SpeedtestActivity.class);
        assertEquals("Begin test", text(screen, R.id.startBtnTxt));

        screen.findViewById(R.id.startButton).performClick();
        waitUntilFinished(screen);
        assertMeasured(screen);
        String firstDownload = text(screen, R.id.downloadTextView);
        // A tap right after a finished run must not start a new one, so the download figure stays
        // as it was.
        screen.findViewById(R.id.startButton).performClick();
        assertEquals(firstDownload, text(screen, R.id.downloadTextView));

        // After a second of settling, the button takes taps again, and a new run resets the title
        // figure to "00" at once.
        ScreenWalker.settle(1000);
        screen.findViewById(R.id.startButton).performClick();
        assertEquals("00", text(screen, R.id.tvTitle));
        waitUntilFinished(screen);
        assertMeasured(screen);
    }

    @Test
    public void speedsAreFormattedByTheirSize() {
        // Below 1024 the value keeps two decimals and gets no unit. Each factor of 1024 moves up
        // one unit, e.g. 1536 / 1024 = 1.50 kb/s.
        assertEquals("512.00", SpeedtestActivity.formatSpeed(512));
        assertEquals("1.50 kb/s", SpeedtestActivity.formatSpeed(1536));
        assertEquals("2.00 mb/s", SpeedtestActivity.formatSpeed(2 * 1024 * 1024));
        assertEquals("3.00 gb/s", SpeedtestActivity.formatSpeed(3.0 * 1024 * 1024 * 1024));
    }

    @Test
    public void gaugePositionGrowsInBands() {
        SpeedtestActivity screen = new SpeedtestActivity();
        // Each speed band maps to its own gauge position, and a speed above 100 falls outside
        // every band and yields 0.
        assertEquals(15, screen.speedToGaugePosition(0.5));
        assertEquals(60, screen.speedToGaugePosition(5));
        assertEquals(120, screen.speedToGaugePosition(20));
        assertEquals(165, screen.speedToGaugePosition(40));
        assertEquals(240, screen.speedToGaugePosition(100));
        assertEquals(0, screen.speedToGaugePosition(101));
    }

    @Test
    public void rateIsBitsPerSecondFromBytesAndTime() {
        // The rate is bytes × 8 divided by seconds, with time given in nanoseconds. For example,
        // 1,000 bytes in 0.5 s is 8,000 bits / 0.5 = 16,000.
        assertEquals(new BigDecimal(8_000_000), SpeedSample.rate(1_000_000, 1_000_000_000L));
        assertEquals(new BigDecimal(16_000), SpeedSample.rate(1_000, 500_000_000L));
        // Zero elapsed time yields zero rather than a division error.
        assertEquals(BigDecimal.ZERO, SpeedSample.rate(1_000, 0));
    }
}
