/*
 * Splash screen that sizes its views, starts the billing manager, initializes Firebase and
 * subscribes to a messaging topic, and sets texts from resources for the saved language. A
 * progress bar animation runs on a background thread. After 2 seconds loadConfigAndContinue loads
 * the ad configuration from a URL built from the package name. That loader's onDone callback opens
 * LanguageScreen and closes the splash. Back presses are ignored throughout.
 */
package com.torteren.wifimapspeedinternet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import base.BaseActivity;

import app.binding.SplashBinding;

import app.billing.BillingManager;



import app.ads.AdConfig;
import app.ads.AdConfigLoader;
import app.ads.InterstitialAdManager;

public class SplashActivity extends BaseActivity {
    SplashBinding binding;
    Context context;
    Resources resources;
    private BillingManager billingManager;

    private void startProgressThread() {
        runProgressBar();
    }

    private void loadConfigAndContinue() {
        // The progress runs again on its own thread while the config loads, so the UI thread never
        // sleeps.
        new Thread(this::startProgressThread).start();
        String configUrl = "http://config.example/" + getPackageName() + "V22.txt";
        new AdConfigLoader(this, configUrl, new AdConfigLoader.AdLoadCallback() {
            @Override
            public void onDone() {
                openLanguageScreen();
            }

            @Override
            public void onAdFlowStarted() {
                // Called as the online ad flow starts: the language screen's native ad is
                // preloaded, and the flow itself leaves the splash through onDone.
                AdConfig.preloaderHigh = new InterstitialAdManager(SplashActivity.this);
                AdConfig.preloaderHigh.loadSecondaryNativeAd(AdConfig.fullNativeLanguage);
            }
        });
    }

    private void openLanguageScreen() {
        Intent i = new Intent(this, LanguageScreen.class);
        startActivity(i);
        // Finishing keeps the splash off the back stack, so back from the language screen does not
        // return here.
        finish();
    }

    /**
     * Left empty so that back cannot interrupt the config load.
     */
    @Override
    public void onBackPressed() {

    }

    private void setTexts() {
        binding.appNameText.setText(resources.getString(R.string.app_name_splash));
        binding.descriptionText.setText(resources.getString(R.string.splash_desc));
    }

    public void runProgressBar() {
        // Steps 0 through 100 at 25 ms each take about 2.5 seconds per run; an interrupted sleep
        // is ignored and the loop moves on to the next step.
        for (int i = 0; i < 101; i++) {
            try {
                Thread.sleep(25);
                binding.progressBar.setProgress(i);
            } catch (Exception error) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.textIcon, 852, 348, true);
        ScreenHelper.setViewSize(binding.loadingAnimation, 500, 500, true);
        ScreenHelper.setViewSize(binding.progressBar, 500, 10, true);
        billingManager = new BillingManager(this);
        billingManager.start();

        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("fire_mostrik_wifimap")
                .addOnCompleteListener(task -> {
                });
        ScreenHelper.logScreenEvent(this, "SplashActivity");
        context = createLocalizedContext(this, getSavedLanguage(this));
        resources = context.getResources();
        setTexts();
        new Thread(this::startProgressThread).start();

        // Waits 2000 ms on the main thread before starting the config load, so the first progress
        // run, which takes about 2.5 seconds, is still going when the second starts.
        new Handler().postDelayed(this::loadConfigAndContinue, 2000);
    }
    

}
