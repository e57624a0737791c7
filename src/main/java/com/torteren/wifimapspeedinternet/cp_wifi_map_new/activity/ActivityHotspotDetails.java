/*
 * Shows one hotspot's details fetched from a remote endpoint, and keeps its password behind a
 * button that may first show an interstitial ad. onCreate localizes the labels, scales the views
 * and starts FetchHotspotTask through setupViews, then loads the saved list of unlocked hotspots.
 * When the task finishes it fills the views from the JSON, chooses between showing the password
 * and showing the button, and asks for the device location so it can show the distance. Pressing
 * the button records the hotspot as unlocked, saves the list and opens ActivityPasswordDetails
 * with the parsed fields, while onPause and onResume stop and start the connectivity monitor as a
 * pair.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.torteren.wifimapspeedinternet.MyApplication;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.ScreenHelper;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import app.ads.AdConfig;
import app.ads.InterstitialLoader;
import app.ads.NativeAdHelper;

import base.BaseActivity;

import app.binding.HotspotDetailsBinding;
import app.binding.LoadingDialogBinding;

import listener.ConnectionListener;

import model.WifiEntry;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import utils.ConnectivityMonitor;
import utils.LocationHelper;
import utils.AppUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ConnectionListener so the ConnectivityMonitor built in onCreate can call
 * onConnectionChanged back on this activity.
 */
public class ActivityHotspotDetails extends BaseActivity implements ConnectionListener {
    HotspotDetailsBinding binding;
    /**
     * Hotspots already unlocked, stored as Gson JSON under the preference key "wifiName";
     * loadWifiEntries replaces the list as a whole, and each button press appends one entry.
     */
    private ArrayList<WifiEntry> wifiEntries = new ArrayList<>();
    /**
     * Read from the preference "name" in onPostExecute and null before then; used both to match
     * saved entries and as the name of a newly saved entry.
     */
    String wifiName;
    ProgressDialog progressDialog;
    Dialog loadingDialog;
    /**
     * Stay 0 until the location callback fires, so directions opened earlier start from 0,0.
     */
    double userLat, userLng;
    /**
     * Parsed from the response; they stay 0 if parsing fails before they are reached.
     */
    double hotspotLat, hotspotLng;
    SharedPreferences prefs;
    /**
     * These four strings come from the JSON response and are forwarded unchanged as extras to
     * ActivityPasswordDetails.
     */
    String name;
    String address;
    String password;
    String downloadSpeed;
    Context baseContext;
    Resources resources;
    String TAG = "ActivityHotspotDetails";

    ConnectivityMonitor connectivityMonitor;
    public static int requestCounter=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HotspotDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyApplication.suppressAppOpenAd = false;

        connectivityMonitor = new ConnectivityMonitor(this, this);
        ScreenHelper.logScreenEvent(ActivityHotspotDetails.this, "ActivityHotspotDetails");


        // setLabels reads its strings from this context's resources, so labels follow the saved
        // language rather than the device language; this has to be assigned before setLabels runs.
        baseContext = BaseActivity.createLocalizedContext(ActivityHotspotDetails.this, BaseActivity.getSavedLanguage(this));
        resources = baseContext.getResources();
        setLabels();


        // Order matters: the loading dialog must exist before setupViews starts the task, whose
        // onPreExecute shows it; loadWifiEntries needs prefs, which setupViews assigns; the task's
        // result is posted to the main thread later, so the list is loaded by the time
        // onPostExecute reads it.
        showLoadingDialog();
        setupViews();
        loadWifiEntries();
        // onResume reads this dialog, which works only because onCreate always runs before
        // onResume.
        progressDialog = new ProgressDialog(this);

