/*
 * Shows Wi-Fi hotspots on a Google map for the city under the camera, with a bottom sheet that
 * lists either every loaded hotspot or only those inside the visible region. onMapReady applies
 * the stored map type and asks for the device location. onCameraIdle geocodes the camera centre
 * off the main thread and, at zoom 11 or more, runs CityLookupTask (city query into the shared
 * response field, then findCityId), then CityHotspotsTask (hotspots into a fresh cluster manager
 * and the hotspots list), then NearbyHotspotsTask when the "Near" filter is stored. Below zoom 11
 * everything loaded is dropped. Request templates, base URL, map type and filter come from
 * SharedPreferences, and setPanelVisibility switches the sheet's four panels for each state.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.ScreenHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import utils.ConnectivityMonitor;
import utils.LocationHelper;
import utils.MapImages;
import utils.AppUtils;

import app.binding.FilterLayoutBinding;
import app.binding.MapTypeBinding;
import app.binding.MapsBinding;

import app.billing.PreferencesStore;

import listener.ConnectionListener;

import model.HotspotItem;

import base.BaseActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import adapter.HotspotAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the list adapter, the map, the cluster manager and connectivity
 * changes, so every callback works on the same fields.
 */
public class ActivityMaps extends FragmentActivity implements HotspotAdapter.HotspotAdapterListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, ClusterManager.OnClusterItemClickListener<HotspotItem>, ClusterManager.OnClusterClickListener<HotspotItem>, ConnectionListener {

    MapsBinding binding;
    /**
     * Holds base_url, the query templates, category_icon, MapType, Filter_Wifi and the UUID and
     * name handed to the details screen; assigned in onCreate before any map callback can read it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private GoogleMap map;
    /**
     * Replaced on every city load and set to null on zoom-out; fetchHotspotsForCity compares
     * against it to drop items from a superseded load.
     */
    private ClusterManager<HotspotItem> clusterManager;
    // Read on the background threads of the tasks below while the main thread may clear them.
    List<HotspotItem> hotspots = new CopyOnWriteArrayList<>();
    /**
     * Subset of hotspots inside visibleRegion, rebuilt by NearbyHotspotsTask; CityLookupTask
     * clears only hotspots, so this list is cleared when the next NearbyHotspotsTask starts.
     */
    List<HotspotItem> nearbyHotspots = new CopyOnWriteArrayList<>();

    /**
     * Locality of the last geocoded camera centre; reset to null when the API has no such city, so
     * the next idle over that place retries the lookup.
     */
    String city;
    HotspotAdapter adapter;
    private BottomSheetBehavior bottomSheet;
    /**
     * Written only by the current-location button.
     */
    public float currentLat, currentLng;
    /**
     * Written by fetchCityList on a background thread and read once by findCityId in
     * CityLookupTask.onPostExecute; a failed request leaves the earlier response here.
     */
    Response response;
    ConnectivityMonitor connectivityMonitor;
    /**
     * Captured at the start of each onCameraIdle; isInVisibleRegion needs it set, so the nearby
     * filter can only run after a first idle.
     */
    VisibleRegion visibleRegion;
    Context appContext;
    /**
     * Comes from the localized context built in onCreate, so texts follow the saved app language
     * rather than the device language.
     */
    Resources resources;
    /**
     * Decides in fetchHotspotsForCity whether the full hotspot count or the limited one is loaded.
     */
    public PreferencesStore adHelper = null;
    /**
     * Shared by the map-type, filter and current-location buttons, so a tap on any of them blocks
     * all three for one second.
     */
    long lastClickTime = 0;

    private void onMapTypeButtonClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Debounce: taps at 5000 ms and 5600 ms differ by 600, so the second is ignored; one at
        // 6100 ms is accepted.
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;

