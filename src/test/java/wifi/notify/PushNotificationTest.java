/*
 * Feeds JSON payloads to OneSignal.receive and reads back what NotificationManager has on show.
 * This checks which custom layout each additionalData key selects, how the near-WiFi notification
 * waits for a location fix and counts hotspots, and which screen opening a notification starts.
 * Every test starts StubServers, and the @After method stops them. CityGeocoder is installed as
 * the Geocoder shadow, so a city registered through Device.at can be found again.
 */
package wifi.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.torteren.wifimapspeedinternet.Device;
import com.torteren.wifimapspeedinternet.Exit_Activity;
import com.torteren.wifimapspeedinternet.Journey;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.StartActivity;
import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityNearWifi;
import com.torteren.wifimapspeedinternet.notification.WIFIWebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StubServers;
import start.CityGeocoder;
import start.ScreenWalker;

/** Push payloads become custom notifications, and opening one opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.CityGeocoder.class)
public class PushNotificationTest {
    /**
     * Serves both as the large icon and as the value of each layout key, so every payload points
     * at the same image.
     */
    private static final String ICON = "http://hotspots.example/icons/cafe.png";

    @After
    public void stopServers() {
        StubServers.stop();
    }

    /**
     * Builds a payload with a fixed title, body and large icon, and adds data as additionalData
     * when given. It hands the payload to OneSignal.receive and then lets the app run 800 ms so it
     * can post its notification.
     */
    private static OSNotificationReceivedEvent push(String data) throws Exception {
        JSONObject payload = new JSONObject().put("title", "Free WiFi").put("body", "Hotspots near you")
                .put("large_icon", ICON);
        // A null data sends a payload with no additionalData at all.
        if (data != null) {
            payload.put("additionalData", new JSONObject(data));
        }
        OSNotificationReceivedEvent event = OneSignal.receive(payload);
        ScreenWalker.settle(800);
        return event;
    }

    /** The notifications on show, in the order they were first posted. */
    private static List<Notification> posted() {
        Application app = RuntimeEnvironment.getApplication();
        // Active notifications are sorted by id, so test indices follow id order. A notification
        // reposted under the same id keeps its slot.
        return java.util.Arrays.stream(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications())
                .sorted(java.util.Comparator.comparingInt(android.service.notification.StatusBarNotification::getId))
                .map(android.service.notification.StatusBarNotification::getNotification)
                .collect(java.util.stream.Collectors.toList());
    }

    private static View shown(Notification notification) {
        Application app = RuntimeEnvironment.getApplication();
        // Inflates the notification's RemoteViews into a throwaway parent so the test can read its
        // texts as they would be shown.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void layoutKeysPickTheCustomNotification() throws Exception {
        StubServers.start();
        // small_layout selects wifi_notification_layout, which shows the payload's title and body.
        push("{\"small_layout\":\"" + ICON + "\"}");
        Notification small = posted().get(0);
        assertEquals(R.layout.wifi_notification_layout, small.contentView.getLayoutId());
        View view = shown(small);
        assertEquals("Free WiFi", text(view, androidx.core.R.id.title));
        assertEquals("Hotspots near you", text(view, R.id.message));
        // The VIEW_VISIBLE broadcast makes the app show a "Done" toast and repost the first
        // notification with its body view visible. The repost is a new Notification object at the
        // same index.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("VIEW_VISIBLE"));
        ScreenWalker.settle(200);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertNotSame(small, posted().get(0));
        assertEquals(View.VISIBLE, shown(posted().get(0)).findViewById(R.id.body).getVisibility());

        push("{\"single_layout\":\"" + ICON + "\"}");
        assertEquals(R.layout.wifi_notification_layout_two, posted().get(1).contentView.getLayoutId());
        push("{\"large_layout\":\"" + ICON + "\"}");
        Notification large = posted().get(2);
        assertEquals(R.layout.wifi_notification_layout_three, large.contentView.getLayoutId());
        assertEquals("Free WiFi", text(shown(large), androidx.core.R.id.title));

        // A key the app does not map posts nothing at first. After six more seconds, a fourth
        // notification without a custom content view appears.
        push("{\"other\":\"x\"}");
        assertEquals(3, posted().size());
        ScreenWalker.settle(6000);
        assertEquals(4, posted().size());
        assertNull(posted().get(3).contentView);
        // With no additionalData, nothing more is posted even after the same wait.
        push(null);
        ScreenWalker.settle(6000);
        assertEquals(4, posted().size());
    }

    @Test
    public void nearWifiNotificationCountsTheHotspotsWithin2500Metres() throws Exception {
        StubServers.start();
        // Places the device and registers its city with the geocoder, then enters the app through
        // the withMap button and lets it settle.
        Device.at(51.5074, -0.1278, "London");
        StartActivity start = Journey.launch(StartActivity.class);
        Journey.tap(start.findViewById(R.id.withMap));
        ScreenWalker.settle(3500);

        // A near-WiFi push posts nothing until a location fix arrives.
        push("{\"near_wifi_layout\":\"yes\"}");
        assertTrue(posted().isEmpty());
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(51.5074);
        here.setLongitude(-0.1278);
        // A fix at the same point lets the app count hotspots within 2500 m. The servers' data
        // gives three, which are also kept in WifiNotifier.nearbyWifiList.
        shadowOf((LocationManager) start.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ScreenWalker.settle(3000);
        Notification near = posted().get(0);
        assertEquals(R.layout.near_wifi_notification, near.contentView.getLayoutId());
        assertEquals("3 Wifi available nearby", text(shown(near), R.id.message));
        assertEquals(3, WifiNotifier.nearbyWifiList.size());

        // With the geocoder emptied of places, a second near-WiFi push and fix add no
        // notification, so the count stays at one.
        CityGeocoder.reset();
        push("{\"near_wifi_layout\":\"yes\"}");
        shadowOf((LocationManager) start.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ScreenWalker.settle(2000);
        assertEquals(1, posted().size());
    }

    @Test
    public void openingANotificationOpensItsScreen() throws Exception {
        StubServers.start();
        // A web-type payload carrying a link; opening it starts WIFIWebActivity with the type
        // extra, and the activity loads the link in its WebView.
        OSNotificationReceivedEvent link = push("{\"link\":\"http://hotspots.example/icons/cafe.png\",\"type\":\"web\",\"single_layout\":\"" + ICON + "\"}");
        OneSignal.open(link.getNotification());
        WIFIWebActivity web = Journey.follow(WIFIWebActivity.class);
        assertEquals("web", web.getIntent().getStringExtra("type"));
        ScreenWalker.settle(4000);
        assertEquals("http://hotspots.example/icons/cafe.png", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.findViewById(R.id.flNativeAds).getVisibility());
        // At first, back only finishes the screen. Once the bdcPref flag wifiintonexitnotifi is
        // "1", back starts Exit_Activity instead.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        web.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("wifiintonexitnotifi", "1").commit();
        web.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), Journey.started().getComponent().getClassName());

        // Opening a near_wifi_layout notification starts ActivityNearWifi.
        OSNotificationReceivedEvent near = push("{\"near_wifi_layout\":\"yes\"}");
        OneSignal.open(near.getNotification());
        assertEquals(ActivityNearWifi.class.getName(), Journey.started().getComponent().getClassName());
    }
}
