/*
 * Drives the two Mapbox spot screens, MainActivity and LocalActivity, under Robolectric. Each test
 * opens a screen and gets its MapboxMap through map(). tapAt turns a latitude and longitude into a
 * screen point, sends a touch down and up there, and returns the spot dialog that opened; text()
 * then reads that dialog's fields. searchPlace walks the PlaceAutocompleteActivity round trip so
 * the camera's new target can be checked. openFromSecondHome puts the device in London and
 * registers Paris with the CityGeocoder shadow before StartActivity opens, so the camera start and
 * the searches have known coordinates.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import autocomplete.PlaceAutocompleteActivity;
import start.ScreenWalker;

/** The Mapbox spot maps of the second home, their spots' details, place search and position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = start.CityGeocoder.class)
public class SpotMapsTest {
    /**
     * Runs after each test, failed ones included, so stub servers started during a test do not
     * carry over into the next.
     */
    @After
    public void stopServers() {
        standin.StubServers.stop();
    }

    /**
     * getMapAsync hands the map to a callback instead of returning it, so the lambda stores it in
     * a one-slot array and the 200 settle gives the callback time to run; if it has not run, null
     * is returned.
     */
    private static MapboxMap map(Activity screen) {
        MapboxMap[] found = new MapboxMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(map -> found[0] = map);
        ScreenWalker.settle(200);
        return found[0];
    }

    /** A finger's tap on the map at a place; returns the dialog it opened, or null. */
    private static Dialog tapAt(Activity screen, double latitude, double longitude) {
        // Remembered so that a dialog which was already the latest before the tap is not mistaken
        // for one the tap opened.
        Dialog before = ShadowDialog.getLatestDialog();
        // Projects the coordinate through the current camera, so the tap lands on the same map
        // place whatever the zoom; the camera must not move between this and the touch.
        PointF point = map(screen).getProjection().toScreenLocation(new LatLng(latitude, longitude));
        MapView view = screen.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 40 ms apart, with no move event between them, make a
        // short tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, point.x, point.y, 0));
        ScreenWalker.settle(200);
        Dialog after = ShadowDialog.getLatestDialog();
        // Null when the tap opened nothing: the latest dialog is unchanged, absent or not showing.
        return after != before && after != null && after.isShowing() ? after : null;
    }

    /**
     * Casts to TextView, so the id must name a TextView inside the dialog; an id that is not found
     * gives null and fails with a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sets the device and the geocoder's Paris entry before StartActivity opens, settles 1600
     * before tapping the given button, then follows the started screen of the given type and
     * settles 1500 more before returning it.
     */
    private static <T extends Activity> T openFromSecondHome(int button, Class<T> type) {
        Device.at(51.5074, -0.1278, "London");
        start.CityGeocoder.addPlace("Paris", 48.8566, 2.3522);
        StartActivity start = SecondHomeTest.openFromLauncher();
        ScreenWalker.settle(1600);
        Journey.tap(start.findViewById(button));
        T screen = Journey.follow(type);
        ScreenWalker.settle(1500);
        return screen;
    }

    /** The user searches for a place by name and picks the first answer. */
    private static void searchPlace(Activity screen, String name) {
        Journey.tap(screen.findViewById(R.id.btn_search));
        // follow fills asked[0] with the intent that started the search screen; handBack needs it
        // to return the pick to screen.
        Intent[] asked = new Intent[1];
        PlaceAutocompleteActivity search = Journey.follow(PlaceAutocompleteActivity.class, asked);
        // The search screen's views are reached by position: child 0 of the content root is a
        // LinearLayout whose child 0 is the query field and child 1 the results list, so changing
        // that order breaks this helper.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        EditText query = (EditText) content.getChildAt(0);
        query.setText(name);
        // The search runs on the keyboard's search action, not on typing alone.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) content.getChildAt(1);
        // Picks the first answer, position 0, passing no row view and id 0.
        results.performItemClick(null, 0, 0);
        Journey.handBack(search, screen, asked[0]);
    }

    @Test
    public void spotsOpenTheirDetailsAndTheCameraFollowsPositionAndSearch() {
        MainActivity screen = openFromSecondHome(R.id.wwh, MainActivity.class);
        MapboxMap map = map(screen);
        // The camera starts on the device's London latitude 51.5074 at zoom 14.
        assertEquals(51.5074, map.getCameraPosition().target.getLatitude(), 0.0001);
        assertEquals(14, map.getCameraPosition().zoom, 0.01);

        // A tap at 51.5079, -0.1283 must open a spot dialog whose title, type, download and upload
        // fields come from the stub data.
        Dialog spot = tapAt(screen, 51.5079, -0.1283);
        assertNotNull(spot);
        assertEquals("Trafalgar Free WiFi", text(spot, R.id.tv_title));
        assertEquals("Public square", text(spot, R.id.tv_type));
        assertEquals("48.2 Mbps", text(spot, R.id.tv_dl));
        assertEquals("12.5 Mbps", text(spot, R.id.tv_ul));
        // Dismissed before the next tap, so the next dialog tapAt finds is a new one.
        spot.dismiss();
        Dialog library = tapAt(screen, 51.5138, -0.0984);
        assertEquals("St Paul's Library", text(library, R.id.tv_title));
        library.dismiss();
        // Taps where no spot lies return no dialog.
        assertEquals(null, tapAt(screen, 51.5200, -0.1500));
        assertEquals(null, tapAt(screen, 51.5007, -0.1246));

        // Searching "Par" and taking the first answer moves the camera to the Paris coordinates
        // 48.8566, 2.3522 registered in openFromSecondHome.
        searchPlace(screen, "Par");
        assertEquals(48.8566, map.getCameraPosition().target.getLatitude(), 0.0001);
        assertEquals(2.3522, map.getCameraPosition().target.getLongitude(), 0.0001);
    }

    @Test
    public void localMapShowsNamedSpotsAsOthers() {
        LocalActivity screen = openFromSecondHome(R.id.near, LocalActivity.class);
        // On the local map this network's title is its name and its type is "Others"; only the "
        // Mbps" ending of the speed is checked, not the number.
        Dialog spot = tapAt(screen, 51.5081, -0.1281);
        assertEquals("BT-WiFi-Free", text(spot, R.id.tv_title));
        assertEquals("Others", text(spot, R.id.tv_type));
        assertTrue(text(spot, R.id.tv_dl).endsWith(" Mbps"));
        spot.dismiss();
        // The title keeps its leading underscore as given.
        assertEquals("_The Cloud", text(tapAt(screen, 51.5048, -0.1230), R.id.tv_title));
        assertEquals(null, tapAt(screen, 51.5010, -0.1250));

        // The same MapboxMap object is read again after the search, so the camera it reports is
        // the one the search moved.
        MapboxMap map = map(screen);
        searchPlace(screen, "Paris");
        assertEquals(48.8566, map.getCameraPosition().target.getLatitude(), 0.0001);
        // The current-location button brings the camera back to the device's latitude 51.5074.
        Journey.tap(screen.findViewById(R.id.currentloc));
        ScreenWalker.settle(300);
        assertEquals(51.5074, map.getCameraPosition().target.getLatitude(), 0.0001);
        assertFalse(screen.isFinishing());
    }

    /** Opened before location is allowed: each spot map asks, then shows and finds the user. */
    private static void asksForLocationThenFindsTheUser(Class<? extends Activity> type) {
        // The device is placed in London and fine location is denied app-wide before launch, so
        // the screen has to ask for it.
        start.DeviceSetup.at(51.5074, -0.1278, "London");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = Journey.launch(type);
        ScreenWalker.settle(500);
        // The last permission request must name fine location first.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // No location is known while permission is denied.
        assertEquals(null, map(screen).getLocationComponent().getLastKnownLocation());
        // The grant is made in the shadow and the result delivered by hand with request code 0,
        // since Robolectric shows no permission prompt to answer.
        shadowOf(screen.getApplication()).grantPermissions(asked);
        screen.onRequestPermissionsResult(0, asked, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        // A 5500 settle gives the location and the camera move time to finish before the checks.
        ScreenWalker.settle(5500);
        assertEquals(51.5074, map(screen).getLocationComponent().getLastKnownLocation().getLatitude(), 0.0001);
        assertEquals(51.5074, map(screen).getCameraPosition().target.getLatitude(), 0.0001);
        // Once the user has been found, the laypop overlay is hidden.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.laypop).getVisibility());
    }

    /**
     * Runs the same ask, grant and find sequence on both spot screens in turn.
     */
    @Test
    public void spotMapsAskForLocationThenShowTheUser() {
        asksForLocationThenFindsTheUser(MainActivity.class);
        asksForLocationThenFindsTheUser(LocalActivity.class);
    }
}
