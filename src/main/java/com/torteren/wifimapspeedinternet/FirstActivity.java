/*
 * Home screen that opens the map screen, the speed test, the purchase screen and the more screen,
 * and handles location permission, ads and fetching a remote configuration. The map and speed test
 * buttons share an interstitial counter in AdConfig: unless the online flag is "0", only every
 * other tap tries a full-screen ad, and the target screen opens whether or not the ad loads.
 * proceedToMaps opens the map only once base_url is stored in the app-named preferences. Otherwise
 * fetchConfig reads the Details_1 Firestore collection into those preferences and calls
 * proceedToMaps again after 5 seconds. Texts are reloaded in the saved language on every resume.
 */
package com.torteren.wifimapspeedinternet;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityMaps;
import com.torteren.wifimapspeedinternet.speedtest.SpeedtestActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;


import app.binding.FirstBinding;
import app.binding.LoadingDialogBinding;
import base.BaseActivity;


import app.ads.AdConfig;
import app.ads.BannerAdLoader;
import app.ads.InterstitialAdManager;
import app.ads.InterstitialLoader;

public class FirstActivity extends BaseActivity {

    /**
     * prefs is the private file named after app_name that holds the fetched configuration keys
     * read by proceedToMaps; prefsEditor is its editor, created in onCreate.
     */
    SharedPreferences prefs, defaultPrefs;
    SharedPreferences.Editor prefsEditor;
    public ProgressDialog progressDialog = null;
    FirstBinding binding;
    Context context;
    /**
     * Localized resources set in onResume, used for the screen texts and the back-press toast.
     */
    Resources resources;
    long lastClickTime = 0;
    /**
     * Counts back presses within a 2500 ms window; reaching 2 closes the app.
     */
    int backPressCount = 0;
    Dialog loadingDialog;
    FirebaseFirestore firestore;

