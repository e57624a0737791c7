/*
 * Shows a list of Wi-Fi hotspots for one city and opens a detail screen for the hotspot the user
 * taps. onCreate clears the shared static HotspotData.hotspots list, builds a loading dialog, and
 * calls setupHotspotList. setupHotspotList reads preferences, asks for location settings when GPS
 * is off, and then either binds the existing list or starts HotspotLoadTask. The task downloads
 * the hotspots on a background thread through fetchHotspots and binds the RecyclerView on the UI
 * thread. ConnectivityMonitor is started in onResume and stopped in onPause, and it calls
 * onConnectionChanged to redo setup once the network is back.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;


import com.torteren.wifimapspeedinternet.R;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.binding.LoadingDialogBinding;
import app.binding.WifiHotspotListBinding;

import app.billing.PreferencesStore;

import listener.ConnectionListener;

import model.HotspotItem;

import utils.ConnectivityMonitor;
import d3.HotspotData;
import com.torteren.wifimapspeedinternet.ScreenHelper;
import utils.MapImages;

import base.BaseActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.HotspotAdapter;

public class ActivityWifiHotspotList extends BaseActivity implements ConnectionListener, HotspotAdapter.HotspotAdapterListener {

    /**
     * App-name preferences, assigned in setupHotspotList; they hold the query template, base URL,
     * city id and icon URL prefix that fetchHotspots reads, and they carry the tapped hotspot's
     * UUID.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    WifiHotspotListBinding binding;
    Dialog loadingDialog;
    HotspotAdapter adapter;
    LocationManager locationManager;
    boolean gpsEnabled;
    ConnectivityMonitor connectivityMonitor;

    /**
     * Its isSubscribed() result decides whether fetchHotspots keeps every hotspot or only the
     * count returned by MapImages.limitCount.
     */
    public PreferencesStore adHelper = null;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Sizes the header and back button through ScreenHelper; it runs after setupLoadingDialog has
     * called ScreenHelper.initScreenSize, because onCreate calls setupLoadingDialog first.
     */
    private void setupLayout() {
        ScreenHelper.setViewSize(binding.header, 1080, 150, true);
        ScreenHelper.setViewSize(binding.back, 80, 80, true);
        ScreenHelper.setMargins(binding.back, 30, 0, 30, 0);
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy location request. A
     * resolvable failure opens the system prompt under request code 1234, and onActivityResult
     * handles the answer.
     */
    public void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(builder.build());

        // The settings already fit, so there is nothing to do.
        locationSettingsResponseTask.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });

        locationSettingsResponseTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException apiException = (ResolvableApiException) e;
                    try {
                        // 1234 must match the request code that onActivityResult checks.
                        apiException.startResolutionForResult(ActivityWifiHotspotList.this, 1234);
                    } catch (IntentSender.SendIntentException e2) {
                        //ignore here
                    }
                }
            }
        });
    }

    /**
     * Builds the untitled, transparent loading dialog that HotspotLoadTask shows and dismisses.
     */
    public void setupLoadingDialog() {
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(getLayoutInflater());
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(binding.getRoot());
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including back, so the user cannot close the dialog;
        // only dismiss() in onPostExecute closes it.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // initScreenSize has to run before the setViewSize calls that depend on it.
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.layout, 600, 700, true);
        ScreenHelper.setViewSize(binding.gif, 500, 500, true);
    }

    /**
     * Makes blocking network calls, so it is only called from HotspotLoadTask.doInBackground. Any
     * exception, whether network, JSON or a missing key, stops it silently; items added before the
     * failure stay in the list, and the sort is skipped.
     */
    public void fetchHotspots() {
        try {

            OkHttpClient client = new OkHttpClient().newBuilder().build();
            MediaType mediaType = MediaType.parse("application/json");
            // The stored query template has its ENTER_CITY_ID placeholder replaced with the stored
            // CityId. Both values default to "" when absent.
            String json = prefs.getString("query_8", "").replace("ENTER_CITY_ID", prefs.getString("CityId", ""));
            RequestBody body = RequestBody.create(mediaType, json);
            Request request = new Request.Builder().url(prefs.getString("base_url", "")).method("POST", body).addHeader("Content-Type", "application/json").build();
            Response response = client.newCall(request).execute();
            JSONObject jsonResponse = new JSONObject(response.body().string());

            // The response is expected as data.city, holding a hotspots array plus
            // centerLat/centerLng, which are kept in HotspotData's static fields.
            JSONArray hotspots = jsonResponse.getJSONObject("data").getJSONObject("city").getJSONArray("hotspots");
            HotspotData.centerLat = jsonResponse.getJSONObject("data").getJSONObject("city").getDouble("centerLat");
            HotspotData.centerLng = jsonResponse.getJSONObject("data").getJSONObject("city").getDouble("centerLng");

            // A subscriber gets every entry; otherwise the loop bound is whatever
            // MapImages.limitCount returns for the array length.
            int hotspotLimit = adHelper.isSubscribed() ? hotspots.length() : MapImages.limitCount(hotspots.length());
            for (int i = 0; i < hotspotLimit; i++) {
                JSONObject hotspot = hotspots.getJSONObject(i);
                Bitmap bitmap;
                // The icon URL is the category_icon prefix + the category + ".png". There is one
                // blocking download per hotspot, and try-with-resources closes each stream.
                try (InputStream in = new URL(prefs.getString("category_icon", "") + hotspot.getString("category") + ".png").openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                HotspotData.hotspots.add(new HotspotItem(
                        hotspot.getString("address"),
                        hotspot.getString("downloadSpeed"),
                        hotspot.getString("uuid"),
                        hotspot.getInt("lastConnectedAt"),
                        hotspot.getDouble("lat"),
                        hotspot.getDouble("lng"),
                        hotspot.getString("name"),
                        hotspot.getString("ssid"),
                        hotspot.getString("category"),
                        hotspot.getString("__typename"),
                        bitmap));
            }

            // Orders by address, ignoring case; for example, "b Street" and "A Avenue" sort as "A
            // Avenue" then "b Street".
            Collections.sort(HotspotData.hotspots, new Comparator<HotspotItem>() {
                @Override
                public int compare(HotspotItem o1, HotspotItem o2) {
                    return o1.getAddress().toLowerCase().compareToIgnoreCase(o2.getAddress().toLowerCase());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Called from onCreate and from onConnectionChanged. prefs is assigned here before
     * HotspotLoadTask can start, since fetchHotspots reads it.
     */
    public void setupHotspotList() {
        setupLayout();
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gpsEnabled) {
            checkLocationSettings();
        }

        // A non-empty shared list is bound again without refetching. After onCreate the list is
        // always empty, so the first pass always loads.
        if (HotspotData.hotspots.size() > 0) {
            adapter = new HotspotAdapter(this, HotspotData.hotspots, this);
            binding.recycleView.setHasFixedSize(true);
            binding.recycleView.setLayoutManager(new GridLayoutManager(this, 1));
            binding.recycleView.setAdapter(adapter);
        } else {
            new HotspotLoadTask().execute();
        }

        binding.back.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * Callback from ConnectivityMonitor. When the network is available it reruns setup, which
     * rebinds existing items or fetches when the list is empty.
     */
    @Override
    public void onConnectionChanged() {
        if (utils.AppUtils.isNetworkAvailable(this)) {
            onResume();
            setupHotspotList();
        } else {
            Toast.makeText(this, "Please Start Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHotspotClick(HotspotItem hotspot) {
        // The UUID in preferences is how the chosen hotspot reaches ActivityHotspotDetails;
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        prefsEditor.putString("UUID", hotspot.getUuid());
        prefsEditor.apply();
        Intent intent = new Intent(this, ActivityHotspotDetails.class);
        // SINGLE_TOP reuses the details activity if it is already at the top of the task instead
        // of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each time the user declines the location prompt, it is shown again.
        if (requestCode == 1234 && resultCode != RESULT_OK) {
            checkLocationSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WifiHotspotListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adHelper = new PreferencesStore(this);
        connectivityMonitor = new ConnectivityMonitor(this, this);
        // Clearing the shared list here forces a fresh download every time the activity is
        // created.
        HotspotData.hotspots.clear();
        ScreenHelper.logScreenEvent(this, "ActivityWifiHotspotList");
        // The dialog must exist before setupHotspotList, because HotspotLoadTask.onPreExecute
        // shows it.
        setupLoadingDialog();
        setupHotspotList();
    }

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
     * onPreExecute (UI thread) shows the dialog and empties the list, doInBackground runs
     * fetchHotspots, and onPostExecute (UI thread) dismisses the dialog and binds whatever items
     * were loaded, possibly none.
     */
    class HotspotLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
            HotspotData.hotspots.clear();
        }

        @Override
        protected String doInBackground(String[] strings) {
            fetchHotspots();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();

            adapter = new HotspotAdapter(ActivityWifiHotspotList.this, HotspotData.hotspots, ActivityWifiHotspotList.this);
            binding.recycleView.setHasFixedSize(true);
            binding.recycleView.setLayoutManager(new GridLayoutManager(ActivityWifiHotspotList.this, 1));
            binding.recycleView.setAdapter(adapter);
        }
    }
}
