/*
 * Shows a map and a bottom-sheet list of Wi-Fi hotspots near the device. Once the map is ready,
 * the device location is fetched, the camera moves there, and a geocoder names the locality.
 * CityLookupTask then posts that name to a server whose URL and query text come from shared
 * preferences, and findCityId picks the matching city id from the reply. HotspotLoadTask posts a
 * second query with that id, and loadHotspots fills the hotspots list and the cluster manager with
 * entries within 2500 m of currentLocation. The list and the clusters then refresh on the main
 * thread.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.ScreenHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import app.billing.PreferencesStore;
import app.binding.MapTypeBinding;
import app.binding.NearWifiBinding;

import listener.ConnectionListener;

import model.HotspotItem;
import model.HotspotMarker;

import utils.ConnectivityMonitor;
import utils.LocationHelper;
import utils.MapImages;
import utils.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.HotspotAdapter;

/**
 * The activity is its own listener for list taps, map readiness, camera idle, cluster and marker
 * taps, and connectivity changes, so all these callbacks land in the methods below.
 */
public class ActivityNearWifi extends FragmentActivity implements HotspotAdapter.HotspotAdapterListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, ClusterManager.OnClusterItemClickListener<HotspotMarker>, ClusterManager.OnClusterClickListener<HotspotMarker> , ConnectionListener {

    /**
     * Null until onMapReady runs; the current-location button checks it before moving the camera.
     */
    private GoogleMap map;
    /**
     * Replaced by setupClusterManager each time a lookup or load task starts; loadHotspots adds
     * markers to whichever instance is current at that moment.
     */
    private ClusterManager<HotspotMarker> clusterManager;
    /**
     * These hold 0 until the current-location button's location callback sets them, and the button
     * moves the camera to them before asking for a fresh fix.
     */
    public float latitude;
    public float longitude;
    /**
     * This is the preferences file named after the app. It holds the map type, the server URL, the
     * query templates, the icon base URL and the picked hotspot's UUID and name.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String city;
    /**
     * Written by fetchCityId on a background thread and read later by findCityId in onPostExecute
     * on the main thread.
     */
    Response cityResponse;
    /**
     * Set by fetchCurrentLocation before any lookup starts; isNearby measures every hotspot
     * against it.
     */
    LatLng currentLocation;
    /**
     * Shared by the adapter and both tasks: cleared in CityLookupTask.onPreExecute, filled off the
     * main thread by loadHotspots, then handed to the adapter in onPostExecute.
     */
    ArrayList<HotspotItem> hotspots = new ArrayList<>();
    HotspotAdapter hotspotAdapter;
    private BottomSheetBehavior bottomSheet;
    NearWifiBinding binding;
    /**
     * Decides in loadHotspots whether the number of server entries read is capped.
     */
    public PreferencesStore limiter = null;
    ConnectivityMonitor connectivityMonitor;
    /**
     * Cancels the given sheet; used by the map-type sheet's close icon.
     */
    private static void dismissDialog(BottomSheetDialog sheet, View view) {
        sheet.cancel();
    }
    /**
     * initScreenSize runs before the setViewSize and setMargins calls that follow it. The loading
     * animation is then loaded into binding.gif with Glide.
     */
    private void setupViews() {

        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.header, 1080, 150,true);
        ScreenHelper.setViewSize(binding.back, 80, 80,true);
        ScreenHelper.setMargins(binding.back, 30, 0,30,0);
        ScreenHelper.setViewSize(binding.laypop, 500, 600,true);
        ScreenHelper.setViewSize(binding.textload, 250, 103,true);
        ScreenHelper.setViewSize(binding.gif, 400, 400,true);
        ScreenHelper.setViewSize(binding.bsdCall.header, 1080, 190,true);
        ScreenHelper.setViewSize(binding.bsdCall.handle, 200, 5,true);
        ScreenHelper.setViewSize(binding.borderOption, 350, 150,true);
        ScreenHelper.setViewSize(binding.mapType, 144, 144,true);
        ScreenHelper.setViewSize(binding.currentLocation, 144, 144,true);


