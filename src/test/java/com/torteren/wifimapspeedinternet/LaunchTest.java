/*
 * Follows the manifest's launcher intent into SplashActivity, through the consent dialog, to
 * LanguageScreen. One test serves an ad config text and checks that its values land in AdConfig
 * and in preferences. Another runs with no config server and declines consent. The last checks
 * that two seconds of main-looper time run quickly.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StubServers;
import start.ScreenWalker;

import app.ads.AdConfig;
import v1.AdRequestFactory;

/** From the launcher, through the splash and the consent question, to the language screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Path under which the config text is put for the splash to fetch.
     */
    private static final String CONFIG_PATH = "/com.torteren.wifimapspeedinternetV22.txt";

    @After
    public void stopServers() {
        StubServers.stop();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Asserts that the launcher entry is the splash, so the test starts where a user does.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherShowsSplashAsksConsentAndOpensLanguageScreen() throws Exception {
        StubServers.start();
        // Entries are key$value pairs split by #. For example, native_bg_color$112233 is expected
        // back as "#112233", with a leading # added, in both AdConfig and the preferences.
        StubServers.put("config.example", CONFIG_PATH, "appOpen$app-open-unit#native_bg_color$112233#pubId$pub-1");
        Activity splash = launch();
        assertTrue(ScreenWalker.texts(splash.getWindow().getDecorView()).contains("WiFi Map & Speed Test"));
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        ScreenWalker.settle(6000);
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Nothing is started while the consent dialog waits for an answer.
        assertEquals(null, nextScreen());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenWalker.settle(1000);

        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(LanguageScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("app-open-unit", AdConfig.appOpen);
        assertEquals("#112233", AdConfig.nativeBgColor);
        assertEquals("pub-1", AdConfig.pubId);
        assertEquals("#112233", splash.getSharedPreferences(splash.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("native_bg_color", null));
        // Answering consent sets isDone in the consentpreff preferences.
        assertTrue(splash.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));
        // After a positive answer the ad request carries no network extras. Compare the declined
        // case below, where npa is "1".
        assertTrue(AdRequestFactory.buildAdRequest(splash).getNetworkExtras().isEmpty());
    }

    @Test
    public void withoutConfigServerTheAppStillReachesLanguageScreen() {
        // StubServers is not started here, so the config fetch has nothing to reach and the path
        // must still go on.
        Activity splash = launch();
        ScreenWalker.settle(6000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ScreenWalker.settle(1000);
        assertEquals(LanguageScreen.class.getName(), nextScreen().getComponent().getClassName());
        // Declining consent puts npa set to "1" into the ad request's network extras.
        assertEquals("1", AdRequestFactory.buildAdRequest(splash).getNetworkExtras().getString("npa"));
    }

    @Test
    public void theConfigCheckLeavesTheScreenResponsive() {
        launch();
        // Measures wall-clock time around idleFor. Here 2100 ms of looper time must run in under
        // 2400 ms of real time, so nothing scheduled on the main thread may block for long.
        long start = System.nanoTime();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertTrue((System.nanoTime() - start) / 1_000_000 < 2400);
    }
}
