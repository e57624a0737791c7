/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView, with a localized title
 * and a back button. onCreate inflates the binding and builds a Resources object for the saved
 * language. It then configures the WebView's settings and layer type before calling init, which
 * loads the page and hides the progress bar once loading finishes. Header and back button sizes
 * are set last through ScreenHelper, and both back paths simply finish the activity.
 */
package com.torteren.wifimapspeedinternet;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;



import app.binding.PrivacyPolicyBinding;

public class PrivacyPolicyActivity extends BaseActivity {
    Context context;
    PrivacyPolicyBinding binding;
    Resources resources;
    public void init()
    {
        // Page loading runs asynchronously, so the client attached a few lines below still
        // receives onPageFinished for this load.
        binding.privacyPolicy.loadUrl("file:///android_asset/privacy_new_1.html");
        binding.privacyPolicy.requestFocus();
        // The bar is shown until onPageFinished hides it; if the page never finishes, it stays
        // visible.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.privacyPolicy.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                try{
                    binding.progressBar.setVisibility(View.GONE);
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=PrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title comes from resources of a context built for the saved language rather than the
        // activity's own resources.
        context = createLocalizedContext(this, getSavedLanguage(this));
        resources = context.getResources();
        binding.title.setText(resources.getString(R.string.actprivacypolicy_title));
        ScreenHelper.logScreenEvent(this, "PrivacyPolicyActivity");
        WebSettings settings=binding.privacyPolicy.getSettings();

        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Bypasses the cache, so the asset page is read fresh each time the screen opens.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        binding.privacyPolicy.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.privacyPolicy.setScrollbarFadingEnabled(true);
        // Hardware layers are used on KitKat (API 19) and newer, software layers on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.privacyPolicy.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            binding.privacyPolicy.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Runs after the settings above so the page loads with them already applied.
        init();

        // initScreenSize must run before setViewSize. Sizes are given in design pixels, for example a 1080 × 200
        // header.
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.header, 1080, 200, true);
        ScreenHelper.setViewSize(binding.back, 96, 97, true);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
