/*
 * Displays the web page passed in the "link" intent extra in a WebView, alongside a native ad.
 * onCreate reads preferences, takes the ad unit id from them, hides the ad container, and calls
 * initAdFlow. initAdFlow starts a three-second timer that then loads the page, and at the same
 * time binds the ad views and requests a native ad. When the ad arrives, the container is shown
 * and filled. Back opens Exit_Activity or calls finishAffinity, depending on preference flags.
 */
package com.torteren.wifimapspeedinternet.notification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.torteren.wifimapspeedinternet.Exit_Activity;
import com.torteren.wifimapspeedinternet.MyApplication;
import com.torteren.wifimapspeedinternet.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.activity.result.contract.ActivityResultContracts;

import v1.AdRequestFactory;


public class WIFIWebActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; onCreate overwrites it from preferences before
     * loadNativeAd reads it.
     */
    public static String nativeAdUnitId = "1";
    SharedPreferences prefs;
    String url;
    RelativeLayout loadingLayout;
    public WebView webView;
    public ProgressDialog progressDialog;
    public NativeAdView nativeAdView;
    private AdLoader adLoader;
    private FrameLayout adContainer;

    /**
     * Registration happens in the constructor because the activity-result API requires it before
     * the activity starts; any delivered result reruns initAdFlow.
     */
    public WIFIWebActivity() {
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onResultReceived
        );
    }

    /**
     * Maps layout children to the ad's asset slots; populateAdView later casts these views, so
     * this must run first. It then requests the ad.
     */
    private void bindAdViews() {
        this.nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAd();
    }

    private void onResultReceived(@NonNull ActivityResult result) {
        initAdFlow();
    }

    private void loadNativeAd() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Builds a loader for the current nativeAdUnitId with unmuted video; a load failure only
        // reaches the base listener, and the container stays invisible.
        adLoader = new AdLoader.Builder(this, nativeAdUnitId)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .withNativeAdOptions(options)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // Fills the view only when the loader reports no further ads pending.
                        if (!adLoader.isLoading()) {
                            adContainer.setVisibility(View.VISIBLE);
                            populateAdView(nativeAd, nativeAdView);
                        }
                    }
                })
                .build();

        adLoader.loadAd(AdRequestFactory.buildAdRequest(this));
    }

    /**
     * Hides the loading layout and loads the page in the WebView with JavaScript enabled.
     */
    private void loadWebPage(String webPageUrl) {

        loadingLayout.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            // The null check creates a single progress dialog per client, on the first loaded
            // resource; later resources reuse it.
            public ProgressDialog loadingDialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(WIFIWebActivity.this);
                    loadingDialog.setMessage("Loading...");
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webPageUrl);
    }

    /**
     * Sets the required text assets. The icon, star rating and advertiser are optional and are
     * made INVISIBLE, keeping their space, when absent. setNativeAd comes last so the view is
     * registered with the filled ad.
     */
    private void populateAdView(@NonNull NativeAd nativeAd, @NonNull NativeAdView nativeAdView) {
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        videoController.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * url comes from the "link" extra read in onCreate and is null when that extra is missing.
     */
    public void loadPage() {

        if (prefs.getString("wifiintatnotific", "0").equalsIgnoreCase("1")) {

            loadWebPage(url);
        } else {
            loadWebPage(url);
        }
    }

    /**
     * Page loading and the ad request proceed in parallel; the page waits out the three-second
     * delay while the ad loads.
     */
    void initAdFlow() {
        showLoadingThenLoadPage();
        bindAdViews();
    }

    @Override
    public void onBackPressed() {
        // If either flag is "1", Exit_Activity opens on top without finishing this one; otherwise
        // finishAffinity closes this activity and those below it in the task.
        if (prefs.getString("wifiintonexitnotifi", "0").equalsIgnoreCase("1")) {
            Intent intent = new Intent(WIFIWebActivity.this, Exit_Activity.class);
            startActivity(intent);
        } else if (prefs.getString("wifiexitinnotifi", "0").equalsIgnoreCase("1")) {
            Intent intent = new Intent(WIFIWebActivity.this, Exit_Activity.class);
            startActivity(intent);
        } else {
            finishAffinity();
        }
    }

    /**
     * Only builds the non-cancelable dialog and does not call show(); showLoadingThenLoadPage
     * hides it when its delay ends.
     */
    public void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    public void showLoadingThenLoadPage() {
        showLoadingDialog();
        // Runs on the main looper after 3000 ms, then hides the dialog and loads the page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.hide();
                loadPage();
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_activity_web);
        Log.e("getmetype", "web ");
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("getmetype", "next ");

        Intent in = getIntent();
        if (in != null) {

            url = in.getStringExtra("link");
        }

        MyApplication.suppressAppOpenAd = true;
        webView = findViewById(R.id.webView1);
        // Overview mode together with a wide viewport fits the page's width to the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        loadingLayout = findViewById(R.id.rl_loadingscreen);
        // The loading layout stays visible until loadWebPage hides it after the delay.
        loadingLayout.setVisibility(View.VISIBLE);

        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        // Read before initAdFlow so the ad request uses the stored unit id, or "11" when none is
        // stored.
        nativeAdUnitId = prefs.getString("wifiwebnotificationnat", "11");
        adContainer = findViewById(R.id.flNativeAds);
        // The container stays invisible until onNativeAdLoaded makes it visible.
        adContainer.setVisibility(View.INVISIBLE);
        initAdFlow();
    }
}
