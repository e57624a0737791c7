/*
 * Reaches FirstActivity through the full first-run path and checks where each home button leads.
 * The map button must ask for coarse and fine location first. A denial only shows a toast, while a
 * grant is followed by a stored base_url and a start of ActivityMaps. Leaving takes two back
 * presses.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityMaps;
import com.torteren.wifimapspeedinternet.speedtest.SpeedtestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StubServers;
import start.ScreenWalker;

/** The home screen's buttons, the location question before the map, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    @Test
    public void homeOpensEachPartAndAsksForLocationFirst() {
        FirstActivity home = Journey.toHome();
        assertEquals("Find free hotspots and passwords", ((TextView) home.findViewById(R.id.startBtnText2)).getText().toString());
        // The full banner is expected hidden on this path.
        assertEquals(View.GONE, home.findViewById(R.id.full_banner).getVisibility());

        Journey.tap(home.findViewById(R.id.start));
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // The order, coarse then fine, is part of the assertion.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        // Robolectric records permission requests but never answers them, so the result is handed
        // in directly with request code 123.
        home.onRequestPermissionsResult(123, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please Allow Permission", ShadowToast.getTextOfLatestToast());

        // The shadow application is granted the permissions first, so any permission check the
        // screen makes agrees with the granted result passed in.
        shadowOf(home.getApplication()).grantPermissions(asked);
        home.onRequestPermissionsResult(123, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The long settle leaves room for base_url to be written before the map start is checked.
        ScreenWalker.settle(6000);
        assertEquals("http://hotspots.example/graphql", home.getSharedPreferences(home.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("base_url", ""));
        assertEquals(ActivityMaps.class.getName(), Journey.started().getComponent().getClassName());

        ScreenWalker.settle(1100);
        // Each started() call takes the next queued intent, so every assertion here sees the
        // screen opened by the tap just before it.
        Journey.tap(home.findViewById(R.id.speed_test));
        assertEquals(SpeedtestActivity.class.getName(), Journey.started().getComponent().getClassName());
        ScreenWalker.settle(1100);
        Journey.tap(home.findViewById(R.id.subscription));
        assertEquals(PurchaseActivity.class.getName(), Journey.started().getComponent().getClassName());
        ScreenWalker.settle(1100);
        Journey.tap(home.findViewById(R.id.more));
        assertEquals(MoreActivity.class.getName(), Journey.started().getComponent().getClassName());

        // The first back press only shows a toast. The second, with no settle between, finishes
        // the screen.
        home.onBackPressed();
        assertEquals("Tap back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