    /**
     * Needs loadingDialog from showLoadingDialog and prefsEditor from onCreate to exist before it
     * runs.
     */
    private void fetchConfig() {
        loadingDialog.show();
        firestore = FirebaseFirestore.getInstance();
        // The query is asynchronous; the listeners below run later, when it completes.
        firestore.collection("Details_1")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot querySnapshot) {
                        if (!querySnapshot.isEmpty()) {
                            // Every document writes the same keys, so with several documents the
                            // last one's values are what remain; a missing field comes back as
                            // null, and putString with null removes that key.
                            for (DocumentSnapshot document : querySnapshot.getDocuments()) {
                                prefsEditor.putString("base_url", document.getString("base_url"));
                                prefsEditor.putString("query_1", document.getString("query_1"));
                                prefsEditor.putString("query_2", document.getString("query_2"));
                                prefsEditor.putString("query_3", document.getString("query_3"));
                                prefsEditor.putString("query_4", document.getString("query_4"));
                                prefsEditor.putString("query_5", document.getString("query_5"));
                                prefsEditor.putString("query_6", document.getString("query_6"));
                                prefsEditor.putString("query_7", document.getString("query_7"));
                                prefsEditor.putString("query_8", document.getString("query_8"));
                                prefsEditor.putString("query_9", document.getString("query_9"));
                                prefsEditor.putString("query_city", document.getString("query_city"));
                                prefsEditor.putString("flag_url", document.getString("flag_url"));
                                prefsEditor.putString("category_icon", document.getString("category_icon"));
                                // apply writes to disk in the background but updates the in-memory
                                // values at once, so the later proceedToMaps call sees them.
                                prefsEditor.apply();
                            }
                            // After 5000 ms the dialog closes and proceedToMaps runs again: if
                            // base_url is now non-empty the map opens, otherwise another fetch
                            // starts.
                            new Handler().postDelayed(() -> {
                                loadingDialog.cancel();
                                proceedToMaps();
                            }, 5000);
                        } else {
                            // An empty collection, like a failed query below, closes the dialog
                            // and asks the user to retry; no new fetch starts.
                            loadingDialog.cancel();
                            Toast.makeText(FirstActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        loadingDialog.cancel();
                        Toast.makeText(FirstActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openMaps(View view) {
        // Same 1000 ms debounce as the other buttons, all sharing one lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // Without both location permissions nothing opens here; the permission result is handled
        // in onRequestPermissionsResult, which goes straight to proceedToMaps with no ad.
        if (hasLocationPermission()) {
            // An online flag of "0" resets the counter on every tap, so the even check below
            // always passes and every tap tries an ad.
            if (AdConfig.firstAdFlagOnline.equalsIgnoreCase("0")) AdConfig.adRequestCount = 0;
            // Example with the flag not "0": count 0 tries an ad, 1 opens directly, 2 tries an ad
            // again. The counter is shared with openSpeedtest, so taps on either button alternate
            // together.
            if (AdConfig.adRequestCount % 2 == 0) {
                InterstitialLoader loader = new InterstitialLoader(this);
                loader.loadInterstitial(AdConfig.fullscreenFirst, this, new InterstitialLoader.AdCallback() {
                    @Override
                    public void proceed() {
                        startActivity(new Intent(FirstActivity.this, ActivityMaps.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }

                    @Override
                    public void fail() {
                        // One retry on failure; if the retry also fails, the map opens anyway, so
                        // the ad never blocks navigation.
                        loader.loadInterstitial(AdConfig.fullscreenFirst, FirstActivity.this, new InterstitialLoader.AdCallback() {
                            @Override
                            public void proceed() {
                                startActivity(new Intent(FirstActivity.this, ActivityMaps.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }

                            @Override
                            public void fail() {
                                startActivity(new Intent(FirstActivity.this, ActivityMaps.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }
                        });
                    }
                });


            } else {
                startActivity(new Intent(this, ActivityMaps.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }

            // Incremented right after dispatch, before any ad callback has run.
            AdConfig.adRequestCount++;
        } else requestLocationPermission();
    }

    private void openSpeedtest(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // Same ad counter rules as openMaps, but without a permission check.
        if (AdConfig.firstAdFlagOnline.equalsIgnoreCase("0")) AdConfig.adRequestCount = 0;
        if (AdConfig.adRequestCount % 2 == 0) {
            InterstitialLoader loader = new InterstitialLoader(this);
            loader.loadInterstitial(AdConfig.fullscreenFirst, this, new InterstitialLoader.AdCallback() {
                @Override
                public void proceed() {
                    startActivity(new Intent(FirstActivity.this, SpeedtestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void fail() {
                    // One retry, then the speed test opens whether or not an ad was shown.
                    loader.loadInterstitial(AdConfig.fullscreenFirst, FirstActivity.this, new InterstitialLoader.AdCallback() {
                        @Override
                        public void proceed() {
                            startActivity(new Intent(FirstActivity.this, SpeedtestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }

                        @Override
                        public void fail() {
                            startActivity(new Intent(FirstActivity.this, SpeedtestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    });
                }
            });

        } else {
            startActivity(new Intent(this, SpeedtestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        AdConfig.adRequestCount++;
    }

    private void openPurchase(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // The purchase and more screens never go through the ad counter.
        startActivity(new Intent(this, PurchaseActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    private void openMore(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(this, MoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    private void applyTexts() {
        // Uses the resources set in onResume, so the texts follow the saved language.
        binding.tvTitle.setText(resources.getString(R.string.actfirst_title));
        binding.startBtnText1.setText(resources.getString(R.string.actfirst_startbtn_text1));
        binding.startBtnText2.setText(resources.getString(R.string.actfirst_startbtn_text2));
        binding.speedTestText1.setText(resources.getString(R.string.actfirst_speedcheckerbtn_text1));
        binding.speedTestText2.setText(resources.getString(R.string.actfirst_speedcheckerbtn_text2));
    }

    private void scaleViews() {
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.header, 1080, 200, true);
        ScreenHelper.setViewSize(binding.more, 72, 72, true);
        ScreenHelper.setViewSize(binding.subscription, 72, 72, true);
        ScreenHelper.setMargins(binding.more, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.subscription, 0, 0, 50, 0);
        ScreenHelper.setViewSize(binding.start, 990, 480, true);
        ScreenHelper.setViewSize(binding.speedTest, 990, 390, true);
    }

    public void requestLocationPermission() {
        // Both location permissions are requested together; 123 is the request code matched in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 123);
    }

    public boolean hasLocationPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; granted plus denied gives -1.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) +
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0;
    }

    public void showLoadingDialog() {
        // Builds the dialog but does not show it; fetchConfig and proceedToMaps show it.
        LoadingDialogBinding dialogBinding = LoadingDialogBinding.inflate(getLayoutInflater());
        loadingDialog = new Dialog(this);
        // requestFeature must be called before setContentView, or the window rejects it.
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(dialogBinding.getRoot());
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false); //if true its cancel otherwise its not
        // Both branches return true, so every key, including back, is consumed; with outside
        // touches also ignored, only the cancel calls in fetchConfig close the dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return true;
            }
        });

        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(dialogBinding.layout, 600, 700, true);
        ScreenHelper.setViewSize(dialogBinding.gif, 500, 500, true);
    }

    public void proceedToMaps() {
        // An absent key reads as the default "", which is treated as a configuration not yet
        // fetched.
        String baseUrlString = prefs.getString("base_url", "");
        if (!baseUrlString.equalsIgnoreCase(""))
            startActivity(new Intent(this, ActivityMaps.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else {
            loadingDialog.show();
            fetchConfig();
        }
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        // Example: the first press sets the count to 1, shows the toast and schedules a reset at
        // 2500 ms. A second press within that time makes it 2 and closes the app; a later press
        // finds it reset to 0 and starts over.
        if (backPressCount < 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 2500);
            Toast.makeText(this, resources.getString(R.string.actexit_taptoexit), Toast.LENGTH_SHORT).show();
        } else {
            finishAffinity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FirstBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        scaleViews();
        // The native ad is preloaded into a static AdConfig field, so it outlives this call.
        AdConfig.preloaderFirst = new InterstitialAdManager(this);
        AdConfig.preloaderFirst.loadNativeAd(AdConfig.fullNativeWifiDetails);
        // The banner is shown only when its ad loads, and is removed from the layout when it
        // fails.
        new BannerAdLoader(this).load(binding.fullBanner, AdConfig.fullBannerFirst, this, new BannerAdLoader.BannerAdListener() {
            @Override
            public void onAdLoaded() {
                binding.fullBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                binding.fullBanner.setVisibility(View.GONE);
            }
        });


        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(FirstActivity.this);
        progressDialog = new ProgressDialog(FirstActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        ScreenHelper.logScreenEvent(this, "FirstActivity");

        // prefsEditor must exist before any fetchConfig run, because the success listener writes
        // through it.
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Must run before any path reaches proceedToMaps or fetchConfig, both of which use
        // loadingDialog.
        showLoadingDialog();


        binding.start.setOnClickListener(this::openMaps);
        binding.speedTest.setOnClickListener(this::openSpeedtest);
        binding.subscription.setOnClickListener(this::openPurchase);
        binding.more.setOnClickListener(this::openMore);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // Only the first result, coarse location, is checked, and grantResults can be empty if
            // the request was interrupted. Success goes through proceedToMaps, bypassing the ad
            // counter.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proceedToMaps();
            } else {
                Toast.makeText(FirstActivity.this, "Please Allow Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so a language change made on another screen shows on return.
        context = BaseActivity.createLocalizedContext(this, BaseActivity.getSavedLanguage(this));
        resources = context.getResources();
        applyTexts();
    }
}
