/*
 * Lets the user pick the app language from a fixed list, then saves the chosen code and moves on
 * to the next screen. On start, onCreate reads the saved language and preselects the matching list
 * item. After that, the adapter's onLanguageSelected callback replaces the selection, and the okay
 * button reads it. The "from" intent extra decides the exit: a value of 2 sends both back and okay
 * to MoreActivity, while any other value sends okay to TutorialActivity. The screen also preloads
 * a native ad for the tutorial and shows a native ad under a shimmer placeholder.
 */
package com.torteren.wifimapspeedinternet;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdHelper;
import app.binding.LanguageScreenBinding;

import com.torteren.wifimapspeedinternet.tutorial.TutorialActivity;

import base.BaseActivity;

import model.LanguageItem;

import prefs.PrefsHelper;

import java.util.ArrayList;

import adapters.LanguageAdapter;

public class LanguageScreen extends BaseActivity implements LanguageAdapter.LanguageSelectListener{

    LanguageScreenBinding binding;
    LanguageAdapter adapter;
    ArrayList<LanguageItem> languages = new ArrayList<>();
    LanguageItem selectedLanguage;
    int fromSource = -1;
    long lastClickTime = 0;

    /**
     * The order of this list matters, because the index saved under "languagenumber" is a position
     * in it, so reordering entries changes what stored indices mean.
     */
    private void addLanguages() {
        languages.add(new LanguageItem("English", "en", R.drawable.flag_english));
        languages.add(new LanguageItem("Spanish", "es", R.drawable.flag_spanish));
        languages.add(new LanguageItem("Portuguese", "pt", R.drawable.flag_portuguese));
        languages.add(new LanguageItem("Hindi", "hi", R.drawable.flag_hindi));
        languages.add(new LanguageItem("French", "fr", R.drawable.flag_french));
        languages.add(new LanguageItem("German", "de", R.drawable.flag_german));
        languages.add(new LanguageItem("Punjabi", "pa", R.drawable.flag_hindi));
        languages.add(new LanguageItem("Russian", "ru", R.drawable.flag_russian));
        languages.add(new LanguageItem("Indonesian", "in", R.drawable.flag_indonesian));
        languages.add(new LanguageItem("Japanese", "ja", R.drawable.flag_japanese));
    }

    private void setupImages() {
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.header, 1080, 153, true);
        ScreenHelper.setViewSize(binding.back, 72, 72, true);
        ScreenHelper.setViewSize(binding.okay, 72, 72, true);
    }

    private void setupRecyclerView() {

        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself as the listener, so a tap in the list lands in
        // onLanguageSelected.
        adapter = new LanguageAdapter(this, languages, this);
        binding.recycleView.setAdapter(adapter);
    }

    @Override
    public void onLanguageSelected(LanguageItem language) {
        // This overwrites the preselection made in onCreate, but nothing is saved until okay is
        // tapped.
        selectedLanguage = language;

    }
    @Override
    public void onBackPressed() {
        // When the screen was opened from MoreActivity, back starts a fresh MoreActivity and
        // closes this screen instead of the default back behaviour.
        if (fromSource == 2) {
            startActivity(new Intent(this, MoreActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LanguageScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addLanguages();

        // A value of 2 means the screen was opened from MoreActivity
        fromSource = getIntent().getIntExtra("from", -1);
        if (fromSource == 2) {
            binding.back.setVisibility(View.VISIBLE);
            binding.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else {
            binding.back.setVisibility(View.GONE);
        }

        // Replaces the shared AdConfig.preloaderNormal with a manager bound to this activity and
        // starts loading the tutorial native ad ahead of time.
        AdConfig.preloaderNormal = new InterstitialAdManager(this);
        AdConfig.preloaderNormal.loadSecondaryNativeAd(AdConfig.fullNativeTutorial);

        NativeAdHelper nativeAdHelper = new NativeAdHelper(this);
        binding.mainNative.constraintAds.setBackground(nativeAdHelper.createAdBackground());
        // The container is shown with a shimmer until the callback decides: onAdReady swaps the
        // shimmer for the ad, and onAdSkipped hides the whole container.
        binding.mainNative.getRoot().setVisibility(View.VISIBLE);
        binding.mainNative.shimmerEffect.startShimmer();

        nativeAdHelper.showNativeAd(AdConfig.preloaderHigh, binding.mainNative.nativeAdLayout, AdConfig.fullNativeLanguage, this, new NativeAdHelper.AdCallback() {
            @Override
            public void onAdReady() {
                binding.mainNative.nativeAdLayout.setVisibility(View.VISIBLE);
                binding.mainNative.shimmerEffect.setVisibility(View.GONE);
            }

            @Override
            public void onAdSkipped() {
                binding.mainNative.getRoot().setVisibility(View.GONE);
            }
        });


        // For each index in turn, the loop tries an exact code match and then a substring match,
        // and the first hit wins. For example, a saved "es-ES" skips "en" and matches "es" by
        // substring at index 1. If nothing matches, the last pass writes -1 and selectedLanguage
        // stays null.
        String selectedLangName = getSavedLanguage(this);
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCode().equals(selectedLangName)) {
                PrefsHelper.putInt(this, "languagenumber", i);
                selectedLanguage = new LanguageItem(languages.get(i).getName(), languages.get(i).getCode(), languages.get(i).getFlag());
                break;
            } else if (selectedLangName.contains(languages.get(i).getCode())) {
                PrefsHelper.putInt(this, "languagenumber", i);
                selectedLanguage = new LanguageItem(languages.get(i).getName(), languages.get(i).getCode(), languages.get(i).getFlag());
                break;
            } else {
                PrefsHelper.putInt(this, "languagenumber", -1);
            }
        }



        setupRecyclerView();
        binding.okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 1000 ms after the last accepted tap are ignored, so a double tap
                // cannot save twice or start two activities.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // selectedLanguage is null only when no saved code matched and the user has not
                // tapped an item.
                if (selectedLanguage == null) {
                    Toast.makeText(LanguageScreen.this, "Select Language First", Toast.LENGTH_SHORT).show();
                } else {
                    // The code is saved before navigating, and finish removes this screen from the
                    // back stack.
                    saveLanguage(LanguageScreen.this, selectedLanguage.getCode());
                    if (fromSource == 2) {
                        startActivity(new Intent(LanguageScreen.this, MoreActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(LanguageScreen.this, TutorialActivity.class));
                        finish();
                    }
                }
            }
        });
        setupImages();
    }
}