        NativeAdHelper nativeAdHelper = new NativeAdHelper(this);
        binding.mainNative.constraintAds.setBackground(nativeAdHelper.createAdBackground());
        binding.mainNative.shimmerEffect.startShimmer();
        binding.mainNative.getRoot().setVisibility(View.VISIBLE);
        // The shimmer stays visible until one of the two callbacks settles the ad area.
        nativeAdHelper.showNativeAd(AdConfig.preloaderFirst, binding.mainNative.nativeAdLayout, AdConfig.fullNativeWifiDetails, this, new NativeAdHelper.AdCallback() {


            @Override
            public void onAdReady() {
                binding.mainNative.nativeAdLayout.setVisibility(View.VISIBLE);
                binding.mainNative.shimmerEffect.setVisibility(View.GONE);
            }

            @Override
            public void onAdSkipped() {
                // Hides the whole ad container, shimmer included, so no empty placeholder stays on
                // screen.
                binding.mainNative.getRoot().setVisibility(View.GONE);
            }
        });


    }

    private void setupViews() {

        // Every preference key in this class ("wifiName", "name", "query_9", "UUID", "base_url")
        // is read from this one file named after the app_name string.
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);

        binding.pleaseWait.setVisibility(View.VISIBLE);

        // Scale views
        scaleViews();

        // execute runs doInBackground on a background thread and delivers the result to
        // onPostExecute on the main thread.
        new FetchHotspotTask().execute();

        binding.back.setOnClickListener(this::onBackClicked);
        binding.showLocation.setOnClickListener(this::onDirectionsClicked);


        // Example when the online flag is not "0": index 0 shows an ad and becomes 1; the next
        // click sees 1, skips the ad and makes it 2. When the flag is "0" the index is reset
        // before the check, so every click takes the ad branch. The index is static in AdConfig,
        // so its parity carries over between visits until onBackPressed resets it.
        binding.btnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.wifiDetailsAdFlagOnline.equalsIgnoreCase("0")) {
                    AdConfig.adRequestIndex = 0; // Flag "0": show the ad on every click
                }
                if (AdConfig.adRequestIndex % 2 == 0) { // 0, 2, 4, ... -> Show ad
                    InterstitialLoader interstitialLoader = new InterstitialLoader(ActivityHotspotDetails.this);
                    // On fail the same ad unit is requested once more; if that also fails, the
                    // code continues without an ad. The branches reached through proceed, the
                    // retry's proceed, the second fail and the no-ad path all do the same
                    // save-then-open steps.
                    interstitialLoader.loadInterstitial(AdConfig.fullscreenWifiDetails, ActivityHotspotDetails.this, new InterstitialLoader.AdCallback() {
                        @Override
                        public void proceed() {
                            // The entry is saved before the next screen opens, so when the user
                            // comes back, onResume finds it and shows the password instead of the
                            // button.
                            WifiEntry wifiEntry = new WifiEntry();
                            wifiEntry.setName(wifiName);
                            wifiEntry.setConnected(true);
                            // A name that is already in the list is appended again; matching only
                            // needs one entry, so duplicates do not change what is shown.
                            wifiEntries.add(wifiEntry);

                            saveWifiEntries();
                            Intent intent = new Intent(ActivityHotspotDetails.this.getApplicationContext(), ActivityPasswordDetails.class);
                            intent.putExtra("name", name);
                            intent.putExtra("address", address);
                            intent.putExtra("password", password);
                            intent.putExtra("downloadSpeed", downloadSpeed);
                            intent.putExtra("lat", hotspotLat);
                            intent.putExtra("lng", hotspotLng);
                            startActivity(intent);
                        }

                        @Override
                        public void fail() {
                            interstitialLoader.loadInterstitial(AdConfig.fullscreenWifiDetails, ActivityHotspotDetails.this, new InterstitialLoader.AdCallback() {
                                @Override
                                public void proceed() {
                                    WifiEntry wifiEntry = new WifiEntry();
                                    wifiEntry.setName(wifiName);
                                    wifiEntry.setConnected(true);
                                    wifiEntries.add(wifiEntry);

                                    saveWifiEntries();
                                    Intent intent = new Intent(ActivityHotspotDetails.this.getApplicationContext(), ActivityPasswordDetails.class);
                                    intent.putExtra("name", name);
                                    intent.putExtra("address", address);
                                    intent.putExtra("password", password);
                                    intent.putExtra("downloadSpeed", downloadSpeed);
                                    intent.putExtra("lat", hotspotLat);
                                    intent.putExtra("lng", hotspotLng);
                                    startActivity(intent);
                                }

                                @Override
                                public void fail() {
                                    WifiEntry wifiEntry = new WifiEntry();
                                    wifiEntry.setName(wifiName);
                                    wifiEntry.setConnected(true);
                                    wifiEntries.add(wifiEntry);

                                    saveWifiEntries();
                                    Intent intent = new Intent(ActivityHotspotDetails.this.getApplicationContext(), ActivityPasswordDetails.class);
                                    intent.putExtra("name", name);
                                    intent.putExtra("address", address);
                                    intent.putExtra("password", password);
                                    intent.putExtra("downloadSpeed", downloadSpeed);
                                    intent.putExtra("lat", hotspotLat);
                                    intent.putExtra("lng", hotspotLng);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                } else { // 1, 3, 5, ... -> No ad
                    WifiEntry wifiEntry = new WifiEntry();
                    wifiEntry.setName(wifiName);
                    wifiEntry.setConnected(true);
                    wifiEntries.add(wifiEntry);

                    saveWifiEntries();
                    Intent intent = new Intent(ActivityHotspotDetails.this.getApplicationContext(), ActivityPasswordDetails.class);
                    intent.putExtra("name", name);
                    intent.putExtra("address", address);
                    intent.putExtra("password", password);
                    intent.putExtra("downloadSpeed", downloadSpeed);
                    intent.putExtra("lat", hotspotLat);
                    intent.putExtra("lng", hotspotLng);
                    startActivity(intent);
                }
                // This runs right after loadInterstitial is called, before its callback fires. The
                // next click's parity does not depend on whether the ad finished.
                AdConfig.adRequestIndex++; // Increment counter
            }
        });

    }


    /**
     * Builds a maps directions URL from the user's position (saddr) to the hotspot (daddr) and
     * offers it through a chooser; any exception is swallowed, so the screen stays as it was.
     */
    private void onDirectionsClicked(View view) {
        try {
            String uri = "http://maps.google.com/maps?f=d&hl=en&saddr=" + userLat + "," + userLng + "&daddr=" + hotspotLat + "," + hotspotLng;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(Intent.createChooser(intent, "Select an application"));
        } catch (Exception e) {
        }
    }

    /**
     * Location.distanceTo gives metres, which are scaled by 0.001 and formatted with up to two
     * decimals: 1500 m gives "1.5 KM", and 2000 m gives "2 KM" because the pattern's fraction
     * digits are optional.
     */
    private String distanceKm(double lat1, double lon1, double lat2, double lon2) {
        Location locationA = new Location("locationA");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);

        Location locationB = new Location("locationB");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        float distanceInMeters = locationA.distanceTo(locationB);
        return new DecimalFormat("##.##").format(distanceInMeters * 0.001) + " KM";
    }

    /**
     * Sizes and margins are passed to ScreenHelper as fixed numbers; initScreenSize is called
     * first, as it is in showLoadingDialog before that method's own setViewSize calls.
     */
    private void scaleViews() {
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.header, 1080, 200, true);
        ScreenHelper.setViewSize(binding.back, 96, 97, true);
        ScreenHelper.setViewSize(binding.cl1, 936, 206, true);
        ScreenHelper.setViewSize(binding.icon1, 69, 69, true);
        ScreenHelper.setViewSize(binding.cl2, 936, 206, true);
        ScreenHelper.setViewSize(binding.icon2, 69, 69, true);
        ScreenHelper.setViewSize(binding.cl3, 936, 238, true);
        ScreenHelper.setViewSize(binding.icon3, 69, 69, true);
        ScreenHelper.setViewSize(binding.address, 700, 100, true);
        ScreenHelper.setViewSize(binding.cl4, 936, 498, true);
        ScreenHelper.setViewSize(binding.cl5, 936, 206, true);
        ScreenHelper.setViewSize(binding.icon4, 69, 69, true);
        ScreenHelper.setViewSize(binding.showLocation, 704, 154, true);
        ScreenHelper.setViewSize(binding.pleaseWait, 371, 100, true);
        ScreenHelper.setViewSize(binding.btnPass, 325, 94, true);

        ScreenHelper.setMargins(binding.back, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.cl1, 0, 30, 0, 0);
        ScreenHelper.setMargins(binding.icon1, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.wifiIcon, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.hotspotName, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.cl2, 0, 30, 0, 0);
        ScreenHelper.setMargins(binding.icon2, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.passwordIcon, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.password, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.cl3, 0, 30, 0, 0);
        ScreenHelper.setMargins(binding.icon3, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.addressIcon, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.address, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.cl4, 0, 30, 0, 0);
        ScreenHelper.setMargins(binding.icon4, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.locationIcon, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.location, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.pleaseWait, 30, 0, 0, 0);
        // Lets a long address scroll inside the fixed 700 by 100 box instead of being cut off.
        binding.address.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Builds the loading dialog without showing it; FetchHotspotTask shows it before the request
     * and dismisses it afterwards.
     */
    public void showLoadingDialog() {
        LoadingDialogBinding loadingDialogBinding = LoadingDialogBinding.inflate(getLayoutInflater());
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingDialogBinding.getRoot());
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, back included, and touches outside are ignored, so
        // the only way the dialog closes is the dismiss call in onPostExecute.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(loadingDialogBinding.layout, 600, 700, true);
        ScreenHelper.setViewSize(loadingDialogBinding.gif, 500, 500, true);
    }

    /**
     * Called only after a successful parse, so the hotspot coordinates used for the distance are
     * already set when the callback arrives.
     */
    public void loadLocation(Context context) {
        LocationHelper.requestLocation(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(LocationHelper.LocationResult result) {
                userLat = result.latitude;
                userLng = result.longitude;
                binding.pleaseWait.setVisibility(View.GONE);
                binding.location.setText(distanceKm(userLat, userLng, hotspotLat, hotspotLng));
            }
        });
    }


    /**
     * With no saved value the preference returns null, Gson turns null into a null list, and the
     * check below swaps that for an empty list so later isEmpty and size calls work.
     */
    private void loadWifiEntries() {
        String savedEntries = prefs.getString("wifiName", null);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<WifiEntry>>() {
        }.getType();
        wifiEntries = gson.fromJson(savedEntries, type);
        if (wifiEntries == null) {
            wifiEntries = new ArrayList<>();
        }

    }

    /**
     * Writes the whole list over the previous JSON under "wifiName"; apply saves in the background
     * without blocking the click handler.
     */
    private void saveWifiEntries() {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(wifiEntries);
        editor.putString("wifiName", json);
        editor.apply();
    }

    /**
     * Blocking network call, so it must run off the main thread, as doInBackground does. The
     * request body is the stored "query_9" text with its ENTER_HOTSPOT_UUID placeholder replaced
     * by the stored "UUID"; it is POSTed to "base_url" with 60-second connect, read and write
     * timeouts. Any exception yields "".
     */
    public String fetchHotspotJson() {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();


            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, prefs.getString("query_9", "").replace("ENTER_HOTSPOT_UUID", prefs.getString("UUID", "")));
            Request request = new Request.Builder()
                    .url(prefs.getString("base_url", ""))
                    .method("POST", body)
                    .header("Content-Type", "application/json")
                    .build();
            Response response = client.newCall(request).execute();
            // The HTTP status is not checked, so whatever body arrives goes to the parser; an
            // empty string makes JSONObject throw there, and the views keep their defaults.
            return response.body().string();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Every label comes from the localized resources, not from the activity's own getResources.
     */
    private void setLabels() {
        binding.tvTitle.setText(resources.getString(R.string.acthotspotdetails_title));
        binding.wifiIcon.setText(resources.getString(R.string.acthotspotdetails_wifiname));
        binding.passwordIcon.setText(resources.getString(R.string.acthotspotdetails_password));
        binding.addressIcon.setText(resources.getString(R.string.acthotspotdetails_address));
        binding.locationIcon.setText(resources.getString(R.string.acthotspotdetails_location));
        binding.showLocationTv.setText(resources.getString(R.string.acthotspotdetails_getlocation));
        binding.btnPassTv.setText(resources.getString(R.string.acthotspotdetails_showpassword));

    }

    /**
     * Runs fetchHotspotJson off the main thread and applies its result to the views on the main
     * thread.
     */
    class FetchHotspotTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... voids) {
            return fetchHotspotJson();
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();

            wifiName = prefs.getString("name", "");

            // The loop ends with the password shown if any entry's name equals wifiName ignoring
            // case. Example: entries "A" and "B" with wifiName "b": at i=0 there is no match, so
            // the button is shown; at i=1 there is a match, the password is shown and the loop
            // breaks.
            if (wifiEntries.isEmpty()) {
                binding.btnPass.setVisibility(View.VISIBLE);
                binding.password.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < wifiEntries.size(); i++) {
                    if (wifiName.equalsIgnoreCase(wifiEntries.get(i).getName())) {
                        binding.btnPass.setVisibility(View.GONE);
                        binding.password.setVisibility(View.VISIBLE);
                        // A saved entry for this hotspot unlocks the password
                        break;
                    } else {
                        binding.btnPass.setVisibility(View.VISIBLE);
                        binding.password.setVisibility(View.GONE);
                    }
                }
            }


            // All fields are read under data.hotspot, and the password comes from the first
            // element of "tips". If "tips" is empty, the exception comes after name and address
            // are assigned but before any view is filled, and no location is requested.
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("hotspot").getJSONArray("tips");

                name = jsonObject.getJSONObject("data").getJSONObject("hotspot").getString("name");
                address = jsonObject.getJSONObject("data").getJSONObject("hotspot").getString("address");
                password = jsonArray.getJSONObject(0).getString("password");
                downloadSpeed = jsonObject.getJSONObject("data").getJSONObject("hotspot").getString("downloadSpeed");
                hotspotLat = jsonObject.getJSONObject("data").getJSONObject("hotspot").getDouble("lat");
                hotspotLng = jsonObject.getJSONObject("data").getJSONObject("hotspot").getDouble("lng");

                // A JSON null read with getString comes back as the text "null", which is replaced
                // here with fallback text.
                binding.hotspotName.setText(name.equals("null") ? "Name not Found" : name);
                binding.address.setText(address.equals("null") ? "No Address Found" : address);
                if (password.equals("null")) {
                    binding.password.setText("No required Password Open hotspot");
                } else {
                    binding.password.setText(password);
                }


                loadLocation(ActivityHotspotDetails.this);
            } catch (Exception e) {
                // Empty or malformed response: the views keep their defaults
            }
        }
    }

    /**
     * Stops the monitor that onResume starts, so connection callbacks only arrive while the screen
     * is in the foreground.
     */
    @Override
    public void onPause() {
        connectivityMonitor.stop();
        super.onPause();
    }

    /**
     * Same unlock check as FetchHotspotTask, but an entry must also be marked connected and
     * wifiName must be non-null, which it is not until the task finishes. With an empty list the
     * views are left as they are.
     */
    @Override
    protected void onResume() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onResume();
        if (!wifiEntries.isEmpty()) {
            // A saved entry for this hotspot keeps the password unlocked, as in FetchHotspotTask.
            for (int i = 0; i < wifiEntries.size(); i++) {
                if (wifiEntries.get(i).isConnected() && wifiName != null && wifiName.equalsIgnoreCase(wifiEntries.get(i).getName())) {
                    binding.btnPass.setVisibility(View.GONE);
                    binding.password.setVisibility(View.VISIBLE);
                    break;
                } else {
                    binding.btnPass.setVisibility(View.VISIBLE);
                    binding.password.setVisibility(View.GONE);
                }
            }
        }

        MyApplication.suppressAppOpenAd=false;
        connectivityMonitor.start();
    }

    /**
     * Resets both static ad counters, so the next visit's first button press takes the ad branch
     * again, and reports RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        AdConfig.adRequestCount=0;
        AdConfig.adRequestIndex=0;

        setResult(RESULT_OK, new Intent());
        finish();
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * When the network returns, onResume is called directly to rerun the unlock check and start
     * the monitor; when it is lost, only a toast is shown.
     */
    @Override
    public void onConnectionChanged() {
        if (AppUtils.isNetworkAvailable(this)) {
            onResume();
        } else {
            Toast.makeText(this, "Please Start Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
