/*
 * Tests AdConfigLoader against a stubbed HTTP server. Each test serves a config body at one URL or
 * leaves it out, then runs a loader whose callback appends "ad flow started" and "done" to calls.
 * It then checks the static AdConfig fields, the values cached in preferences named after
 * app_name, and the order of those calls. AdConfig fields are static and outlive a test, so the
 * colour test puts back the one it changes.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.torteren.wifimapspeedinternet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StubServers;
import start.ScreenWalker;

/** The ad config rules: "key$value#..." parsing, the prefs cache and the offline and error paths. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    private static final String URL = "http://config.example/test.txt";
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit().putBoolean("isDone", true).commit();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private void load() {
        new AdConfigLoader(activity, URL, new AdConfigLoader.AdLoadCallback() {
            // Records whether onDone ran on the main looper, so a call from a background thread
            // shows up as a different entry.
            @Override public void onDone() { calls.add(Looper.myLooper() == Looper.getMainLooper() ? "done" : "done off the main thread"); }
            @Override public void onAdFlowStarted() { calls.add("ad flow started"); }
        });
        // The assertions run only after settle(1500), which gives any work the loader hands off
        // time to complete.
        ScreenWalker.settle(1500);
    }

    private String cached(String key) {
        return activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void parsesKeyValuePairsAndCachesThem() {
        // Pairs are split on "#" and each key from its value on "$". appOpen appears twice and the
        // second value wins. The colour gains a leading "#", the spaces around pubId and pub-2 are
        // trimmed, and unknown_key must not stop the pairs after it.
        StubServers.put("config.example", "/test.txt",
                "appOpen$first#appOpen$second#unknown_key$x#native_text_color_title$ABCDEF# pubId $ pub-2 #appOpen_on_splash$11");
        load();
        assertEquals("second", AdConfig.appOpen);
        assertEquals("#ABCDEF", AdConfig.nativeTextColorTitle);
        assertEquals("pub-2", AdConfig.pubId);
        assertEquals("second", cached("appOpen"));
        assertEquals("#ABCDEF", cached("native_text_color_title"));
        // A fetched config reports the start of the ad flow before done.
        assertEquals(List.of("ad flow started", "done"), calls);

        // Offline, the next start reads the cached values back and goes straight on.
        AdConfig.appOpen = "11";
        AdConfig.nativeTextColorTitle = "#000000";
        // The two fields were reset just above, so their return to "second" and "#ABCDEF" can only
        // come from the cache, not from a fetch.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        calls.clear();
        load();
        assertEquals("second", AdConfig.appOpen);
        assertEquals("#ABCDEF", AdConfig.nativeTextColorTitle);
        assertEquals(List.of("done"), calls);
    }

    @Test
    public void anEmptyValueIsKeptAndTheFlowGoesOn() {
        // "appOpen$" has an empty value. It replaces the default instead of being skipped, and the
        // pair after it still parses.
        StubServers.put("config.example", "/test.txt", "appOpen$#pubId$pub-3");
        load();
        assertEquals("", AdConfig.appOpen);
        assertEquals("pub-3", cached("pubId"));
        assertEquals(List.of("ad flow started", "done"), calls);
    }

    @Test
    public void missingConfigFileKeepsDefaultsAndStillFinishes() {
        // No stub is registered for this URL, so the fetch fails. The defaults stay in place and
        // only done is reported, with no ad flow start.
        load();
        assertEquals("11", AdConfig.appOpen);
        assertEquals("#eaeaea", AdConfig.nativeBgColor);
        assertEquals(List.of("done"), calls);
    }

    @Test
    public void aColourThatDoesNotParseFallsBackToTheThemedColours() {
        FrameLayout frame = new FrameLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.main_big_native, frame);
        InterstitialAdManager preloaded = new InterstitialAdManager(activity);
        preloaded.secondaryNativeAd = new NativeAd() {
            // The stub ad has media content from VideoController::new and a null icon, rating and
            // advertiser, so binding must cope with those absent parts.
            @Override public MediaContent getMediaContent() { return VideoController::new; }
            @Override public String getHeadline() { return "Fast WiFi"; }
            @Override public String getBody() { return "Everywhere"; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public Image getIcon() { return null; }
            @Override public Double getStarRating() { return null; }
            @Override public String getAdvertiser() { return null; }
        };
        String title = AdConfig.nativeTextColorTitle;
        // A lone "#" is not a valid colour, so the headline must take the themed
        // native_text_color_title resource. The old value is restored right after the call so
        // later tests see it.
        AdConfig.nativeTextColorTitle = "#";
        new NativeAdHelper(activity).showNativeAd(preloaded, frame, "native-unit", activity, new NativeAdHelper.AdCallback() {
            @Override public void onAdSkipped() { calls.add("skipped"); }
            @Override public void onAdReady() { calls.add("ready"); }
        });
        AdConfig.nativeTextColorTitle = title;
        assertEquals(List.of("ready"), calls);
        TextView headline = frame.findViewById(R.id.ad_headline);
        assertEquals("Fast WiFi", headline.getText().toString());
        assertEquals(activity.getColor(R.color.native_text_color_title), headline.getCurrentTextColor());
    }
}