        showMapTypeSheet();
    }

    private void onFilterButtonClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        showFilterSheet();
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private static void dismissMapTypeDialog(BottomSheetDialog dialog, View v) {
        dialog.cancel();
    }

    private static void dismissFilterDialog(BottomSheetDialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Shows the whole loaded list at once without new requests; commit writes the choice
     * synchronously before the sheet closes.
     */
    private void applyAllWifiFilter(FilterLayoutBinding binding, BottomSheetDialog dialog, View v) {
        prefsEditor.putString("Filter_Wifi", "All");
        prefsEditor.commit();
        // The filled tick marks the chosen row, matching the convention showFilterSheet uses when
        // it opens.
        binding.select2.setImageResource(R.drawable.tick_circle_h);
        binding.select1.setImageResource(R.drawable.tick_circle_fill);
        dialog.cancel();
        this.adapter.setItems(hotspots);
        setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_wifiavailable));
    }

    /**
     * Re-filters the loaded hotspots against the last captured visibleRegion instead of fetching
     * again.
     */
    private void applyNearWifiFilter(FilterLayoutBinding binding, BottomSheetDialog dialog, View v) {
        prefsEditor.putString("Filter_Wifi", "Near");
        prefsEditor.commit();
        binding.select1.setImageResource(R.drawable.tick_circle_h);
        binding.select2.setImageResource(R.drawable.tick_circle_fill);
        dialog.cancel();
        new NearbyHotspotsTask().execute();
    }


    /**
     * Result takes bitmap1's size and config; bitmap2 is centred horizontally and raised 8 px
     * above centre.
     */
    public static Bitmap overlayBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(bitmapResult);
        int width1 = bitmap1.getWidth();
        int width2 = bitmap2.getWidth();
        int height1 = bitmap1.getHeight();
        int height2 = bitmap2.getHeight();
        // Integer division runs before the float conversion: a 120x140 pin with a 100x100 icon
        // gives left 10 and top 20 - 8 = 12, and a width gap of 41 gives 20.
        float marginLeft = (width1 - width2) / 2;
        float marginTop = (height1 - height2) / 2 - 8;
        canvas.drawBitmap(bitmap1, 0f, 0f, null);
        canvas.drawBitmap(bitmap2, marginLeft, marginTop, null);
        return bitmapResult;
    }

    /**
     * ScreenHelper.initScreenSize runs here, before any setViewSize or setMargins call, including
     * the later ones in the bottom sheets.
     */
    private void setupLayoutImages() {
        ScreenHelper.initScreenSize(this);

        ScreenHelper.setViewSize(binding.back, 96, 97, true);
        ScreenHelper.setViewSize(binding.currentLocation, 121, 122, true);
        ScreenHelper.setViewSize(binding.mapType, 121, 122, true);

        ScreenHelper.setMargins(binding.back, 50, 50, 0, 0);
        ScreenHelper.setMargins(binding.currentLocation, 0, 150, 50, 0);
        ScreenHelper.setMargins(binding.mapType, 0, 50, 50, 0);

        ScreenHelper.setViewSize(binding.laypop, 500, 600, true);

        ScreenHelper.setViewSize(binding.gif, 400, 400, true);
        ScreenHelper.setViewSize(binding.bsdCall.filterButton, 72, 73, true);
        ScreenHelper.setViewSize(binding.bsdCall.header, 1080, 200, true);
        ScreenHelper.setViewSize(binding.bsdCall.handle, 100, 5, true);
        ScreenHelper.setViewSize(binding.bsdCall.allView, 371, 210, true);
        ScreenHelper.setViewSize(binding.bsdCall.nearView, 371, 210, true);
        ScreenHelper.setMargins(binding.bsdCall.handle, 0, 25, 0, 0);

        ScreenHelper.setMargins(binding.mapRl, 0, 0, 0, 100);

        ScreenHelper.setMargins(binding.bsdCall.filterButton, 0, 0, 50, 0);
        ScreenHelper.setMargins(binding.bsdCall.statusText, 50, 0, 0, 0);
        // Glide loads the animated drawable into the gif view, shown with the popup panel.
        Glide.with(this)
                .load(R.drawable.animation_500_l4wqjyu9)
                .into(binding.gif);

        binding.back.setOnClickListener(this::onBackButtonClick);
    }


    /**
     * Needs map to be set, so it only runs once onMapReady has fired. Each city load calls it
     * twice, from CityLookupTask.onPreExecute and CityHotspotsTask.onPreExecute, and the second
     * manager is the one that receives items.
     */
    private void setupClusterManager() {
        clusterManager = new ClusterManager<>(this, map);
        clusterManager.setRenderer(new MarkerRenderer(getApplicationContext(), map, clusterManager));
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        // The manager gets camera-change and marker-click events, while the camera-idle listener
        // set in onMapReady stays with the activity.
        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
    }

    private void setLocalizedTexts() {
        binding.laypopText1.setText(resources.getString(R.string.actmaps_laypoptext1));
        binding.laypopText2.setText(resources.getString(R.string.actmaps_laypoptext2));
        binding.bsdCall.zoomText.setText(resources.getString(R.string.actmaps_zoomtosee));
        binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_wifiavailable));

    }

    /**
     * Builds a new sheet on every open; the stored type, "Normal" when unset, gets the highlighted
     * image, and each choice is saved, applied to the map and closes the sheet.
     */
    private void showMapTypeSheet() {

        MapTypeBinding mapTypeB = MapTypeBinding.inflate(getLayoutInflater());

        BottomSheetDialog dialog = new BottomSheetDialog(ActivityMaps.this, R.style.SheetDialog);
        dialog.setContentView(mapTypeB.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ScreenHelper.setViewSize(mapTypeB.header, 1080, 170, true);
        ScreenHelper.setViewSize(mapTypeB.filter, 70, 70, true);
        ScreenHelper.setViewSize(mapTypeB.normal, 215, 242, true);
        ScreenHelper.setViewSize(mapTypeB.satellite, 215, 242, true);
        ScreenHelper.setViewSize(mapTypeB.terrain, 215, 242, true);

        ScreenHelper.setMargins(mapTypeB.bsdTitle, 50, 0, 0, 0);
        ScreenHelper.setMargins(mapTypeB.filter, 0, 0, 50, 0);
        ScreenHelper.setPadding(mapTypeB.mainCl, 0, 50, 0, 50);

        mapTypeB.bsdTitle.setText(resources.getString(R.string.actmaps_maptypebtmsheet_title));

        mapTypeB.normalTv.setText(resources.getString(R.string.actmaps_maptypebtmsheet_normal));
        mapTypeB.satelliteTv.setText(resources.getString(R.string.actmaps_maptypebtmsheet_satellite));
        mapTypeB.terrainTv.setText(resources.getString(R.string.actmaps_maptypebtmsheet_terrain));
        // The same key and default are read in onMapReady, so the highlight here always matches
        // the type the map was given.
        mapTypeB.normal.setBackground(prefs.getString("MapType", "Normal").equals("Normal") ? resources.getDrawable(R.drawable.normal_h) : resources.getDrawable(R.drawable.normal));
        mapTypeB.satellite.setBackground(prefs.getString("MapType", "Normal").equals("Satellite") ? resources.getDrawable(R.drawable.satellite_h) : resources.getDrawable(R.drawable.satellite));
        mapTypeB.terrain.setBackground(prefs.getString("MapType", "Normal").equals("Terrain") ? resources.getDrawable(R.drawable.terrain_h) : resources.getDrawable(R.drawable.terrain));

        mapTypeB.filter.setOnClickListener(v1 -> dismissMapTypeDialog(dialog, v1));

        mapTypeB.normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor.putString("MapType", "Normal");
                prefsEditor.commit();
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                dialog.cancel();
            }
        });
        mapTypeB.satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor.putString("MapType", "Satellite");
                prefsEditor.commit();
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.cancel();
            }
        });
        mapTypeB.terrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor.putString("MapType", "Terrain");
                prefsEditor.commit();
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.cancel();
            }
        });

        dialog.show();
    }


    /**
     * The adapter starts on the hotspots list; later setItems calls switch it between hotspots and
     * nearbyHotspots.
     */
    private void setupHotspotList() {
        adapter = new HotspotAdapter(this, hotspots, this);
        binding.bsdCall.hotspotList.setHasFixedSize(true);
        binding.bsdCall.hotspotList.setLayoutManager(new GridLayoutManager(this, 1));
        binding.bsdCall.hotspotList.setAdapter(adapter);

    }

    /**
     * Draws onto the bitmap passed in and returns that same bitmap.
     */
    private Bitmap drawClusterLabel(Bitmap pic, String text) {

        Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        Canvas canvas = new Canvas(pic);

        // Text is measured at size 40; if it would span to within 4 px of the width, it is drawn
        // at 20 instead, so on an 80 px badge any label measuring 76 px or more shrinks.
        if (textBounds.width() >= canvas.getWidth() - 4) paint.setTextSize(20);

        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs vertically; x sits 2 px left of centre.
        canvas.drawText(text, canvas.getWidth() / 2 - 2, (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)), paint);

        return pic;
    }

    /**
     * Initial great-circle bearing from point 1 to point 2, in degrees clockwise from north in [0,
     * 360). From (0,0) to (0,1): y = sin 1° > 0 and x = 0, so atan2 gives 90 (east); from (1,0) to
     * (0,0): y = 0 and x < 0, giving 180 (south).
     */
    public double computeBearing(double lat1, double lng1, double lat2, double lng2) {
        double latitude1 = Math.toRadians(lat1);
        double latitude2 = Math.toRadians(lat2);
        double longDiff = Math.toRadians(lng2 - lng1);
        double y = Math.sin(longDiff) * Math.cos(latitude2);
        double x = Math.cos(latitude1) * Math.sin(latitude2) - Math.sin(latitude1)
                * Math.cos(latitude2) * Math.cos(longDiff);
        // Adding 360 before the modulo maps atan2's range of -180..180 onto 0..360, e.g. -90
        // becomes 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Draws each hotspot as its category icon on the shared location pin and each cluster as a
     * round badge showing the item count.
     */
    public class MarkerRenderer extends DefaultClusterRenderer<HotspotItem> {

        public ImageView photoView;

        public ImageView iconView;

        private final IconGenerator iconGenerator;
        private final IconGenerator layoutIconGenerator;

        private final int iconWidth;
        private final int iconHeight;

        /**
         * Being an inner class, it uses the activity's inflater and resources; both generators get
         * their content views fixed at the dimension-resource size.
         */
        public MarkerRenderer(Context context, GoogleMap map, ClusterManager<HotspotItem> clusterManager) {
            super(context, map, clusterManager);

            iconGenerator = new IconGenerator(getApplicationContext());
            layoutIconGenerator = new IconGenerator(getApplicationContext());

            @SuppressLint("InflateParams") View multiProfile = getLayoutInflater().inflate(R.layout.map_layout, null);
            photoView = multiProfile.findViewById(R.id.photo);
            layoutIconGenerator.setContentView(multiProfile);

            iconView = new ImageView(getApplicationContext());
            iconWidth = (int) getResources().getDimension(R.dimen.custom_profile_image_width);
            iconHeight = (int) getResources().getDimension(R.dimen.custom_profile_image_height);
            iconView.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
            photoView.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));

            iconGenerator.setContentView(iconView);
        }

        @Override
        protected void onBeforeClusterItemRendered(@NonNull HotspotItem item, @NonNull MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions);

            Bitmap result;
            try {
                Bitmap temp;
                // The text "null" marks a hotspot with no category, which gets a smaller 80 px
                // icon instead of 100 px.
                if (item.category.equals("null")) {
                    temp = Bitmap.createScaledBitmap(item.icon, 80, 80, false);
                } else {
                    temp = Bitmap.createScaledBitmap(item.icon, 100, 100, false);
                }
                // MapImages.locationPin is scaled in onCreate before any marker can render.
                result = ActivityMaps.overlayBitmap(MapImages.locationPin, temp);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(result));
            } catch (Exception e) {
                // the marker keeps its default icon
            }

        }

        @Override
        protected void onBeforeClusterRendered(@NonNull Cluster<HotspotItem> cluster, @NonNull MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
            // The badge image is reloaded from assets on each cluster render.
            Bitmap bitmap = Bitmap.createScaledBitmap(loadCategoryIcon("round_for_map"), 80, 80, false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(drawClusterLabel(bitmap, String.valueOf(cluster.getSize()))));
        }
    }

    /**
     * Reads category_icon/<name>.png from assets and returns null when the file cannot be opened.
     */
    public Bitmap loadCategoryIcon(String image_name) {
        AssetManager assetManager = getAssets();
        try (InputStream istr = assetManager.open("category_icon/" + image_name + ".png")) {
            return BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking POST, so it runs only from CityLookupTask.doInBackground. The stored query_city
     * template has ENTER_CITY_NAME replaced by the city, and the result goes into the response
     * field instead of being returned.
     */
    public void fetchCityList(String cityName) {
        try {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();

            String query = prefs.getString("query_city", "").replace("ENTER_CITY_NAME", cityName);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), query);

            Request request = new Request.Builder()
                    .url(prefs.getString("base_url", ""))
                    .method("POST", body)
                    .header("Content-Type", "application/json")
                    .build();

            // Make synchronous request
            response = httpClient.newCall(request).execute();
        } catch (Exception e) {
            // the previous response is left in place
        }
    }

    /**
     * Blocking network call, run from CityHotspotsTask.doInBackground. Items are added on the main
     * thread to the cluster manager without calling cluster(); CityHotspotsTask.onPostExecute,
     * posted after them, does that. For non-subscribers the count goes through
     * MapImages.limitCount. If anything throws partway, the hotspots added so far stay. Once a
     * zoom-out or another city has replaced the cluster manager, nothing more is added.
     */
    public void fetchHotspotsForCity(String cityId) {
        ClusterManager<HotspotItem> manager = clusterManager;
        try {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();

            String query = prefs.getString("query_8", "").replace("ENTER_CITY_ID", cityId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), query);

            Request request = new Request.Builder()
                    .url(prefs.getString("base_url", ""))
                    .method("POST", body)
                    .header("Content-Type", "application/json")
                    .build();

            // Make synchronous request
            Response response = httpClient.newCall(request).execute();
            // The reply must have the shape data.city.hotspots; any other shape throws and ends
            // the load.
            JSONObject json = new JSONObject(response.body().string());
            JSONObject cityObj = json.getJSONObject("data").getJSONObject("city");
            JSONArray hotspotArr = cityObj.getJSONArray("hotspots");
            int length;
            if (adHelper.isSubscribed()) {
                length = hotspotArr.length();
            } else {
                // Subscribers get every hotspot in the reply.
                length = MapImages.limitCount(hotspotArr.length());
            }
            for (int index = 0; index < length; index++) {
                JSONObject hotspot = hotspotArr.getJSONObject(index);
                LatLng latLng = new LatLng(hotspot.getDouble("lat"), hotspot.getDouble("lng"));
                String title = hotspot.getString("name");
                // The icon address is the stored prefix plus the category plus ".png", downloaded
                // synchronously, so a city of N hotspots makes N downloads one after another.
                URL url = new URL(prefs.getString("category_icon", "") + hotspot.getString("category") + ".png");
                // An icon that cannot be loaded leaves the marker with the default pin.
                Bitmap icon = null;
                try (InputStream in = url.openStream()) {
                    icon = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Every key listed here must be present in each hotspot, or that hotspot and all
                // after it are skipped.
                HotspotItem item = new HotspotItem(hotspot.getString("address"),
                        hotspot.getString("downloadSpeed"),
                        hotspot.getString("uuid"),
                        hotspot.getInt("lastConnectedAt"),
                        hotspot.getDouble("lat"),
                        hotspot.getDouble("lng"),
                        hotspot.getString("name"),
                        hotspot.getString("ssid"),
                        hotspot.getString("category"),
                        hotspot.getString("__typename"), icon);
                // Each item is posted on its own; the identity check runs on the main thread,
                // where clusterManager is replaced, so it cannot race with that replacement.
                runOnUiThread(() -> {
                    if (clusterManager == manager) {
                        manager.addItem(item);
                        hotspots.add(item);
                    }
                });
            }
        } catch (Exception e) {
            // keep whatever hotspots were added before the failure
        }
    }

    /**
     * Appends matching hotspots to nearbyHotspots without clearing it;
     * NearbyHotspotsTask.onPreExecute clears it first.
     */
    public void filterVisibleHotspots() {
        if (hotspots.size() == 0 && hotspots == null) {
            CityLookupTask task = new CityLookupTask();
            task.execute(city);
        } else {
            // Iterates a snapshot of the copy-on-write list, so main-thread additions or clears
            // during the walk do not disturb this background loop.
            for (HotspotItem hotspot : hotspots) {
                if (isInVisibleRegion(hotspot.getPosition())) {
                    nearbyHotspots.add(hotspot);
                }
            }
        }
    }

    // Helper method to find city ID from API response
    public String findCityId(String cityName) {
        try {


            JSONObject json = new JSONObject(response.body().string());
            JSONArray cities = json.getJSONObject("data").getJSONArray("cities");

            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (city.getString("name").equalsIgnoreCase(cityName)) {
                    return city.getString("id");
                }
            }
            return null;

        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // A point is visible when its bearing from each corner of the region falls in that corner's quadrant
    public boolean isInVisibleRegion(LatLng location) {
        double bearingTest1 = computeBearing(visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude, location.latitude, location.longitude);
        // farLeft is the top-left corner, so a point inside lies to its south-east: bearing 90 to
        // 180. For corners (1,0), (1,1), (0,1), (0,0), the point (0.5,0.5) gives about 135 here.
        if (!(bearingTest1 >= 90 && bearingTest1 <= 180)) {
            return false;
        }

        // From the top-right corner an inner point lies south-west, between 180 and 270.
        double bearingTest2 = computeBearing(visibleRegion.farRight.latitude, visibleRegion.farRight.longitude, location.latitude, location.longitude);
        if (!(bearingTest2 >= 180 && bearingTest2 <= 270)) {
            return false;
        }

        // From the bottom-right corner an inner point lies north-west, between 270 and 360.
        double bearingTest3 = computeBearing(visibleRegion.nearRight.latitude, visibleRegion.nearRight.longitude, location.latitude, location.longitude);
        if (!(bearingTest3 >= 270 && bearingTest3 <= 360)) {
            return false;
        }

        double bearingTest4 = computeBearing(visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude, location.latitude, location.longitude);
        // From the bottom-left corner an inner point lies north-east; the strict lower bound makes
        // a point exactly due north (bearing 0) count as outside.
        return bearingTest4 > 0 && bearingTest4 <= 90;
    }

    /**
     * Zoom 14.2 is above the threshold of 11 that onCameraIdle checks, so hotspots load at this
     * zoom. Only the first geocoder address's locality is used; the geocoder, which may go to the
     * network, runs on a thread of its own, and a place it cannot name is left alone.
     */
    public void moveToCurrentLocation() {
        LocationHelper.requestLocation(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(LocationHelper.LocationResult result) {
                // Moves without animation; the geocoder below receives the same coordinates rather
                // than reading the camera.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(result.latitude, result.longitude), 14.2f));
                Geocoder geocoder = new Geocoder(ActivityMaps.this, Locale.getDefault());

                new Thread(() -> {
                    try {
                        List<Address> addresses = geocoder.getFromLocation(result.latitude, result.longitude, 1);
                        String locality = addresses.get(0).getLocality();
                        runOnUiThread(() -> {
                            // Setting city here means a later idle over the same locality only
                            // re-filters, unless clusterManager has been dropped.
                            city = locality;
                            CityLookupTask task = new CityLookupTask();
                            task.execute(city);
                        });
                    } catch (IOException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });

    }

    /**
     * Arguments are View visibility values: View.VISIBLE or View.GONE.
     */
    public void setPanelVisibility(int all, int near, int hotspotList, int footer) {
        binding.bsdCall.allView.setVisibility(all);
        binding.bsdCall.nearView.setVisibility(near);
        binding.bsdCall.hotspotList.setVisibility(hotspotList);
        binding.bsdCall.footer.setVisibility(footer);
    }

    /**
     * Opens a fresh sheet each time; row1 applies "All" and row2 applies "Near", and "Near" is the
     * default when nothing is stored.
     */
    public void showFilterSheet() {
        FilterLayoutBinding filterLayoutBinding = FilterLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setContentView(filterLayoutBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ScreenHelper.setViewSize(filterLayoutBinding.header, 1080, 170, true);
        ScreenHelper.setViewSize(filterLayoutBinding.filter, 70, 70, true);
        ScreenHelper.setViewSize(filterLayoutBinding.row1, 1080, 180, true);
        ScreenHelper.setViewSize(filterLayoutBinding.row2, 1080, 180, true);
        ScreenHelper.setViewSize(filterLayoutBinding.icon1, 90, 91, true);
        ScreenHelper.setViewSize(filterLayoutBinding.icon2, 90, 91, true);
        ScreenHelper.setViewSize(filterLayoutBinding.select1, 73, 72, true);
        ScreenHelper.setViewSize(filterLayoutBinding.select2, 73, 72, true);
        ScreenHelper.setMargins(filterLayoutBinding.title, 50, 0, 0, 0);
        ScreenHelper.setMargins(filterLayoutBinding.filter, 0, 0, 50, 0);
        ScreenHelper.setMargins(filterLayoutBinding.icon1, 50, 0, 30, 0);
        ScreenHelper.setMargins(filterLayoutBinding.icon2, 50, 0, 30, 0);
        ScreenHelper.setMargins(filterLayoutBinding.select1, 30, 0, 50, 0);
        ScreenHelper.setMargins(filterLayoutBinding.select2, 30, 0, 50, 0);
        ScreenHelper.setMargins(filterLayoutBinding.secondDivider, 170, 0, 0, 0);


        filterLayoutBinding.title.setText(resources.getString(R.string.actmaps_filterbtmsheet_title));
        filterLayoutBinding.text1.setText(resources.getString(R.string.actmaps_filterbtmsheet_text1));
        filterLayoutBinding.text2.setText(resources.getString(R.string.actmaps_filterbtmsheet_text2));

        if (prefs.getString("Filter_Wifi", "Near").equals("Near")) {
            filterLayoutBinding.select1.setImageResource(R.drawable.tick_circle_h);
            filterLayoutBinding.select2.setImageResource(R.drawable.tick_circle_fill);
        } else {
            filterLayoutBinding.select2.setImageResource(R.drawable.tick_circle_h);
            filterLayoutBinding.select1.setImageResource(R.drawable.tick_circle_fill);

        }
        filterLayoutBinding.filter.setOnClickListener(v1 -> dismissFilterDialog(dialog, v1));

        filterLayoutBinding.row1.setOnClickListener(v1 -> applyAllWifiFilter(filterLayoutBinding, dialog, v1));
        filterLayoutBinding.row2.setOnClickListener(v1 -> applyNearWifiFilter(filterLayoutBinding, dialog, v1));

        dialog.show();
    }

    @Override
    public void onHotspotClick(HotspotItem hotspot) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(hotspot.latitude, hotspot.longitude), 18f));
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onConnectionChanged() {
        if (AppUtils.isNetworkAvailable(this)) {
            onResume();
        } else {
            Toast.makeText(this, "Please Start Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;


        map.setMapType(prefs.getString("MapType", "Normal").equals("Normal") ? GoogleMap.MAP_TYPE_NORMAL : prefs.getString("MapType", "Normal").equals("Satellite") ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_TERRAIN);
        // Needs the location permission to be granted at this point; the map's own location button
        // is hidden in favour of the currentLocation view.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // The starting view is zoom 4, below the loading threshold, so nothing loads until the
        // location move or a user zoom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(20.5937, 78.9629), 4f);
        map.moveCamera(cameraUpdate);
        map.setOnCameraIdleListener(this);
        moveToCurrentLocation();

    }

    @Override
    public void onCameraIdle() {
        visibleRegion = map.getProjection().getVisibleRegion();
        float currentZoom = map.getCameraPosition().zoom;

        if (currentZoom >= 11) {

            LatLng center = map.getCameraPosition().target;
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());

            // The geocoder may go to the network, so it runs on a thread of its own and the
            // decision below is taken back on the main thread.
            new Thread(() -> {
                try {
                    List<Address> addresses = geocoder.getFromLocation(center.latitude, center.longitude, 1);
                    String locality = addresses.get(0).getLocality();
                    runOnUiThread(() -> {
                        // A zoom-out meanwhile has already dropped the hotspots.
                        if (map.getCameraPosition().zoom < 11) {
                            return;
                        }
                        // A new locality starts a full lookup; the same locality reloads only if a
                        // zoom-out dropped clusterManager, and otherwise only the "Near" filter is
                        // rerun, since under "All" the list already holds every hotspot.
                        if (city == null || !city.equalsIgnoreCase(locality)) {
                            city = locality;
                            new CityLookupTask().execute(city);
                        } else {

                            if (clusterManager == null) {
                                new CityLookupTask().execute(city);
                            } else {
                                if (prefs.getString("Filter_Wifi", "Near").equals("Near")) {
                                    new NearbyHotspotsTask().execute();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            // Zoomed out: the sheet is expanded on the panel shown for that state, and dropping
            // clusterManager makes posts still pending from fetchHotspotsForCity get discarded.
            setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

            if (clusterManager != null) {
                hotspots.clear();
                nearbyHotspots.clear();
                clusterManager.clearItems();
                clusterManager.cluster();
                clusterManager = null;
                if (prefs.getString("Filter_Wifi", "Near").equals("Near")) {
                    // Both lists are empty by now; the adapter is pointed at whichever one the
                    // stored filter uses.
                    adapter.setItems(nearbyHotspots);
                } else {
                    adapter.setItems(hotspots);
                }
            }
        }
    }

    /**
     * onPreExecute empties nearbyHotspots and shows the waiting panel, doInBackground rebuilds it
     * from the last visibleRegion and onPostExecute picks panels by its size.
     */
    class NearbyHotspotsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            filterVisibleHotspots();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // No visible hotspot leaves the sheet expanded on the near panel; three visible ones
            // show the list with the sheet collapsed.
            if (nearbyHotspots.size() == 0) {
                setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_laypoptext2));
            } else {
                setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_wifiavailable));
            }
            adapter.setItems(nearbyHotspots);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                nearbyHotspots.clear();
                adapter.setItems(nearbyHotspots);
            } catch (Exception e) {
                nearbyHotspots = new ArrayList<>();
            }
            setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
            binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_laypoptext2));
        }
    }

    @Override
    public boolean onClusterItemClick(HotspotItem item) {
        prefsEditor.putString("UUID", item.getUuid());
        prefsEditor.putString("name", item.getName());
        prefsEditor.apply();
        Intent intent = new Intent(this, ActivityHotspotDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onClusterClick(Cluster<HotspotItem> cluster) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }

        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Second stage of a city load: a fresh cluster manager, the hotspot download, then clustering
     * once all posted items have run, followed by the "Near" re-filter or the full list.
     */
    class CityHotspotsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            fetchHotspotsForCity(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (clusterManager != null) {
                clusterManager.cluster();
            }
            // The waiting panel stays up under "Near" until NearbyHotspotsTask finishes.
            setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_laypoptext2));
            if (prefs.getString("Filter_Wifi", "Near").equals("Near")) {
                new NearbyHotspotsTask().execute();
            } else {
                setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                adapter.setItems(hotspots);
                binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_wifiavailable));

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setupClusterManager();
        }
    }

    /**
     * First stage of a city load: tears down the previous manager and hotspots, posts the city
     * query, then resolves the id on the main thread and starts CityHotspotsTask.
     */
    class CityLookupTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            fetchCityList(params[0]);
            // The city name is passed on so onPostExecute can match it against the reply.
            return params[0];
        }

        @Override
        protected void onPostExecute(String cityName) {
            String cityId = findCityId(cityName);
            if (cityId != null) {
                // Found city, now get hotspots
                new CityHotspotsTask().execute(cityId);
            } else {
                // City not found in API response
                city = null;
                setPanelVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Literal text, unlike the other status messages, which come from localized
                // resources.
                binding.bsdCall.statusText.setText("No result in this area");


            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (clusterManager != null) {
                hotspots.clear();
                clusterManager.clearItems();
                clusterManager.cluster();
                clusterManager = null;
            }
            setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            binding.bsdCall.statusText.setText(resources.getString(R.string.actmaps_laypoptext2));
            setupClusterManager();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = MapsBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        appContext = BaseActivity.createLocalizedContext(this, BaseActivity.getSavedLanguage(this));

        resources = appContext.getResources();
        setLocalizedTexts();
        adHelper = new PreferencesStore(this);
        // Scaled to 120x140; overlayBitmap centres each category icon on this pin.
        MapImages.locationPin = Bitmap.createScaledBitmap(MapImages.toBitmap(getResources().getDrawable(R.drawable.map_location_iiccoonn)), 120, 140, false);
        connectivityMonitor = new ConnectivityMonitor(this, this);
        ScreenHelper.logScreenEvent(this, "ActivityMaps");

        prefs = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        bottomSheet = BottomSheetBehavior.from(binding.bsdCall.root);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        setupHotspotList();
        setupLayoutImages();
        binding.mapType.setOnClickListener(this::onMapTypeButtonClick);


        binding.currentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same one-second debounce and shared timestamp as the map-type and filter
                // buttons.
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickTime < 1000) return;
                lastClickTime = now;
                LocationHelper.requestLocation(ActivityMaps.this, new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationReceived(LocationHelper.LocationResult result) {
                        currentLat = result.latitude;
                        currentLng = result.longitude;
                        // Zoom 15 is above the loading threshold of 11.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(result.latitude, result.longitude), 15f));
                        // One second after the move, onCameraIdle is called directly, apart from
                        // any idle event the map reports on its own.
                        new Handler().postDelayed(() -> {
                            refreshCamera();
                        }, 1000);
                    }

                    private void refreshCamera() {

                        onCameraIdle();
                    }
                });
            }
        });
        binding.bsdCall.filterButton.setOnClickListener(this::onFilterButtonClick);
    }

    @Override
    public void onPause() {
        // Stops the monitor while the screen is paused; onResume starts it again, so the two calls
        // stay paired.
        connectivityMonitor.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityMonitor.start();
    }
}
