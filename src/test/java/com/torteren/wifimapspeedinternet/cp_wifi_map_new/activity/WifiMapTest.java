/*
 * Drives ActivityMaps, the Google Maps screen of the device's city, opened from FirstActivity's
 * start button with location granted and stub servers running. openMap is shared with
 * HotspotDetailsTest: it starts the servers, sets the subscription flag, taps start, delivers the
 * permission result by hand and follows the map, settling 5500 and then 4000. googleMap and
 * tapMarker get the GoogleMap from the SupportMapFragment and tap a hotspot's projected position;
 * rows and status read the hotspot list's count and the title text. The tests cover the list,
 * filtering by visible area, the filter and map-type dialogs, subscriber counts, and places with
 * no hotspots or no name.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.torteren.wifimapspeedinternet.Device;
import com.torteren.wifimapspeedinternet.FirstActivity;
import com.torteren.wifimapspeedinternet.Journey;
import com.torteren.wifimapspeedinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import model.HotspotItem;
import standin.StubServers;
import start.ScreenWalker;

/** The WiFi map of the device's city, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = start.CityGeocoder.class)
public class WifiMapTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    /**
     * Opens the map as a non-subscriber.
     */
    static ActivityMaps openMap() throws Exception {
        return openMap(false);
    }

    /**
     * Starts the stub servers itself, so callers need not; the subscription flag is written before
     * start is tapped so the map reads it on opening.
     */
    static ActivityMaps openMap(boolean subscribed) throws Exception {
        StubServers.start();
        FirstActivity home = Journey.toHome();
        new app.billing.PreferencesStore(home).putBoolean("subscriptionkey", subscribed);
        Journey.tap(home.findViewById(R.id.start));
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Both location permissions are delivered by hand with request code 123.
        home.onRequestPermissionsResult(123, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ScreenWalker.settle(5500);
        ActivityMaps map = Journey.follow(ActivityMaps.class);
        ScreenWalker.settle(4000);
        return map;
    }

    /**
     * getMapAsync answers through a callback, so the map goes into a one-slot array and a 200
     * settle lets the callback run; null is returned if it has not.
     */
    static GoogleMap googleMap(ActivityMaps screen) {
        GoogleMap[] found = new GoogleMap[1];
        fragment(screen).getMapAsync(map -> found[0] = map);
        ScreenWalker.settle(200);
        return found[0];
    }

    private static SupportMapFragment fragment(ActivityMaps screen) {
        return (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /** A finger's tap on the map where the hotspot's marker is. */
    static void tapMarker(ActivityMaps screen, HotspotItem hotspot) {
        // Projects the hotspot's position through the current camera, so the touch lands on its
        // marker at any zoom.
        Point point = googleMap(screen).getProjection().toScreenLocation(hotspot.getPosition());
        View surface = fragment(screen).getView();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        ScreenWalker.settle(300);
    }

    private static int rows(ActivityMaps screen) {
        return ((RecyclerView) screen.findViewById(R.id.hotspotList)).getAdapter().getItemCount();
    }

    private static String status(ActivityMaps screen) {
        return ((TextView) screen.findViewById(R.id.bsd_title)).getText().toString();
    }

    @Test
    public void mapListsTheCitysHotspotsFiltersThemAndSwitchesType() throws Exception {
        Device.at(51.5074, -0.1278, "London");
        ActivityMaps screen = openMap();
        GoogleMap map = googleMap(screen);
        assertEquals("WiFi available", status(screen));
        // A non-subscriber gets three hotspots for London, and each one has an icon; the
        // subscriber test gets six.
        assertEquals(3, screen.hotspots.size());
        assertEquals(3, rows(screen));
        assertNotNull(screen.hotspots.get(0).icon);

        // At zoom 17.5 on the centre the visible area is small enough that fewer than three rows
        // remain.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.5074, -0.1278), 17.5f));
        ScreenWalker.settle(800);
        assertTrue(rows(screen) < 3);

        // Settles 1100 before each button tap.
        ScreenWalker.settle(1100);
        Journey.tap(screen.findViewById(R.id.filter));
        Dialog filter = Journey.dialog();
        // Choosing cl1 brings back all three rows and saves "All" as the filter.
        Journey.tap(filter.findViewById(R.id.cl1));
        assertEquals(3, rows(screen));
        assertEquals("All", screen.prefs.getString("Filter_Wifi", ""));

        ScreenWalker.settle(1100);
        Journey.tap(screen.findViewById(R.id.mapType));
        Journey.tap(Journey.dialog().findViewById(R.id.satellite));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals("Satellite", screen.prefs.getString("MapType", ""));

        // Zoomed out to 9, the view with id one shows and the hotspot list hides.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.5074, -0.1278), 9f));
        ScreenWalker.settle(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.one).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hotspotList).getVisibility());

        ScreenWalker.settle(1100);
        Journey.tap(screen.findViewById(R.id.currentLocation));
        ScreenWalker.settle(1500);
        // The current-location button moves the camera to zoom 15 on the device's latitude.
        assertEquals(15f, map.getCameraPosition().zoom, 0.01);
        assertEquals(51.5074, map.getCameraPosition().target.latitude, 0.0001);
    }

    @Test
    public void aSubscriberSeesEveryHotspotAndAnUnknownCityHasNone() throws Exception {
        Device.at(51.5074, -0.1278, "London");
        ActivityMaps screen = openMap(true);
        assertEquals(6, screen.hotspots.size());

        // The camera and the device both move to 10, -30, a place named Atlantis that has no
        // hotspots, so the title reads "No result in this area".
        googleMap(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10.0, -30.0), 14f));
        Device.at(10.0, -30.0, "Atlantis");
        ScreenWalker.settle(2000);
        assertEquals("No result in this area", status(screen));
    }

    @Test
    public void aPlaceTheGeocoderCannotNameLeavesTheMapOpen() throws Exception {
        // The geocoder is reset so this position has no name; the map still centres on longitude
        // -160, lists no hotspots and stays open.
        Device.at(0.0, -160.0, "Nowhere");
        start.CityGeocoder.reset();
        ActivityMaps screen = openMap();
        assertEquals(-160.0, googleMap(screen).getCameraPosition().target.longitude, 0.0001);
        assertEquals(0, screen.hotspots.size());
        assertFalse(screen.isFinishing());
    }
}