        ScreenHelper.setMargins(binding.bsdCall.handle, 0, 25,0,0);
        ScreenHelper.setMargins(binding.borderOption, 0, 170,30,0);

       Glide.with(this)
                .load(R.drawable.animation_500_l4wqjyu9)
                .into(binding.gif);
       binding.back.setOnClickListener(this::onBackClick);
    }
    /**
     * Needs map to be set, which holds because the tasks that call this only start after
     * fetchCurrentLocation, and that is first called from onMapReady. The manager becomes the
     * map's camera-change and marker-click listener, so taps reach onClusterClick and
     * onClusterItemClick.
     */
    private void setupClusterManager() {
        clusterManager = new ClusterManager<>(this, map);
        clusterManager.setRenderer(new WifiClusterRenderer());
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
    }
    /**
     * The default renderer is built from the outer map and clusterManager fields, so it is created
     * only after clusterManager has been assigned.
     */
    public class WifiClusterRenderer extends DefaultClusterRenderer<HotspotMarker> {
        public WifiClusterRenderer() {
            super(ActivityNearWifi.this, map, clusterManager);
        }
    }

    /**
     * Offers three map types in a bottom sheet. The option matching the stored "MapType" (default
     * "Normal") gets its highlighted _h drawable. For example, a stored "Satellite" shows
     * satellite_h next to the plain normal and terrain images.
     */
    private void showMapTypeDialog() {
        MapTypeBinding sheet_binding = MapTypeBinding.inflate(getLayoutInflater());
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        sheetDialog.setContentView(sheet_binding.getRoot());
        sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ScreenHelper.setViewSize(sheet_binding.header, 1080, 170,true);
        ScreenHelper.setViewSize(sheet_binding.filter, 70, 70,true);
        ScreenHelper.setViewSize(sheet_binding.normal, 215, 242,true);
        ScreenHelper.setViewSize(sheet_binding.satellite, 215, 242,true);
        ScreenHelper.setViewSize(sheet_binding.terrain, 215, 242,true);

        ScreenHelper.setMargins(sheet_binding.bsdTitle, 50, 0,0,0);
        ScreenHelper.setMargins(sheet_binding.filter, 0, 0,50,0);
        ScreenHelper.setPadding(sheet_binding.mainCl, 0, 50,0,50);
        sheet_binding.normal.setBackground(prefs.getString("MapType", "Normal").equals("Normal") ? getResources().getDrawable(R.drawable.normal_h) : getResources().getDrawable(R.drawable.normal));
        sheet_binding.satellite.setBackground(prefs.getString("MapType", "Normal").equals("Satellite") ? getResources().getDrawable(R.drawable.satellite_h) : getResources().getDrawable(R.drawable.satellite));
        sheet_binding.terrain.setBackground(prefs.getString("MapType", "Normal").equals("Terrain") ? getResources().getDrawable(R.drawable.terrain_h) : getResources().getDrawable(R.drawable.terrain));
        // On close icon click
        sheet_binding.filter.setOnClickListener(v->{dismissDialog(sheetDialog,v);});
        sheet_binding.normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the choice at once. These three names must match the ones
                // onMapReady compares against when it restores the type.
                prefsEditor.putString("MapType", "Normal");
                prefsEditor.commit();
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                sheetDialog.cancel();
            }
        });
        sheet_binding.satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefsEditor.putString("MapType", "Satellite");
                prefsEditor.commit();

                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                sheetDialog.cancel();
            }
        });
        sheet_binding.terrain .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefsEditor.putString("MapType", "Terrain");
                prefsEditor.commit();
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                sheetDialog.cancel();
            }
        });

        // Show the dialog
        sheetDialog.show();
    }
    /**
     * The adapter shares the hotspots list itself, and this activity is its listener, so row taps
     * arrive at onHotspotClick; the grid has one column.
     */
    private void setupRecyclerView() {
       hotspotAdapter =new HotspotAdapter(this, hotspots,this);
        binding.bsdCall.hotspotList.setHasFixedSize(true);
        binding.bsdCall.hotspotList.setLayoutManager(new GridLayoutManager(this, 1));
        binding.bsdCall.hotspotList.setAdapter(hotspotAdapter);
    }
    private void onMapTypeClick(View view) {
        showMapTypeDialog();
    }
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Only the UUID is stored here, asynchronously with apply, before the details screen opens.
     * Returning true marks the tap as handled by this listener.
     */
    @Override
    public boolean onClusterItemClick(HotspotMarker hotspotMarker) {
        prefsEditor.putString("UUID", hotspotMarker.getUuid());
        prefsEditor.apply();
        Intent intent = new Intent(this, ActivityHotspotDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
    }

    /**
     * Registered in onMapReady and also called by the current-location button one second after
     * each camera move.
     */
    @Override
    public void onCameraIdle() {

    }

    /**
     * First stage of the load. onPreExecute runs on the main thread, doInBackground sends the city
     * query, and onPostExecute parses the reply on the main thread and starts the second stage.
     */
    class CityLookupTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the items and clustering once takes the old markers off the map before the
            // old manager is dropped.
            if (clusterManager != null) {
                hotspots.clear();
                clusterManager.clearItems();
                clusterManager.cluster();
                clusterManager = null;
            }
            binding.bsdCall.statusText.setText("Please Wait....");
            setupClusterManager();
        }

        @Override
        protected String doInBackground(String[] params) {
            // The name is passed through unchanged so that onPostExecute can compare it with the
            // server's city names.
            fetchCityId(params[0]);
            return params[0];
        }

        @Override
        protected void onPostExecute(String cityName) {
            String cityId = findCityId(cityName);
            if (cityId != null) {
                // HotspotLoadTask is chained only when a city matched; otherwise the status text
                // reports that nothing was found.
                new HotspotLoadTask().execute(cityId);
            } else {
                city = null;
                binding.bsdCall.statusText.setText("No result in this area");
            }
        }
    }
    /**
     * Second stage. onPreExecute builds another fresh manager, so the markers loadHotspots adds go
     * to it, and onPostExecute clusters that manager to draw them.
     */
    class HotspotLoadTask extends AsyncTask<String, Void,String> {
        @Override
        protected String doInBackground(String[] params) {
            loadHotspots(params[0]);
           return null;
        }
        @Override
        protected void onPostExecute(String cityName) {
            // For example, 12 nearby entries give "12 Wi-Fi available". The adapter then gets the
            // same list and the markers are drawn.
            binding.bsdCall.statusText.setText(hotspots.size()+" Wi-Fi available");
            hotspotAdapter.setItems(hotspots);
            clusterManager.cluster();

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setupClusterManager();
        }
    }

    /**
     * distanceBetween writes the distance in metres into results[0]. A hotspot 1800 m away counts
     * as nearby, while one at exactly 2500 m does not.
     */
    public boolean isNearby(LatLng thisMarker) {
        float[] results = new float[1];
        Location.distanceBetween(currentLocation.latitude,currentLocation.longitude,thisMarker.latitude,thisMarker.longitude,results);
        return results[0] < 2500;
    }



    /**
     * The binding is set as content first, then the preferences and editor are created, and only
     * then does anything read them. onMapReady, which reads "MapType", arrives later through
     * getMapAsync.
     */
    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NearWifiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        limiter = new PreferencesStore(ActivityNearWifi.this);
        connectivityMonitor = new ConnectivityMonitor(this, this);

        prefs = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        ScreenHelper.logScreenEvent(
                this,
                "ActivityNearWifi"
        );


        // The map fragment comes from the layout; its map is delivered to onMapReady once loaded.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        bottomSheet = BottomSheetBehavior.from(binding.bsdCall.getRoot());
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Initialize RecyclerView
        setupRecyclerView();
        setupViews();
        binding.mapType.setOnClickListener(this::onMapTypeClick);

        binding.currentLocation.setOnClickListener(new View.OnClickListener() {
            private void refreshCamera() {
                onCameraIdle();
            }

            @Override
            public void onClick(View v) {
                // Nothing to move before the map has loaded.
                if (map == null) {
                    return;
                }
                // Update map and get new location
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 15));
                // Then refresh camera with delay
                new Handler().postDelayed(this::refreshCamera, 1000);
                LocationHelper.requestLocation(ActivityNearWifi.this,new LocationHelper.LocationCallback() {
                    private void refreshCameraIdle() {
                        onCameraIdle();
                    }
                    @Override
                    public void onLocationReceived(LocationHelper.LocationResult result) {
                                // Only the camera and these fields change here; currentLocation
                                // and the hotspot list stay as fetchCurrentLocation left them.
                                latitude=result.latitude;
                                longitude=result.longitude;
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(result.latitude, result.longitude), 15));
                                // Then refresh camera with delay
                                new Handler().postDelayed(this::refreshCameraIdle, 1000);
                            }
                        });
                    }
                });

            }
    /**
     * Any stored map type other than "Normal" or "Satellite" gives terrain. The camera starts on a
     * fixed point at zoom 4, then fetchCurrentLocation moves it to the device at zoom 14.2.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;

        map.setMapType(prefs.getString("MapType", "Normal").equals("Normal") ? GoogleMap.MAP_TYPE_NORMAL : prefs.getString("MapType", "Normal").equals("Satellite") ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_TERRAIN);
        LatLng centerOfIndia = new LatLng(20.5937, 78.9629);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerOfIndia, 4));
        map.setOnCameraIdleListener(this);
        fetchCurrentLocation();
    }

    /**
     * The connectivity monitor runs only while the activity is in the foreground: stopped here,
     * started in onResume.
     */
    @Override
    public void onPause() {
        connectivityMonitor.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityMonitor.start();
    }
    /**
     * The geocoded locality is posted back to the main thread because AsyncTask.execute must be
     * called there. An empty address list throws IndexOutOfBoundsException, which is caught, so no
     * lookup starts.
     */
    public void fetchCurrentLocation() {
        // InnerClass Approach
        LocationHelper.requestLocation(ActivityNearWifi.this,new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(LocationHelper.LocationResult result) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(result.latitude, result.longitude), 14.2f));
                currentLocation=new LatLng(result.latitude, result.longitude);
                Geocoder geocoder = new Geocoder( ActivityNearWifi.this, Locale.getDefault());
                // The geocoder may go to the network, so it runs on a thread of its own; a place
                // it cannot name is left alone.
                new Thread(() -> {
                    try {
                        List<Address> addresses = geocoder.getFromLocation(result.latitude,result.longitude, 1);
                        String locality = addresses.get(0).getLocality();
                        runOnUiThread(() -> {
                            city = locality;
                            CityLookupTask cityLookupTask = new CityLookupTask();
                            cityLookupTask.execute(city);
                        });
                    } catch (IOException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }
    /**
     * Runs on the task's background thread. It fills the "query_city" template by replacing
     * ENTER_CITY_NAME with the name and POSTs it as JSON to "base_url". Errors are caught here, so
     * the task always reaches onPostExecute.
     */
    public void fetchCityId(String cityName) {
        try {
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
            String query = prefs.getString("query_city", "").replace("ENTER_CITY_NAME", cityName);

            String url = prefs.getString("base_url", "");
            RequestBody body = RequestBody.create(mediaType, query);
            Request request = new Request.Builder().url(url).method("POST", body).header("Content-Type", "application/json").build();
             // The response is kept unread; findCityId reads its body afterwards.
             cityResponse = client.newCall(request).execute();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the task's background thread. It fills the "query_8" template by replacing
     * ENTER_CITY_ID with the id, POSTs it, and reads the array at data.city.hotspots. Every kept
     * entry is added to both clusterManager and hotspots.
     */
    public void loadHotspots(String cityId) {
        try {

            OkHttpClient client = new OkHttpClient().newBuilder().build();
            okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
            String query = prefs.getString("query_8", "").replace("ENTER_CITY_ID", cityId);
            String url = prefs.getString("base_url", "");
            RequestBody body = RequestBody.create(mediaType, query);
            Request request = new Request.Builder().url(url).method("POST", body).header("Content-Type", "application/json").build();
            Response response = client.newCall(request).execute();

            JSONArray hotspots_city = new JSONObject(response.body().string()).getJSONObject("data").getJSONObject("city").getJSONArray("hotspots");
            int limitedNumberOfHotspots;
            // Subscribers get every entry. Others get the count returned by MapImages.limitCount.
            if (limiter.isSubscribed()){
                limitedNumberOfHotspots = hotspots_city.length(); // Subscribed
            }else {
                limitedNumberOfHotspots  = MapImages.limitCount(hotspots_city.length());          // Not Subscribed
            }
            // The cap applies before the distance check, so it counts the first entries in the
            // server's order, near or not.
            for (int i = 0; i < limitedNumberOfHotspots; i++){
                // An entry with a missing field is skipped; the others still load.
                try {
                    JSONObject hotspot = hotspots_city.getJSONObject(i);
                    LatLng position = new LatLng(hotspot.getDouble("lat"), hotspot.getDouble("lng"));
                    String title = hotspot.getString("name");
                    // The icon URL is the "category_icon" preference, then the category, then
                    // ".png". For example, category "cafe" gives base + "cafe.png". The icon is
                    // fetched before the distance check decides whether to keep the entry.
                    URL url_icon = new URL(prefs.getString("category_icon", "")+hotspot.getString("category")+".png");
                    URLConnection connection = url_icon.openConnection();
                    // An icon that cannot be loaded leaves the entry without one.
                    Bitmap icon = null;
                    try (InputStream in = connection.getInputStream()) {
                        icon = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only entries within 2500 m of currentLocation reach the map and the list.
                    if(isNearby(new LatLng(position.latitude, position.longitude))) {
                    HotspotMarker hotspotMarker = new HotspotMarker(hotspot.getDouble("lat"), hotspot.getDouble("lng"), hotspot.getString("uuid"), "Snippet " + i);
                    clusterManager.addItem(hotspotMarker);

                        hotspots.add(new HotspotItem(hotspot.getString("address"),
                                hotspot.getString("downloadSpeed"),
                                hotspot.getString("uuid"),
                                hotspot.getInt("lastConnectedAt"),
                                hotspot.getDouble("lat"),
                                hotspot.getDouble("lng"),
                                hotspot.getString("name"),
                                hotspot.getString("ssid"),
                                hotspot.getString("category"),
                                hotspot.getString("__typename"),
                                icon));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Looks for data.cities in the stored reply and returns the id of the first city whose name
     * matches, ignoring case. For example, "springfield" matches "Springfield". It returns null
     * when nothing matches or the reply cannot be read.
     */
    public String findCityId(String cityName) {
        try {
            JSONArray cities = new JSONObject(cityResponse.body().string()).getJSONObject("data").getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {

                JSONObject city = cities.getJSONObject(i);
                if (city.getString("name").equalsIgnoreCase(cityName))
                return city.getString("id");
            }
        } catch (IOException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onHotspotClick(HotspotItem hotspot) {
        // Collapses the list sheet before the details screen opens, which reads the hotspot from
        // the "UUID" and "name" preferences.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        prefsEditor.putString("UUID", hotspot.getUuid());
        prefsEditor.putString("name", hotspot.getName());
        prefsEditor.apply();
        Intent intent = new Intent(this, ActivityHotspotDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * When the network is available again, onResume runs to restart the connectivity monitor;
     * otherwise a toast asks for a connection.
     */
    @Override
    public void onConnectionChanged() {
        if (AppUtils.isNetworkAvailable(this)) {
            onResume();
        } else {
            Toast.makeText(this, "Please Start Internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The camera moves to bounds covering every item in the cluster, with 100 px padding. A
     * failure to build or apply the bounds is caught, and returning true marks the tap as handled.
     */
    @Override
    public boolean onClusterClick(Cluster<HotspotMarker> cluster) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        try {
            // Get the LatLngBounds
            final LatLngBounds bounds = builder.build();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
