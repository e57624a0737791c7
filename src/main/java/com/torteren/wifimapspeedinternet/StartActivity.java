/*
 * Home screen whose buttons lead to other screens once the network is up and location permission
 * is granted. The wwh and near buttons record a pendingMode and use request code 101 to open
 * MainActivity or LocalActivity. The hotspot, map and settings images record a selectedOption and
 * use request code 123. For the hotspot and map choices, openNextScreen first fetches server
 * settings from Firestore into SharedPreferences if none are stored. A first-time hotspot user
 * goes through country selection, and an OK result from that screen re-enters openNextScreen. A
 * connectivity monitor runs between onResume and onPause.
 */
package com.torteren.wifimapspeedinternet;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.binding.LoadingDialogBinding;
import app.binding.StartBinding;

import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityHotspotDetails;
import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityMaps;
import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivitySelectCountry;
import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivitySetting;
import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityWifiHotspotList;
import com.torteren.wifimapspeedinternet.speedtest.SpeedtestActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import utils.ConnectivityMonitor;


public class StartActivity extends base.BaseActivity implements listener.ConnectionListener {

    public static int counter=0;
    /**
     * Set before any permission check so onRequestPermissionsResult can resume the right
     * destination.
     */
    int pendingMode;  // 0 = Main, 1 = Local

