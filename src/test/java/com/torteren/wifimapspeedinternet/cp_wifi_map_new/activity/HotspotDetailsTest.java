/*
 * Opens a hotspot's details by tapping its marker on the map that WifiMapTest.openMap builds, then
 * checks the details screen, the route intent, the password screen and the offline dialog. open()
 * reuses WifiMapTest.tapMarker, follows the started ActivityHotspotDetails and settles 2000 before
 * returning it. The first test also checks that, once the password was shown, the details prefs
 * hold the hotspot name under wifiName and a reopened details screen shows the password without
 * the button.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.torteren.wifimapspeedinternet.Device;
import com.torteren.wifimapspeedinternet.Journey;
import com.torteren.wifimapspeedinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import model.HotspotItem;
import standin.StubServers;
import start.ScreenWalker;

/** A hotspot's details, its password behind the ad-gated button, and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = start.CityGeocoder.class)
public class HotspotDetailsTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Settles 2000 after following, so the details screen's fields are filled before the caller
     * reads them.
     */
    private static ActivityHotspotDetails open(ActivityMaps map, HotspotItem hotspot) {
        WifiMapTest.tapMarker(map, hotspot);
        ActivityHotspotDetails details = Journey.follow(ActivityHotspotDetails.class);
        ScreenWalker.settle(2000);
        return details;
    }

    @Test
    public void markerLeadsToDetailsAndThePasswordWhichStaysUnlocked() throws Exception {
        Device.at(51.5074, -0.1278, "London");
        ActivityMaps map = WifiMapTest.openMap();
        HotspotItem hotspot = map.hotspots.get(0);
        ActivityHotspotDetails details = open(map, hotspot);
        assertEquals(hotspot.name, text(details, R.id.hotspot_name));
        assertEquals(hotspot.address, text(details, R.id.address));
        // The distance line ends with " KM"; its number is not checked.
        assertTrue(text(details, R.id.location).endsWith(" KM"));
        // Before the password is shown, its button is visible and the password field is hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnPass).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.password).getVisibility());

        Journey.tap(details.findViewById(R.id.show_location));
        // The started intent carries the route in EXTRA_INTENT: a VIEW intent whose data ends with
        // "&daddr=" plus the hotspot's latitude and longitude.
        Intent route = Journey.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(route.getDataString().endsWith("&daddr=" + hotspot.latitude + "," + hotspot.longitude));

        // Settles 500 after the tap before following the password screen.
        Journey.tap(details.findViewById(R.id.btnPass));
        ScreenWalker.settle(500);
        ActivityPasswordDetails password = Journey.follow(ActivityPasswordDetails.class);
        assertEquals(hotspot.name, text(password, R.id.hotspot_name));
        assertEquals("pass-london-1001", text(password, R.id.password));
        assertTrue(details.prefs.getString("wifiName", "").contains(hotspot.name));
        // Coming back to details swaps the two: the button hides and the password shows.
        Journey.comeBack(details);
        assertEquals(View.GONE, details.findViewById(R.id.btnPass).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.password).getVisibility());

        // A fresh details screen for the same hotspot shows "pass-london-1001" at once, with no
        // button.
        ActivityHotspotDetails again = open(map, hotspot);
        assertEquals(View.GONE, again.findViewById(R.id.btnPass).getVisibility());
        assertEquals("pass-london-1001", text(again, R.id.password));
        assertEquals(View.VISIBLE, again.findViewById(R.id.password).getVisibility());
    }

    @Test
    public void anOpenHotspotNeedsNoPasswordAndOfflineTheDialogOffersRetry() throws Exception {
        Device.at(51.5074, -0.1278, "London");
        ActivityMaps map = WifiMapTest.openMap();
        // Hotspot 1 is open, so the password screen shows a no-password message instead of a
        // password.
        ActivityHotspotDetails details = open(map, map.hotspots.get(1));
        Journey.tap(details.findViewById(R.id.btnPass));
        ScreenWalker.settle(500);
        ActivityPasswordDetails password = Journey.follow(ActivityPasswordDetails.class);
        assertEquals("No required Password Open hotspot", text(password, R.id.password));

        ConnectivityManager connectivity = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Journey.comeBack(details);
        Dialog offline = Journey.dialog();
        assertTrue(offline.isShowing());
        // While offline, restart only toasts "Please Start Internet" and the dialog stays open.
        Journey.tap(offline.findViewById(R.id.restart));
        assertEquals("Please Start Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isShowing());

        // With the network restored, restart closes the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Journey.tap(offline.findViewById(R.id.restart));
        assertTrue(!offline.isShowing());
    }
}
