/*
 * Settings screen with share, rate, privacy policy, change location and back buttons. Every button
 * passes the same one-second guard on lastClickTime, so a tap on any of them within a second of
 * the last accepted tap is dropped. Change location opens ActivitySelectCountry through
 * countryLauncher, and the result only decides which toast is shown. Sizes and listeners are set
 * once in onCreate.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.torteren.wifimapspeedinternet.PrivacyPolicyActivity;
import com.torteren.wifimapspeedinternet.ScreenHelper;
import com.torteren.wifimapspeedinternet.StartActivity;

import app.binding.SettingBinding;

import utils.AppUtils;

import base.BaseActivity;

public class ActivitySetting extends BaseActivity {
    SettingBinding binding;
    // ignores taps that follow the previous one within a second
    private long lastClickTime = 0;
    /**
     * Registered as a field so it exists before the activity starts. RESULT_OK arrives only after
     * both a country and a city were picked, because ActivitySelectCountry passes on the city
     * screen's RESULT_OK. Back from the country list gives RESULT_CANCELED.
     */
    ActivityResultLauncher<Intent> countryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Toast.makeText(ActivitySetting.this, "Your Location Change Successfully", Toast.LENGTH_SHORT).show();
            } else if (result.getResultCode() == RESULT_CANCELED) {
                Toast.makeText(ActivitySetting.this, "Please Select Country", Toast.LENGTH_SHORT).show();
            }
        }
    });

    /**
     * Shares lastClickTime with the other four handlers. Example: an accepted tap at 5000 ms
     * blocks every button through 6000 ms; a tap at 6000 is dropped because the test is strict,
     * and one at 6001 is accepted.
     */
    private void onShareClick(View view) {
        // elapsedRealtime counts milliseconds from boot and does not jump when the wall clock is
        // changed.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            AppUtils.shareApp(ActivitySetting.this);
        }
    }

    private void onRateClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            AppUtils.rateApp(ActivitySetting.this);
        }
    }

    private void openPrivacyPolicy(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            // With SINGLE_TOP, no second policy screen is stacked if one is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private void openCountrySelection(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            // Resets StartActivity.counter to 0, as ActivitySelectCountry does before it opens the
            // city list.
            StartActivity.counter = 0;
            Intent intent = new Intent(this, ActivitySelectCountry.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            countryLauncher.launch(intent);
        }
    }

    /**
     * Goes through onBackPressed only when the guard lets the tap through.
     */
    private void closeScreen(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            onBackPressed();
        }
    }

    /**
     * Called once from onCreate, before the click listeners are set.
     */
    private void applySizes() {
        ScreenHelper.initScreenSize(this);

        ScreenHelper.setViewSize(binding.header,
                1080, 150, true);

        ScreenHelper.setViewSize(binding.backButton,
                80, 80, true);
        ScreenHelper.setViewSize(binding.changeLocationLayout,
                908, 250, true);
        ScreenHelper.setViewSize(binding.iconImage,
                144, 144, true);
        ScreenHelper.setViewSize(binding.changeLocationButton,
                235, 71, true);
        ScreenHelper.setViewSize(binding.shareImage,
                292, 92, true);
        ScreenHelper.setViewSize(binding.rateImage,
                292, 92, true);
        ScreenHelper.setViewSize(binding.policyImage,
                292, 92, true);

        ScreenHelper.setViewSize(binding.logoImage,
                922, 531, true);
    }

    /**
     * Finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        applySizes();

        ScreenHelper.logScreenEvent( this, "ActivitySetting");
        binding.shareImage.setOnClickListener(this::onShareClick);
        binding.rateImage.setOnClickListener(this::onRateClick);
        binding.policyImage.setOnClickListener(this::openPrivacyPolicy);
        binding.changeLocationButton.setOnClickListener(this::openCountrySelection);
        binding.backButton.setOnClickListener(this::closeScreen);

    }
}