    private void requestLocationPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Runtime permissions exist only above API 22, and the answer arrives in
        // onRequestPermissionsResult under code 101. On older versions the permissions are granted
        // at install, so navigation goes ahead at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permissions, 101);
        } else {
            if (isNetworkConnected()) {
                if (pendingMode == 0) {
                    openMainActivity();
                } else if (pendingMode == 1) {
                    openLocalActivity();
                }
            } else {
                Toast.makeText(StartActivity.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Both fine and coarse location must be granted. When either is missing, this call starts the
     * permission request itself before returning false.
     */
    private boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestLocationPermissions();
            return false;
        }
    }



    private void onWwhClick(View view) {
        // lastClickTime is shared by the four button handlers, so a tap on any of them within 1500
        // ms of an accepted tap on another is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500 ) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        startMainMode();
    }

    private void onSpeedClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500 ) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        openSpeedtest();
    }

    private void onNearClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500 ) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        startWifiMode();
    }

    private void onBackClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500 ) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        onBackPressed();
    }

    /**
     * elapsedRealtime time, in milliseconds, of the last accepted tap.
     */
    long lastClickTime = 0L;

    /**
     * Option 1 leads to the hotspot list. It is stored before the permission check so the code 123
     * result can resume it.
     */
    private void onFirstOptionClick(View view) {
        selectedOption = 1;
        if (utils.AppUtils.isNetworkAvailable(this)) {
            if (hasCoarseAndFineLocation())
            {
                openNextScreen();
            }
            else
            {
                requestCoarseAndFineLocation();
            }
        } else {
            Toast.makeText(this, "Required Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Option 2 leads to the map.
     */
    private void onSecondOptionClick(View view) {
        selectedOption = 2;
        if (utils.AppUtils.isNetworkAvailable(this)) {
            if (hasCoarseAndFineLocation())
            {
                openNextScreen();
            }
            else
            {
                requestCoarseAndFineLocation();
            }
        } else {
            Toast.makeText(this, "Required Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Option 3 opens settings directly and bypasses openNextScreen, so no server settings are
     * fetched for it.
     */
    private void onSettingsClick(View view) {
        selectedOption = 3;
        if (utils.AppUtils.isNetworkAvailable(this)) {
            if (hasCoarseAndFineLocation())
            {
                startActivity(new Intent(StartActivity.this, ActivitySetting.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
            else
            {
                requestCoarseAndFineLocation();
            }
        } else {
            Toast.makeText(this, "Required Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty "base_url" means no server settings are stored yet. The fetch runs first and
     * showNextScreen navigates when it is done. Otherwise option 1 goes to country selection while
     * "Is_First_Time" is true (its default when absent) and to the hotspot list after that. Any
     * other option goes to the map.
     */
    private void openNextScreen()
    {
        if (isNetworkConnected())
        {
            if (prefs.getString("base_url", "").equalsIgnoreCase(""))
            {
                progressDialog.show();
                loadRemoteConfig();
            }
            else
            {
                if (selectedOption == 1) {
                    if (prefs.getBoolean("Is_First_Time", true))
                    {
                        Intent intent = new Intent(StartActivity.this, ActivitySelectCountry.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        countryLauncher.launch(intent);
                    }
                    else
                    {
                        startActivity(new Intent(StartActivity.this, ActivityWifiHotspotList.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("Number", 0));
                    }
                }
                else
                {
                    startActivity(new Intent(StartActivity.this, ActivityMaps.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        }
        else
        {
            Toast.makeText(StartActivity.this, "Required Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 1 = hotspot list, 2 = map, 3 = settings.
     */
    int selectedOption;

    /**
     * Built in onCreate by createProgressDialog, so it exists before any tap can show it.
     */
    Dialog progressDialog;
    StartBinding binding;


    /**
     * Reports network changes through onConnectionChanged.
     */
    ConnectivityMonitor connectivityMonitor;
    private void loadRemoteConfig() {
        progressDialog.show();

        // Every document in the collection writes the same keys, so with several documents the
        // last one iterated wins. A missing field gives null, and putString with null removes the
        // key, so a missing "base_url" makes the next openNextScreen fetch again.
        firestore.collection("Details_1")
                .get()
                .addOnSuccessListener(snapshots -> {
                    if (!snapshots.isEmpty()) {
                        for (DocumentSnapshot doc : snapshots.getDocuments()) {
                            prefsEditor.putString("base_url", doc.getString("base_url"));
                            prefsEditor.putString("query_1", doc.getString("query_1"));
                            prefsEditor.putString("query_2", doc.getString("query_2"));
                            prefsEditor.putString("query_3", doc.getString("query_3"));
                            prefsEditor.putString("query_4", doc.getString("query_4"));
                            prefsEditor.putString("query_5", doc.getString("query_5"));
                            prefsEditor.putString("query_6", doc.getString("query_6"));
                            prefsEditor.putString("query_7", doc.getString("query_7"));
                            prefsEditor.putString("query_8", doc.getString("query_8"));
                            prefsEditor.putString("query_9", doc.getString("query_9"));
                            prefsEditor.putString("query_city", doc.getString("query_city"));
                            prefsEditor.putString("flag_url", doc.getString("flag_url"));
                            prefsEditor.putString("category_icon", doc.getString("category_icon"));
                            prefsEditor.apply();
                        }

                        // The dialog stays up for 2500 ms after the settings are saved, and
                        // showNextScreen then closes it and navigates.
                        new Handler().postDelayed(this::showNextScreen, 2500);

                    } else {
                        // On an empty result or a failure nothing is stored, so the next tap
                        // retries the fetch.
                        progressDialog.cancel();
                        Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(e -> {
                    progressDialog.cancel();
                    Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Repeats openNextScreen's navigation without rechecking the network or "base_url", so a fetch
     * that stored no "base_url" cannot start another fetch from here.
     */
    private void showNextScreen() {
        progressDialog.cancel();

        if (selectedOption == 1) {
            if (prefs.getBoolean("Is_First_Time", true)) {
                Intent intent = new Intent(StartActivity.this, ActivitySelectCountry.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                countryLauncher.launch(intent);
            } else {
                startActivity(new Intent(StartActivity.this, ActivityWifiHotspotList.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("Number", 0));
            }
        } else {
            startActivity(new Intent(StartActivity.this, ActivityMaps.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }




    /**
     * Registered as a field initializer because registration must happen before the activity
     * starts. After RESULT_OK, openNextScreen shows the country screen again unless
     * "Is_First_Time" has become false. Result codes other than OK and CANCELED are ignored.
     */
    ActivityResultLauncher<Intent> countryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                openNextScreen();
            }
            else if (result.getResultCode() == RESULT_CANCELED)
            {
                Toast.makeText(StartActivity.this, "Please Select Country", Toast.LENGTH_SHORT).show();
            }
        }
    });
    ImageView backButton, speedButton, wwhButton, nearButton;

    /**
     * The preference file is named after the app_name string. The single editor in prefsEditor is
     * reused for every write.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    FirebaseFirestore firestore;

    /**
     * Sizes are in 1080-wide design pixels and all use the width ratio, so lay1Layout at 1080
     * always spans the full screen width.
     */
    private void resizeImages() {
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.lay1Layout, 1080, 150, true);
        ScreenHelper.setViewSize(binding.backButton, 90, 90, true);
        ScreenHelper.setViewSize(binding.withMapImage, 460, 422, true);
        ScreenHelper.setViewSize(binding.wwhImage, 460, 422, true);
        ScreenHelper.setViewSize(binding.nearImage, 460, 422, true);
        ScreenHelper.setViewSize(binding.settingImage, 460, 422, true);
        ScreenHelper.setViewSize(binding.speedImage, 960, 280, true);
        ScreenHelper.setViewSize(binding.hotspotImage, 960, 280, true);
    }


    /**
     * Mode 1 resumes to LocalActivity once permission is granted.
     */
    public void startWifiMode() {
        pendingMode = 1;
        if (hasLocationPermission()) {
            if (isNetworkConnected()) {
                openLocalActivity();
            } else {
                Toast.makeText(StartActivity.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            requestLocationPermissions();
        }
    }

    /**
     * The speed test needs only a connection, not location permission.
     */
    public void openSpeedtest()
    {
        if (isNetworkConnected()) {
            startActivity(new Intent(StartActivity.this, SpeedtestActivity.class));
        } else {
            Toast.makeText(StartActivity.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Mode 0 resumes to MainActivity once permission is granted.
     */
    public void startMainMode() {
        pendingMode = 0;
        if (hasLocationPermission()) {
            if (isNetworkConnected()) {
                openMainActivity();
            } else {
                Toast.makeText(StartActivity.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            requestLocationPermissions();
        }
    }

    void openLocalActivity()
    {
        startActivity(new Intent(this, LocalActivity.class));
    }

    void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }


    /**
     * The on-screen back button also ends here through onBackClick.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The binding must be set as content before the findViewById calls below. Prefs and the dialog
     * must exist before any click can reach openNextScreen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         binding = StartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        firestore = FirebaseFirestore.getInstance();

        ScreenHelper.logScreenEvent(this, "StartActivity");
        // Resets the static requestCounter of ActivityHotspotDetails to 0 each time this screen is
        // created.
        ActivityHotspotDetails.requestCounter = 0;

        connectivityMonitor = new ConnectivityMonitor(this, this);

        prefs = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        // These views come from the layout inflated through the binding above.
        backButton = findViewById(R.id.back);
        wwhButton = findViewById(R.id.wwh);
        speedButton = findViewById(R.id.speed);
        nearButton = findViewById(R.id.near);


        wwhButton.setOnClickListener(this::onWwhClick);
        speedButton.setOnClickListener(this::onSpeedClick);
        nearButton.setOnClickListener(this::onNearClick);
        backButton.setOnClickListener(this::onBackClick);
        binding.hotspotImage.setOnClickListener(this::onFirstOptionClick);
        binding.withMapImage.setOnClickListener(this::onSecondOptionClick);
        binding.settingImage.setOnClickListener(this::onSettingsClick);

        createProgressDialog();
        resizeImages();
    }

    @Override
    public void onPause() {
        // Paired with start in onResume, so changes are not reported while the screen is paused.
        connectivityMonitor.stop();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must be granted. A denial or an empty result array, as from an interrupted
        // request, does nothing.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                boolean allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    if (isNetworkConnected()) {
                        if (pendingMode == 0) {
                            openMainActivity();
                        } else if (pendingMode == 1) {
                            openLocalActivity();
                        }
                    } else {
                        Toast.makeText(StartActivity.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        else if (requestCode == 123) {

            // Only the first entry is checked, which is coarse location in
            // requestCoarseAndFineLocation's order.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Option 3 is the settings button, whose screen needs no server settings.
                if (selectedOption == 3) {
                    startActivity(new Intent(StartActivity.this, ActivitySetting.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else {
                    openNextScreen();
                }
            } else {
                Toast.makeText(this, "Please Allow Permission", Toast.LENGTH_SHORT).show();
            }

        }
    }


    public void requestCoarseAndFineLocation() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 123);
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
     * granted: 0 + -1 = -1 fails.
     */
    public boolean hasCoarseAndFineLocation() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Window features must be requested before setContentView. Touches outside the dialog and all
     * key presses, Back included, cannot close it, so only cancel calls in this class dismiss it.
     */
    public void createProgressDialog() {
        LoadingDialogBinding dialogBinding =
                LoadingDialogBinding.inflate(getLayoutInflater());
        progressDialog = new Dialog(this);
        progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(dialogBinding.getRoot());
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true indicates that the key event is handled, preventing cancellation
            return true;
        });
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(dialogBinding.layout, 600, 700, true);
        ScreenHelper.setViewSize(dialogBinding.gif, 500, 500, true);
    }


    /**
     * Only mobile and Wi-Fi count, so other network types such as Ethernet report false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile radio report no info for that network type
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * When the network comes back, onResume runs again and restarts the monitor.
     */
    @Override
    public void onConnectionChanged() {
        if (utils.AppUtils.isNetworkAvailable(this)) {
            onResume();
        } else {
            Toast.makeText(this, "Please Start Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopped again in onPause.
        connectivityMonitor.start();
    }

}
