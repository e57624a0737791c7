/*
 * Shows a Wi-Fi hotspot's name and password taken from the "name" and "password" intent extras. A
 * banner ad is shown once it loads and hidden if it fails. A connectivity monitor runs between
 * onResume and onPause, and onConnectionChanged reruns onResume when the network returns.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;
import app.ads.BannerAdLoader;
import app.binding.PasswordDetailsBinding;

import listener.ConnectionListener;

import com.torteren.wifimapspeedinternet.MyApplication;

import utils.ConnectivityMonitor;
import com.torteren.wifimapspeedinternet.ScreenHelper;
import utils.AppUtils;

import base.BaseActivity;

public class ActivityPasswordDetails extends BaseActivity implements ConnectionListener {

    PasswordDetailsBinding binding;
    String name,password;
    ConnectivityMonitor connectivityMonitor;
    private void onBackClick(View v) {
        onBackPressed();
    }
   /**
    * initScreenSize runs first, so that the setViewSize and setMargins calls after it follow it.
    */
   private void setupViews(){
       ScreenHelper.initScreenSize(this);
       ScreenHelper.setViewSize(binding.header, 1080, 200, true);
       ScreenHelper.setViewSize(binding.back, 96, 97, true);
       ScreenHelper.setViewSize(binding.cl1, 936, 206, true);
       ScreenHelper.setViewSize(binding.icon1, 69, 69, true);
       ScreenHelper.setViewSize(binding.cl2, 936, 206, true);
       ScreenHelper.setViewSize(binding.icon2, 69, 69, true);

       ScreenHelper.setMargins(binding.back, 50, 0,0,0);
       ScreenHelper.setMargins(binding.cl1, 0, 30,0,0);
       ScreenHelper.setMargins(binding.icon1, 50, 0,0,0);
       ScreenHelper.setMargins(binding.wifiIcon, 50, 0,0,0);
       ScreenHelper.setMargins(binding.hotspotName, 50, 0,0,0);
       ScreenHelper.setMargins(binding.cl2, 0, 30,0,0);
       ScreenHelper.setMargins(binding.icon2, 50, 0,0,0);
       ScreenHelper.setMargins(binding.passwordIcon, 50, 0,0,0);
       ScreenHelper.setMargins(binding.password, 50, 0,0,0);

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PasswordDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        connectivityMonitor = new ConnectivityMonitor(this, this);

        setupViews();
        // The banner view is made visible or gone according to whether the ad loads.
        new BannerAdLoader(ActivityPasswordDetails.this).load(binding.fullBanner, AdConfig.fullBannerPassDetails, ActivityPasswordDetails.this, new BannerAdLoader.BannerAdListener() {
            @Override
            public void onAdLoaded() {
                binding.fullBanner.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailed() {
                binding.fullBanner.setVisibility(View.GONE);
            }
        });
        binding.back.setOnClickListener(this::onBackClick);
        // The literal text "null" marks an absent value. A name of "null" shows "Name not Found",
        // and a password of "null" shows the open-hotspot message instead of a password.
        name = getIntent().getStringExtra("name");
        password = getIntent().getStringExtra("password");
        binding.hotspotName.setText((name.equals("null"))?"Name not Found":name);
        if (password.equals("null")){
         binding.password.setText("No required Password Open hotspot");
       }else {
            binding.password.setText((password));
        }

    }
    @Override
    public void onPause() {
        connectivityMonitor.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, including the resume that onConnectionChanged calls directly.
        MyApplication.suppressAppOpenAd = false;

        connectivityMonitor.start();
    }
}
