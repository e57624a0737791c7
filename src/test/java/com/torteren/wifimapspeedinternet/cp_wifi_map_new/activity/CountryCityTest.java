/*
 * Walks the first-run choice of country and city that StartActivity's hotspot-list button starts,
 * then the chosen city's hotspot list, with stub servers started per test and stopped after each.
 * rowTexts lays a RecyclerView out tall enough for every row to have a view holder and reads one
 * TextView per row. search types into the screen's searchEt field and settles so the filter has
 * applied. The tests check the nine-country list and its filtering, the preferences saved after a
 * city pick, the toasts on back without a choice, the offline dialog, and that searching before a
 * list has loaded leaves the screen empty but open.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.wifimapspeedinternet.Device;
import com.torteren.wifimapspeedinternet.Journey;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StubServers;
import start.ScreenWalker;

/** Country and city on the first run, then the city's hotspot list, from the second home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.CityGeocoder.class)
public class CountryCityTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    /**
     * Measures with zero specs and lays out at 1080 by 8000 pixels so each row up to the adapter's
     * count gets a bound holder; findViewHolderForAdapterPosition returns null for a row that was
     * not laid out, so rows past 8000 px would make this throw.
     */
    private static List<String> rowTexts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Sets the text, then settles 200 so the filter driven by the text change has run before the
     * caller reads the list.
     */
    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.searchEt)).setText(text);
        ScreenWalker.settle(200);
    }

    @Test
    public void firstRunPicksCountryAndCityThenListsTheCitysHotspots() {
        StubServers.start();
        Device.at(51.5074, -0.1278, "London");
        StartActivity start = Journey.launch(StartActivity.class);
        Journey.tap(start.findViewById(R.id.hotspotList));
        ScreenWalker.settle(3500);
        // follow fills countryIntent[0] with the starting intent, which handBack later uses to
        // return the result to start.
        Intent[] countryIntent = new Intent[1];
        ActivitySelectCountry countries = Journey.follow(ActivitySelectCountry.class, countryIntent);
        ScreenWalker.settle(1500);
        RecyclerView countryList = countries.findViewById(R.id.recycleView);
        assertEquals(List.of("Australia", "Brazil", "Egypt", "France", "India", "Japan", "Kenya", "United Kingdom", "United States"),
                rowTexts(countryList, R.id.country_name));
        // The cache holds the same nine countries that the list shows.
        assertEquals(9, utils.CountryCache.load(countries).size());
        // "zzz" matches no country, so the list empties.
        search(countries, "zzz");
        assertEquals(0, countryList.getAdapter().getItemCount());
        // Matching ignores case: "UNITED" keeps exactly the two United rows, and row 0 is then
        // United Kingdom.
        search(countries, "UNITED");
        assertEquals(List.of("United Kingdom", "United States"), rowTexts(countryList, R.id.country_name));
        Journey.tapRow(countryList, 0);

        Intent[] cityIntent = new Intent[1];
        ActivitySelectCity cities = Journey.follow(ActivitySelectCity.class, cityIntent);
        ScreenWalker.settle(1500);
        RecyclerView cityList = cities.findViewById(R.id.recycleView);
        // City rows show the name and a count in parentheses, e.g. London (6) and Manchester (2).
        assertEquals(List.of("London (6)", "Manchester (2)"), rowTexts(cityList, R.id.country_name));
        search(cities, "man");
        assertEquals(List.of("Manchester (2)"), rowTexts(cityList, R.id.country_name));
        // Clearing the search restores both cities, so row 0 is London again.
        search(cities, "");
        Journey.tapRow(cityList, 0);
        assertTrue(cities.isFinishing());
        // Choices are stored in the preferences file named after the app_name string.
        SharedPreferences prefs = start.getSharedPreferences(start.getString(R.string.app_name), Context.MODE_PRIVATE);
        assertEquals("city-lon", prefs.getString("CityId", ""));
        assertEquals("London", prefs.getString("CityName", ""));
        assertFalse(prefs.getBoolean("Is_First_Time", true));

        // Results are handed back innermost first: city to countries, which then finishes, then
        // countries to start, which then starts the hotspot list.
        Journey.handBack(cities, countries, cityIntent[0]);
        assertTrue(countries.isFinishing());
        Journey.handBack(countries, start, countryIntent[0]);
        ActivityWifiHotspotList hotspots = Journey.follow(ActivityWifiHotspotList.class);
        ScreenWalker.settle(1500);
        RecyclerView list = hotspots.findViewById(R.id.recycleView);
        assertEquals(List.of("10 Market Road, London", "17 Park Avenue, London", "24 King Street, London"),
                rowTexts(list, R.id.address));
        // Tapping row 1 stores its id hs-0002 under UUID and starts the details screen.
        Journey.tapRow(list, 1);
        assertEquals("hs-0002", prefs.getString("UUID", ""));
        assertEquals(ActivityHotspotDetails.class.getName(), Journey.started().getComponent().getClassName());

        // After a 1600 settle, a second tap on the same button starts the hotspot list directly
        // instead of the country picker.
        ScreenWalker.settle(1600);
        Journey.tap(start.findViewById(R.id.hotspotList));
        assertEquals(ActivityWifiHotspotList.class.getName(), Journey.started().getComponent().getClassName());
    }

    @Test
    public void backWithoutAChoiceSaysSoAndOfflineTheDialogShows() {
        StubServers.start();
        StartActivity start = Journey.launch(StartActivity.class);
        // Both location permissions are granted and the result delivered by hand with request code
        // 123.
        String[] asked = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
        Journey.tap(start.findViewById(R.id.hotspotList));
        shadowOf(start.getApplication()).grantPermissions(asked);
        start.onRequestPermissionsResult(123, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ScreenWalker.settle(3500);
        Intent[] countryIntent = new Intent[1];
        ActivitySelectCountry countries = Journey.follow(ActivitySelectCountry.class, countryIntent);
        ScreenWalker.settle(1500);
        // Row 4 of the unfiltered list, India in the order checked by the first test.
        Journey.tapRow(countries.findViewById(R.id.recycleView), 4);
        Intent[] cityIntent = new Intent[1];
        ActivitySelectCity cities = Journey.follow(ActivitySelectCity.class, cityIntent);
        // Back from the city screen without a pick; the result handed to countries makes it toast
        // "Please Select City".
        cities.onBackPressed();
        Journey.handBack(cities, countries, cityIntent[0]);
        assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());
        countries.onBackPressed();
        Journey.handBack(countries, start, countryIntent[0]);
        assertEquals("Please Select Country", ShadowToast.getTextOfLatestToast());

        // With no active network, coming back to start shows the offline dialog, whose restart
        // button only toasts while still offline.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Journey.comeBack(start);
        assertTrue(Journey.dialog().isShowing());
        Journey.tap(Journey.dialog().findViewById(R.id.restart));
        assertEquals("Please Start Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingBeforeAListHasLoadedIsHarmless() throws Exception {
        StubServers.start();
        // firestore.data is given a ".missing" suffix so the country load fails with "Try Again";
        // the finally puts the old value back so later tests are not affected.
        String settings = System.getProperty("firestore.data");
        System.setProperty("firestore.data", settings + ".missing");
        try {
            ActivitySelectCountry countries = Journey.launch(ActivitySelectCountry.class);
            ScreenWalker.settle(500);
            assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
            // After the failure the laypop overlay is hidden, and a search on the empty list must
            // not break the screen.
            assertEquals(android.view.View.GONE, countries.findViewById(R.id.laypop).getVisibility());
            search(countries, "uni");
        } finally {
            System.setProperty("firestore.data", settings);
        }

        ActivitySelectCity cities;
        // A loopback ServerSocket on a free port (0) with backlog 1 that the test never accepts
        // on; base_url points the city query at it so no reply comes, and the socket closes when
        // this block ends, before the settle.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0).edit()
                    .putString("base_url", "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/graphql").commit();
            cities = Journey.launch(ActivitySelectCity.class);
            search(cities, "lon");
        }
        ScreenWalker.settle(1500);
        // The overlay is hidden and the list stays empty after the unanswered request and the
        // early search.
        assertEquals(android.view.View.GONE, cities.findViewById(R.id.laypop).getVisibility());
        assertEquals(0, ((RecyclerView) cities.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }
}
