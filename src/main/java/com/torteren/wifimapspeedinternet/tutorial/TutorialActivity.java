/*
 * Shows a two-page onboarding pager (a language step and a Wi-Fi step) with a dot indicator, a
 * native ad, and a Next button whose label changes to Start on the last page; tapping it there
 * opens FirstActivity and finishes this screen. Every onPause and onStop writes the TutorialViewed
 * flag to the Tutorial preferences, so leaving the screen in any way marks the tutorial as seen.
 * Back does nothing here. Labels are read from a Resources object localized to the saved language,
 * which onCreate creates before setupPager so that page callbacks can use it.
 */
package com.torteren.wifimapspeedinternet.tutorial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdConfig;
import app.ads.NativeAdHelper;
import app.binding.TutorialBinding;

import com.torteren.wifimapspeedinternet.FirstActivity;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.ScreenHelper;

import base.BaseActivity;

import java.text.DecimalFormat;
import java.util.Random;

import steps.LanguageStep;
import steps.WifiStep;

import adapters.TutorialAdapter;

public class TutorialActivity extends BaseActivity {

    TutorialBinding binding;
    Context context;
    Resources resources;

    TutorialAdapter adapter;



    /**
     * Returns a uniform value from 0.1 up to, but not including, 2, formatted with at most two
     * decimals and no trailing zeros. For example, a random draw of 0.5 gives 0.1+0.5*1.9 = 1.05,
     * which formats as "1.05".
     */
    public static String randomValueText(){
        float min = 0.1f;
        double max = 2;

        double random = new Random().nextDouble();
        double value = min + (random * (max - min));

        DecimalFormat df = new DecimalFormat("##.##");
        return df.format(value);
    }


    private void scaleViews(){
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.nextButton, 242, 123, true);
    }
    // Don't show again mechanism
    private void markTutorialViewed() {
        // The write uses apply, so it is asynchronous. Repeated calls only set the same flag
        // again.
        SharedPreferences prefs = getSharedPreferences("Tutorial", MODE_PRIVATE);
        prefs.edit()
                .putBoolean("TutorialViewed", true)
                .apply();
    }
    @Override
    public void onPause() {
        super.onPause();
        markTutorialViewed();
    }

    @Override
    public void onStop() {
        super.onStop();
        markTutorialViewed();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the tutorial
    }
    private void updateNextButton() {
        // Sets the label for the page shown when the pager first appears; after that,
        // onPageSelected keeps it current using the same last-page test.
        if (binding.viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
            binding.nextText.setText(resources.getString(R.string.acttutorials_start));
        } else {
            binding.nextText.setText(resources.getString(R.string.acttutorials_next));
        }
    }

    private void setupPager() {
        adapter = new TutorialAdapter(this);

        // Add your steps (fragments)
        adapter.addPage(LanguageStep.create());
        // With two pages, index 1 is the last one, and that is where the label reads Start.
        adapter.addPage(WifiStep.create());

        binding.viewPager.setAdapter(adapter);
        binding.wormDotsIndicator.setViewPager2(binding.viewPager);

        // Only onPageSelected changes anything; the other two overrides just call super.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == adapter.getItemCount() - 1) {
                    binding.nextText.setText(resources.getString(R.string.acttutorials_start));
                } else {
                    binding.nextText.setText(resources.getString(R.string.acttutorials_next));
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Context and resources
        context = createLocalizedContext(this, getSavedLanguage(this));
        resources = context.getResources();

        setupPager();

        updateNextButton();  // Initialize text
        // Native ad
        NativeAdHelper nativeAdHelper = new NativeAdHelper(this);
        binding.mainNative.constraintAds.setBackground(nativeAdHelper.createAdBackground());
        binding.mainNative.shimmerEffect.startShimmer();
        binding.mainNative.getRoot().setVisibility(View.VISIBLE);
        nativeAdHelper.showNativeAd(
                AdConfig.preloaderNormal, binding.mainNative.nativeAdLayout,
                AdConfig.fullNativeTutorial,
                this,
                new NativeAdHelper.AdCallback() {
                    @Override
                    public void onAdReady() {
                        binding.mainNative.nativeAdLayout.setVisibility(View.VISIBLE);
                        binding.mainNative.shimmerEffect.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdSkipped() {
                        binding.mainNative.getRoot().setVisibility(View.GONE);
                    }
                }
        );
        // Next / Start button
        binding.nextButton.setOnClickListener(v -> {
            // On the last page this opens FirstActivity and finishes. On earlier pages it
            // smooth-scrolls forward one page, which fires onPageSelected to update the label.
            if (binding.viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
                // Start app
                Intent intent = new Intent(this, FirstActivity.class);
                startActivity(intent);
                finish();
            }
            // Go to next step
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);
        });

        ScreenHelper.logScreenEvent(this,"TutorialActivity");

        // Adapt screen size
        scaleViews();
    }
}
