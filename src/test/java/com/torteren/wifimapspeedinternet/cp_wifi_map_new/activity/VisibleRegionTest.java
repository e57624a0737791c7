/*
 * Builds a VisibleRegion by hand from four corners spanning latitude 51.49 to 51.52 and longitude
 * -0.15 to -0.10, then checks ActivityMaps.isInVisibleRegion on one point inside and three outside
 * it, without launching the activity.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Near filter's rule: a hotspot counts when it lies inside the four corners of the visible map. */
@RunWith(RobolectricTestRunner.class)
public class VisibleRegionTest {
    @Test
    public void pointsInsideTheCornersAreVisibleAndOthersAreNot() {
        // Created directly, not launched, so only the visibleRegion field and the check are used.
        ActivityMaps screen = new ActivityMaps();
        LatLng nearLeft = new LatLng(51.49, -0.15);
        LatLng nearRight = new LatLng(51.49, -0.10);
        LatLng farLeft = new LatLng(51.52, -0.15);
        LatLng farRight = new LatLng(51.52, -0.10);
        screen.visibleRegion = new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        // Inside: 51.5074 lies between 51.49 and 51.52, and -0.1278 between -0.15 and -0.10.
        assertTrue(screen.isInVisibleRegion(new LatLng(51.5074, -0.1278)));
        // Outside to the north: 51.53 is above 51.52.
        assertFalse(screen.isInVisibleRegion(new LatLng(51.53, -0.1278)));
        // Outside to the east: -0.09 is past -0.10.
        assertFalse(screen.isInVisibleRegion(new LatLng(51.5074, -0.09)));
        // Outside on both axes: below 51.49 and west of -0.15.
        assertFalse(screen.isInVisibleRegion(new LatLng(51.48, -0.16)));
    }
}
