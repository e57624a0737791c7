/*
 * Covers ActivitySetting's buttons and ActivityNearWifi's list of nearby hotspots, each test
 * starting stub servers with the device in London. tapAfterPause spaces every settings tap at
 * least 1100 after the previous step. secondHomeWithServerSettings taps withMap on StartActivity,
 * settles 3500, reads the started intent and marks the user as subscribed; both near-WiFi tests
 * build on it and expect three hotspots. The last test also checks that ActivityNearWifi survives
 * icons that cannot load, a tap before it is visible, and a position the geocoder cannot name.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.wifimapspeedinternet.Device;
import com.torteren.wifimapspeedinternet.Journey;
import com.torteren.wifimapspeedinternet.PrivacyPolicyActivity;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StubServers;
import start.CityGeocoder;
import start.ScreenWalker;

/** Settings from the second home, and the WiFi within 2500 m of the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = start.CityGeocoder.class)
public class SettingAndNearWifiTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    /**
     * Settles 1100 before the tap, so taps in a row are more than a second apart.
     */
    private static void tapAfterPause(android.view.View view) {
        ScreenWalker.settle(1100);
        Journey.tap(view);
    }

    @Test
    public void settingsShareRateShowPrivacyAndChangeTheLocation() {
        StubServers.start();
        Device.at(51.5074, -0.1278, "London");
        StartActivity start = Journey.launch(StartActivity.class);
        Journey.tap(start.findViewById(R.id.setting));
        ActivitySetting settings = Journey.follow(ActivitySetting.class);
        tapAfterPause(settings.findViewById(R.id.share));
        // Share starts an intent that carries a SEND intent in EXTRA_INTENT; rate starts a VIEW
        // intent directly.
        assertEquals(Intent.ACTION_SEND, ((Intent) Journey.started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tapAfterPause(settings.findViewById(R.id.rate));
        assertEquals(Intent.ACTION_VIEW, Journey.started().getAction());
        tapAfterPause(settings.findViewById(R.id.policy));
        assertEquals(PrivacyPolicyActivity.class.getName(), Journey.started().getComponent().getClassName());

        // Back from the country picker without a choice hands back a result that makes the
        // settings screen toast "Please Select Country".
        tapAfterPause(settings.findViewById(R.id.changeLocation));
        Intent[] asked = new Intent[1];
        ActivitySelectCountry countries = Journey.follow(ActivitySelectCountry.class, asked);
        countries.onBackPressed();
        Journey.handBack(countries, settings, asked[0]);
        assertEquals("Please Select Country", ShadowToast.getTextOfLatestToast());

        tapAfterPause(settings.findViewById(R.id.changeLocation));
        countries = Journey.follow(ActivitySelectCountry.class, asked);
        ScreenWalker.settle(1500);
        // Row 3 of the country list and then city row 0, giving Paris, which is saved under
        // CityName along with a success toast.
        Journey.tapRow(countries.findViewById(R.id.recycleView), 3);
        Intent[] cityAsked = new Intent[1];
        ActivitySelectCity cities = Journey.follow(ActivitySelectCity.class, cityAsked);
        ScreenWalker.settle(1500);
        Journey.tapRow(cities.findViewById(R.id.recycleView), 0);
        Journey.handBack(cities, countries, cityAsked[0]);
        Journey.handBack(countries, settings, asked[0]);
        assertEquals("Your Location Change Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Paris", settings.getSharedPreferences(settings.getString(R.string.app_name), 0).getString("CityName", ""));
    }

    /** The second home in London has fetched the server settings, for a subscriber. */
    private static StartActivity secondHomeWithServerSettings() {
        StubServers.start();
        Device.at(51.5074, -0.1278, "London");
        StartActivity start = Journey.launch(StartActivity.class);
        Journey.tap(start.findViewById(R.id.withMap));
        ScreenWalker.settle(3500);
        Journey.started();
        // The subscription flag is set only after the settle, once start has loaded its server
        // settings.
        new app.billing.PreferencesStore(start).putBoolean("subscriptionkey", true);
        return start;
    }

    @Test
    public void nearWifiListsOnlyTheHotspotsWithin2500Metres() {
        secondHomeWithServerSettings();
        ActivityNearWifi near = Journey.launch(ActivityNearWifi.class);
        ScreenWalker.settle(4000);
        // The title counts the three hotspots in range, matching the list's three rows.
        assertEquals("3 Wi-Fi available", ((TextView) near.findViewById(R.id.bsd_title)).getText().toString());
        assertEquals(3, ((RecyclerView) near.findViewById(R.id.hotspotList)).getAdapter().getItemCount());
        // Tapping row 1 stores hs-0002 under UUID and starts the details screen.
        Journey.tapRow(near.findViewById(R.id.hotspotList), 1);
        assertEquals(ActivityHotspotDetails.class.getName(), Journey.started().getComponent().getClassName());
        assertEquals("hs-0002", near.getSharedPreferences(near.getString(R.string.app_name), 0).getString("UUID", ""));
    }

    @Test
    public void nearWifiCopesWithMissingIconsAnEarlyTapAndAPlaceWithNoName() {
        StartActivity start = secondHomeWithServerSettings();
        SharedPreferences prefs = start.getSharedPreferences(start.getString(R.string.app_name), 0);
        // Appends "missing/" to the stored category_icon value so the screen has to cope with
        // icons it cannot load.
        prefs.edit().putString("category_icon", prefs.getString("category_icon", "") + "missing/").commit();

        // Resumed by hand without visible(), so currentLocation is tapped before the window is
        // shown; visible() then completes the launch.
        ActivityController<ActivityNearWifi> opening = Robolectric.buildActivity(ActivityNearWifi.class).create().start().resume();
        Journey.tap(opening.get().findViewById(R.id.currentLocation));
        ActivityNearWifi near = opening.visible().get();
        ScreenWalker.settle(4000);
        assertEquals("3 Wi-Fi available", ((TextView) near.findViewById(R.id.bsd_title)).getText().toString());

        // reset leaves the geocoder unable to name the position; the screen must still stay open.
        CityGeocoder.reset();
        ActivityNearWifi nowhere = Journey.launch(ActivityNearWifi.class);
        ScreenWalker.settle(2000);
        assertFalse(nowhere.isFinishing());
    }
}
