/*
 * Fetches the ad configuration and drives the splash-screen ad sequence for one host activity.
 * Constructing the loader first copies cached values from SharedPreferences into the static
 * AdConfig fields. When online, it then fetches a '#'-separated list of 'key$value' pairs from
 * configUrl on an OkHttp background thread, copies the recognised values into AdConfig and writes
 * them back to the same preferences. Control then returns to the UI thread in
 * checkConsentThenStart, which may show the consent form once before startAds. startAds either
 * runs a polling countdown for the app open ad or loads the high splash interstitial with the
 * normal one as fallback, reporting outcomes through AdLoadCallback.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;

import com.torteren.wifimapspeedinternet.MyApplication;
import com.torteren.wifimapspeedinternet.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

import java.io.IOException;

import v1.AdRequestFactory;

/**
 * AdConfigLoader
 *
 * Loads ad configuration from a remote URL and starts ad loading/display in a coordinated way.
 * It parses the config, manages countdowns, shows or preloads interstitials, deals with consent,
 * and notifies {@link AdLoadCallback}.
 */
public class AdConfigLoader {

    /** Callback invoked by the loader to tell the host activity about the ad flow. */
    public interface AdLoadCallback {
        /**
         * Reached through finishLoading once an ad chain ends, and also called directly when the
         * config request gets a non-successful HTTP response, in which case no consent check or ad
         * loading happens.
         */
        void onDone();
        /**
         * Called only from startAds, and only when a network connection exists, before the
         * countdown or the immediate interstitial chain begins; an offline start goes straight to
         * onDone without this call.
         */
        void onAdFlowStarted();
    }

    /**
     * Serves as the Context for preferences, resources, connectivity checks and UI-thread posting,
     * and as the host for every ad load started here.
     */
    Activity activity;
    /**
     * One shared loader for every splash interstitial attempt, both the high-priority placement
     * and its normal-priority fallback.
     */
    InterstitialLoader adDisplayer;
    String configUrl;
    AdLoadCallback listener;

    /**
     * Preferences file named after the app_name string; opened in loadConfig, so it is null until
     * that runs.
     */
    SharedPreferences prefs;
    /**
     * Editor created in loadConfig and reused later from the HTTP callback thread to persist the
     * parsed values.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Whole seconds left in the splash countdown; reset to 0 by startAds and again when the timer
     * finishes.
     */
    private long countdownSeconds;
    /**
     * Rebuilt on every checkConsentThenStart call so that it picks up the pubId that is current at
     * that moment.
     */
    private AdRequestFactory consentForm; // used for consent UI

    /**
     * Constructor.
     *
     * @param activity  host activity (used as context)
     * @param configUrl remote URL to fetch ad configuration
     * @param listener  callback to be notified about the ad flow
     */
    public AdConfigLoader(Activity activity, String configUrl, AdLoadCallback listener) {
        // The fields are assigned before loadConfig runs because that method reads activity,
        // configUrl and listener, and may call back into the listener.
        this.activity = activity;
        this.configUrl = configUrl;
        this.listener = listener;
        // Created before loadConfig because loadConfig can reach checkConsentThenStart and
        // startAds synchronously when there is no network or the request cannot be built.
        adDisplayer = new InterstitialLoader(activity);
        // Constructing the loader starts the whole flow immediately, so the caller does not need
        // to make a separate start call.
        loadConfig();
    }

    /**
     * Starts a countdown for [seconds] and performs actions based on timeouts or network conditions.
     * Behavior in various timing branches:
     * - If countdown finishes -> load high-priority ad flow or preload interstitials and show app open ad.
     * - During countdown -> if network lost, try to show interstitial; if ad becomes ready, load high ad.
     * - If the app open ad is loaded during countdown, load ad flows or show the app open ad.
     *
     * @param seconds duration of the splash delay in seconds
     */
    private void startCountdown(long seconds) {
        // Runs for seconds times 1000 milliseconds and ticks once per second, so the default
        // splashDelaySeconds of 30 gives a 30,000 ms countdown with roughly 30 ticks.
        new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onFinish() {
                // Countdown ran out: reset and continue with the ad flow.
                countdownSeconds = 0;

                // Reaching onFinish means no tick branch called cancel, so the app open ad never
                // reported itself available during the countdown.
                Application app = activity.getApplication();

                // Without the custom Application there is no app open ad manager to consult, so
                // the flow ends at once.
                if (!(app instanceof MyApplication)) {
                    // App does not host the custom Application that manages open-ad.
                    MyApplication.suppressAppOpenAd = false;
                    finishLoading();
                } else {
                    // If an ad is ready, load the splash interstitials,
                    // otherwise preload interstitials and show the app open ad.
                    if (((MyApplication) activity.getApplication()).appOpenAdManager.isAdAvailable()) {
                        // High-priority splash interstitial first; its fail() moves to the normal
                        // placement, and each branch ends in finishLoading, so the host is told
                        // once whichever way the chain goes.
                        adDisplayer.loadInterstitial(
                                AdConfig.fullSplashActivityHigh,
                                activity,
                                new InterstitialLoader.AdCallback() {
                                    @Override
                                    public void proceed() {
                                        finishLoading();
                                    }

                                    @Override
                                    public void fail() {
                                        adDisplayer.loadInterstitial(
                                                AdConfig.fullSplashActivityNormal,
                                                activity,
                                                new InterstitialLoader.AdCallback() {
                                                    @Override
                                                    public void proceed() {
                                                        finishLoading();
                                                    }

                                                    @Override
                                                    public void fail() {
                                                        finishLoading();
                                                    }
                                                }
                                        );
                                    }
                                }
                        );
                    } else {
                        // A fresh manager, separate from the shared preloaders kept in AdConfig,
                        // starts loading the high and normal preload placements while the app open
                        // ad is shown.
                        new InterstitialAdManager(activity).loadInterstitial(
                                AdConfig.fullscreenPreloadHigh,
                                AdConfig.fullscreenPreloadNormal
                        );
                        ((MyApplication) app)
                                .showAdIfAvailable(activity, new MyApplication.OnAdFinishedListener() {
                                    @Override
                                    public void onAdFinished() {
                                        MyApplication.suppressAppOpenAd = false;
                                        finishLoading();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Update local countdown variable (rounded)
                countdownSeconds = millisUntilFinished / 1000 + 1;

                // If network gets disconnected we attempt to show the appropriate ad
                if (countdownSeconds < seconds && !isNetworkConnected()) {
                    MyApplication.suppressAppOpenAd = false;
                    // Losing the connection ends the wait: the splash interstitial chain is tried
                    // right away instead of waiting for an app open ad.
                    adDisplayer.loadInterstitial(
                            AdConfig.fullSplashActivityHigh,
                            activity,
                            new InterstitialLoader.AdCallback() {
                                @Override
                                public void proceed() {
                                    finishLoading();
                                }

                                @Override
                                public void fail() {
                                    adDisplayer.loadInterstitial(
                                            AdConfig.fullSplashActivityNormal,
                                            activity,
                                            new InterstitialLoader.AdCallback() {
                                                @Override
                                                public void proceed() {
                                                    finishLoading();
                                                }

                                                @Override
                                                public void fail() {
                                                    finishLoading();
                                                }
                                            }
                                    );
                                }
                            }
                    );
                    // Cancelling stops the remaining ticks and prevents onFinish, so no second ad
                    // flow starts, and return skips the later checks in this same tick.
                    cancel();
                    return;
                }

                // If ad becomes ready during countdown, attempt to load high-priority ad flows
                if (countdownSeconds < seconds && ((MyApplication) activity.getApplication())
                        .appOpenAdManager.isAdAvailable()) {
                    MyApplication.suppressAppOpenAd = false;
                    ((MyApplication) activity.getApplication()).appOpenAdManager.isShowing = false;

                    // Same high-then-normal chain as the other branches; whichever path it takes,
                    // it ends in a single finishLoading call.
                    adDisplayer.loadInterstitial(
                            AdConfig.fullSplashActivityHigh,
                            activity,
                            new InterstitialLoader.AdCallback() {
                                @Override
                                public void proceed() {
                                    finishLoading();
                                }

                                @Override
                                public void fail() {
                                    adDisplayer.loadInterstitial(
                                            AdConfig.fullSplashActivityNormal,
                                            activity,
                                            new InterstitialLoader.AdCallback() {
                                                @Override
                                                public void proceed() {
                                                    finishLoading();
                                                }

                                                @Override
                                                public void fail() {
                                                    finishLoading();
                                                }
                                            }
                                    );
                                }
                            }
                    );
                    // Stops the timer so onFinish cannot run the flow a second time.
                    cancel();
                    return;
                }

                // App open ad is loaded: handle it depending on the application type
                if (countdownSeconds < seconds && ((MyApplication) activity.getApplication())
                        .appOpenAdManager.isAdAvailable()) {

                    Application app = activity.getApplication();
                    if (!(app instanceof MyApplication)) {
                        // If app is not the custom application, stop waiting and finish.
                        MyApplication.suppressAppOpenAd = false;
                        if (((MyApplication) activity.getApplication()).appOpenAdManager.isAdAvailable()) {
                            adDisplayer.loadInterstitial(
                                    AdConfig.fullSplashActivityHigh,
                                    activity,
                                    new InterstitialLoader.AdCallback() {
                                        @Override
                                        public void proceed() {
                                            finishLoading();
                                        }

                                        @Override
                                        public void fail() {
                                            adDisplayer.loadInterstitial(
                                                    AdConfig.fullSplashActivityNormal,
                                                    activity,
                                                    new InterstitialLoader.AdCallback() {
                                                        @Override
                                                        public void proceed() {
                                                            finishLoading();
                                                        }

                                                        @Override
                                                        public void fail() {
                                                            finishLoading();
                                                        }
                                                    }
                                            );
                                        }
                                    }
                            );
                        } else {
                            finishLoading();
                        }
                        cancel();
                    } else {
                        // App supports ad manager; check readiness and show/load accordingly
                        if (((MyApplication) activity.getApplication()).appOpenAdManager.isAdAvailable()) {
                            adDisplayer.loadInterstitial(
                                    AdConfig.fullSplashActivityHigh,
                                    activity,
                                    new InterstitialLoader.AdCallback() {
                                        @Override
                                        public void proceed() {
                                            finishLoading();
                                        }

                                        @Override
                                        public void fail() {
                                            adDisplayer.loadInterstitial(
                                                    AdConfig.fullSplashActivityNormal,
                                                    activity,
                                                    new InterstitialLoader.AdCallback() {
                                                        @Override
                                                        public void proceed() {
                                                            finishLoading();
                                                        }

                                                        @Override
                                                        public void fail() {
                                                            finishLoading();
                                                        }
                                                    }
                                            );
                                        }
                                    }
                            );
                        } else {
                            new InterstitialAdManager(activity).loadInterstitial(
                                    AdConfig.fullscreenPreloadHigh,
                                    AdConfig.fullscreenPreloadNormal
                            );
                            ((MyApplication) app).showAdIfAvailable(
                                    activity,
                                    new MyApplication.OnAdFinishedListener() {
                                        @Override
                                        public void onAdFinished() {
                                            MyApplication.suppressAppOpenAd = false;
                                            finishLoading();
                                        }
                                    }
                            );
                            cancel();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Builds and configures the consent UI factory.
     * This sets up the Ad consent UI with the privacy link and pub ID before usage.
     */
    private void buildConsentForm() {
        // Reads AdConfig.pubId at build time, so it needs the value from the remote config once
        // that has been parsed, or otherwise the cached or default one.
        consentForm = new AdRequestFactory.Builder(activity)
                .setTag("CUSTOM_TAG") // debug tag
                .setPrivacyLink(activity.getString(R.string.privacy_link)) // app privacy policy
                .setPubId(AdConfig.pubId) // publisher id from config
                .build();
    }

    /**
     * Utility to check whether a network connection is available and active.
     *
     * @return true if there is an active network connection, false otherwise
     */
    private boolean isNetworkConnected() {
        // Fetched on every call, so each check reflects the connection as it is at that moment.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, so null counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Triggered on ad flow completion. Call listener to notify the host and finish the loading sequence.
     */
    private void finishLoading() {
        // The single exit point used by every ad chain here; it only forwards to the host and does
        // not stop the timer itself.
        listener.onDone();
    }

    /**
     * Loads the ad configuration from the remote {@code configUrl} using an HTTP client.
     * If the request is successful, it parses key-value pairs and updates local AdConfig values,
     * storing them in SharedPreferences. On failure, it falls back to cached preferences.
     * Finally it checks consent or launches ad flows depending on network state.
     */
    public void loadConfig() {
        // Load saved local config values (so app works offline / until remote config arrives)
        prefs = activity.getSharedPreferences(
                activity.getString(R.string.app_name),
                Context.MODE_PRIVATE
        );
        // The editor is kept in a field so the asynchronous response handler can write the parsed
        // values through it.
        prefsEditor = prefs.edit();

        // On a first run nothing is stored, so every placement falls back to "11". That value
        // makes appOpenOnSplash skip the countdown in startAds, and it also overwrites the
        // different defaults declared in AdConfig, such as "1" for the loading flags and "max" for
        // appOpenType.
        AdConfig.adsLoadingFlg = prefs.getString("ads_loading_flg", "11");
        AdConfig.adsLoadingFlgAll = prefs.getString("ads_loading_flg_all", "11");
        AdConfig.appOpen = prefs.getString("appOpen", "11");
        AdConfig.appOpenMax = prefs.getString("appOpenMax", "11");
        AdConfig.appOpenType = prefs.getString("appOpenType", "Full");
        AdConfig.appOpenOnSplash = prefs.getString("appOpen_on_splash", "11");
        AdConfig.fullscreenPreloadHigh = prefs.getString("fullscreen_preload_high", "11");
        AdConfig.fullscreenPreloadNormal = prefs.getString("fullscreen_preload_normal", "11");
        AdConfig.fullscreenFirst = prefs.getString("fullscreen_first", "11");
        // Each preference key here must match both its case label in the parser and its putString
        // key exactly, spelling included, or a remote value would be parsed but never read back on
        // the next start.
        AdConfig.fullscreenWifiDetails = prefs.getString("fullscreen_wifiDetials", "11");
        AdConfig.fullNativeLanguage = prefs.getString("full_native_language", "11");
        AdConfig.fullNativeTutorial = prefs.getString("full_native_tutorial", "11");
        AdConfig.fullNativeWifiDetails = prefs.getString("full_native_wifiDetails", "11");
        AdConfig.fullBannerFirst= prefs.getString("full_banner_first", "11");
        AdConfig.fullBannerSpeedtest = prefs.getString("full_banner_speedtest", "11");
        AdConfig.fullBannerPassDetails = prefs.getString("full_banner_passDetails", "11");

        // pubId is loaded before any consent form is built, so even an offline start hands the
        // form a value, either the cached one or "11".
        AdConfig.pubId = prefs.getString("pubId", "11");

        // Colour keys are stored with their leading '#', because the parser adds it before saving,
        // so the cached strings can be used as they are.
        AdConfig.nativeBgColor = prefs.getString("native_bg_color", "#eaeaea");
        AdConfig.nativeTextColorTitle = prefs.getString("native_text_color_title", "#168DFB");
        AdConfig.nativeTextColorBody = prefs.getString("native_text_color_body", "#787676");
        AdConfig.nativeTextColorAppName = prefs.getString("native_text_color_app_name", "#ACACAC");
        AdConfig.nativeButtonColor = prefs.getString("native_button_color", "#0078f9");
        AdConfig.nativeButtonTextColor = prefs.getString("native_button_text_color", "#ffffff");
        AdConfig.nativeAdTagBg = prefs.getString("native_ad_tag_bg", "#0078f9");
        AdConfig.nativeAdTagText = prefs.getString("native_ad_tag_text", "#E6FEFB");

        AdConfig.fullSplashActivityNormal = prefs.getString("full_Splash_Activity_normal", "11");
        AdConfig.fullSplashActivityHigh = prefs.getString("full_Splash_Activity_high", "11");

        // If network available, try to fetch remote config and update local prefs
        if (isNetworkConnected()) {
            // The catch below only covers exceptions thrown while building or enqueueing the
            // request, such as OkHttp rejecting a malformed configUrl, because the response itself
            // is handled later on another thread.
            try {
                OkHttpClient client = new OkHttpClient();
                Request req = new Request.Builder().url(configUrl).build();
                // enqueue returns at once and the callbacks run on an OkHttp worker thread, which
                // is why every path back to the activity goes through runOnUiThread.
                client.newCall(req).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A reply outside the 2xx range ends the flow with onDone. The values
                        // already loaded from preferences stay in AdConfig, but consent and
                        // startAds are both skipped.
                        if (!response.isSuccessful()) {
                            // Unsuccessful response; notify the host on the UI thread
                            activity.runOnUiThread(listener::onDone);
                            return;
                        }

                        // Print the response headers
                        Headers headers = response.headers();
                        for (int i = 0; i < headers.size(); i++) {
                            System.out.println(headers.name(i) + ": " + headers.value(i));
                        }

                        // Read the response body and split into key-value pairs
                        String result = response.body().string().trim();
                        // Splitting on '#' means no value can itself contain a '#'. For example,
                        // "appOpen$a1#native_bg_color$eaeaea" yields the two elements "appOpen$a1"
                        // and "native_bg_color$eaeaea".
                        String[] elements = result.split("#");

                        for (String element : elements) {
                            // each element look like: key$value; the split keeps an empty value
                            String key = element.split("\\$")[0].trim();
                            // Keys with no case are ignored. If the same key appears more than
                            // once, the last occurrence wins because each match simply overwrites
                            // the field.
                            switch (key) {
                                case "ads_loading_flg":
                                    AdConfig.adsLoadingFlg = element.split("\\$", -1)[1].trim();
                                    break;
                                case "ads_loading_flg_all":
                                    AdConfig.adsLoadingFlgAll = element.split("\\$", -1)[1].trim();
                                    break;
                                case "appOpen":
                                    AdConfig.appOpen = element.split("\\$", -1)[1].trim();
                                    break;
                                case "appOpenMax":
                                    AdConfig.appOpenMax = element.split("\\$", -1)[1].trim();
                                    break;
                                case "appOpenType":
                                    AdConfig.appOpenType = element.split("\\$", -1)[1].trim();
                                    break;
                                case "appOpen_on_splash":
                                    AdConfig.appOpenOnSplash = element.split("\\$", -1)[1].trim();
                                    break;
                                case "fullscreen_preload_high":
                                    AdConfig.fullscreenPreloadHigh = element.split("\\$", -1)[1].trim();
                                    break;
                                case "fullscreen_preload_normal":
                                    AdConfig.fullscreenPreloadNormal = element.split("\\$", -1)[1].trim();
                                    break;
                                case "fullscreen_first":
                                    AdConfig.fullscreenFirst = element.split("\\$", -1)[1].trim();
                                    break;
                                case "fullscreen_wifiDetials":
                                    AdConfig.fullscreenWifiDetails = element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_native_language":
                                    AdConfig.fullNativeLanguage = element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_native_tutorial":
                                    AdConfig.fullNativeTutorial = element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_native_wifiDetails":
                                    AdConfig.fullNativeWifiDetails = element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_banner_first":
                                    AdConfig.fullBannerFirst = element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_banner_speedtest":
                                    AdConfig.fullBannerSpeedtest = element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_banner_passDetails":
                                    AdConfig.fullBannerPassDetails = element.split("\\$", -1)[1].trim();
                                    break;
                                // firstAdFlagOnline and wifiDetailsAdFlagOnline are updated in
                                // memory only. They are neither loaded from nor saved to
                                // preferences here, so they keep their field defaults until a
                                // fetch succeeds.
                                case "first_AdFlagOnline":
                                    AdConfig.firstAdFlagOnline = element.split("\\$", -1)[1].trim();
                                    break;
                                case "wifiDetails_AdFlagOnline":
                                    AdConfig.wifiDetailsAdFlagOnline = element.split("\\$", -1)[1].trim();
                                    break;
                                case "pubId":
                                    AdConfig.pubId = element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_bg_color":
                                    // The server sends colours without '#', because '#' separates
                                    // the entries, so it is added back here:
                                    // "native_bg_color$eaeaea" becomes "#eaeaea".
                                    AdConfig.nativeBgColor = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_text_color_title":
                                    AdConfig.nativeTextColorTitle = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_text_color_body":
                                    AdConfig.nativeTextColorBody = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_text_color_app_name":
                                    AdConfig.nativeTextColorAppName = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_button_color":
                                    AdConfig.nativeButtonColor = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_button_text_color":
                                    AdConfig.nativeButtonTextColor = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_ad_tag_bg":
                                    AdConfig.nativeAdTagBg = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "native_ad_tag_text":
                                    AdConfig.nativeAdTagText = "#" + element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_Splash_Activity_normal":
                                    AdConfig.fullSplashActivityNormal = element.split("\\$", -1)[1].trim();
                                    break;
                                case "full_Splash_Activity_high":
                                    AdConfig.fullSplashActivityHigh = element.split("\\$", -1)[1].trim();
                                    break;
                            }
                        }

                        // Save parsed config to shared preferences so next app usage uses the remote values
                        prefsEditor.putString("ads_loading_flg", AdConfig.adsLoadingFlg);
                        prefsEditor.putString("ads_loading_flg_all", AdConfig.adsLoadingFlgAll);
                        prefsEditor.putString("appOpen", AdConfig.appOpen);
                        prefsEditor.putString("appOpenMax", AdConfig.appOpenMax);
                        prefsEditor.putString("appOpenType", AdConfig.appOpenType);
                        prefsEditor.putString("appOpen_on_splash", AdConfig.appOpenOnSplash);
                        prefsEditor.putString("fullscreen_preload_high", AdConfig.fullscreenPreloadHigh);
                        prefsEditor.putString("fullscreen_preload_normal", AdConfig.fullscreenPreloadNormal);
                        prefsEditor.putString("fullscreen_first", AdConfig.fullscreenFirst);
                        prefsEditor.putString("fullscreen_wifiDetials", AdConfig.fullscreenWifiDetails);
                        prefsEditor.putString("full_native_language", AdConfig.fullNativeLanguage);
                        prefsEditor.putString("full_native_tutorial", AdConfig.fullNativeTutorial);
                        prefsEditor.putString("full_native_wifiDetails", AdConfig.fullNativeWifiDetails);
                        prefsEditor.putString("full_banner_first", AdConfig.fullBannerFirst);
                        prefsEditor.putString("full_banner_speedtest", AdConfig.fullBannerSpeedtest);
                        prefsEditor.putString("full_banner_passDetails", AdConfig.fullBannerPassDetails);

                        prefsEditor.putString("pubId", AdConfig.pubId);
                        prefsEditor.putString("native_bg_color", AdConfig.nativeBgColor);
                        prefsEditor.putString("native_text_color_title", AdConfig.nativeTextColorTitle);
                        prefsEditor.putString("native_text_color_body", AdConfig.nativeTextColorBody);
                        prefsEditor.putString("native_text_color_app_name", AdConfig.nativeTextColorAppName);
                        prefsEditor.putString("native_button_color", AdConfig.nativeButtonColor);
                        prefsEditor.putString("native_button_text_color", AdConfig.nativeButtonTextColor);
                        prefsEditor.putString("native_ad_tag_bg", AdConfig.nativeAdTagBg);
                        prefsEditor.putString("native_ad_tag_text", AdConfig.nativeAdTagText);
                        prefsEditor.putString("full_Splash_Activity_normal", AdConfig.fullSplashActivityNormal);
                        prefsEditor.putString("full_Splash_Activity_high", AdConfig.fullSplashActivityHigh);

                        // commit writes synchronously on this worker thread, so the preferences
                        // are saved before the consent step is posted.
                        prefsEditor.commit();

                        // Then proceed to consent check on UI thread
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkConsentThenStart();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // If fetching remote config failed, still proceed (use local config)
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkConsentThenStart();
                            }
                        });
                    }
                });

            } catch (Exception e) {
                // On exception just continue to consent flow
                checkConsentThenStart();
            }
        } else {
            // No network: skip fetching remote config and continue
            checkConsentThenStart();
        }
    }

    /**
     * Starts displaying or preloading ads depending on network state and configuration.
     *
     * - If splash app open ad is enabled, start a countdown that will show ads when conditions are met.
     * - Otherwise attempt to load/show interstitials immediately.
     */
    public void startAds() {
        // Connectivity is checked again here because time has passed since loadConfig, and the
        // consent step may have taken a while as well.
        if (isNetworkConnected()) {
            // When network exists, notify the host, reset countdown and ensure adManager has an ad loaded
            listener.onAdFlowStarted();
            // Starts from zero so a value left over from an earlier countdown is not carried into
            // this run.
            countdownSeconds = 0;
            // Requests the app open ad only if none is loaded yet; the countdown then polls
            // isAdAvailable on each tick to see when it arrives.
            if (!((MyApplication) activity.getApplication()).appOpenAdManager.isAdAvailable()) {
                ((MyApplication) activity.getApplication()).appOpenAdManager.loadAd(activity);
            }

            // If splash-based app open is enabled, start countdown for splash behavior
            if (!AdConfig.appOpenOnSplash.equalsIgnoreCase("11")) {
                // splashDelaySeconds is never read from preferences or the remote config here, so
                // it stays at whatever value AdConfig holds.
                startCountdown(AdConfig.splashDelaySeconds);
            } else {
                // Otherwise show/load splash interstitial immediately
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without the countdown, the high splash interstitial is tried right away
                        // and the normal one follows on failure; each outcome ends in
                        // finishLoading.
                        adDisplayer.loadInterstitial(
                                AdConfig.fullSplashActivityHigh,
                                activity,
                                new InterstitialLoader.AdCallback() {
                                    @Override
                                    public void proceed() {
                                        finishLoading();
                                    }

                                    @Override
                                    public void fail() {
                                        adDisplayer.loadInterstitial(
                                                AdConfig.fullSplashActivityNormal,
                                                activity,
                                                new InterstitialLoader.AdCallback() {
                                                    @Override
                                                    public void proceed() {
                                                        finishLoading();
                                                    }

                                                    @Override
                                                    public void fail() {
                                                        finishLoading();
                                                    }
                                                }
                                        );
                                    }
                                }
                        );
                    }
                });
            }
        } else {
            // No network: finish loading path
            finishLoading();
        }
    }

    /** Returns whether the consent dialog has already been shown/handled. */
    boolean isConsentDone() {
        // Uses a preferences file of its own, separate from the app_name file that holds the ad
        // config.
        SharedPreferences pref = activity.getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return pref.getBoolean("isDone", false);
    }

    /**
     * If consent is required and not yet handled, show consent UI.
     * Otherwise proceed to startAds().
     */
    void checkConsentThenStart() {
        // The form is built before the condition is checked, so it exists whichever branch is
        // taken.
        buildConsentForm();

        // If consent not done and there's network and UI can be shown, show it.
        if (!isConsentDone() && isNetworkConnected() && AdRequestFactory.canShowConsent(activity)) {
            consentForm.show(new AdRequestFactory.ConsentListener() {
                @Override
                public void onResult(boolean readyToShowAd) {
                    // Save consent marker so the dialog doesn't show every time
                    saveConsentDone();
                    // Dismiss the consent builder's dialog (static shared dialog)
                    AdRequestFactory.Builder.dialog.dismiss();
                    startAds();
                }
            });
        } else {
            startAds();
        }
    }

    /** Persist that consent has been handled so the dialog isn't shown again. */
    void saveConsentDone() {
        // Writes to the same file and key that isConsentDone reads, so both must change together.
        SharedPreferences.Editor editor = activity
                .getSharedPreferences("consentpreff", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("isDone", true);
        // apply saves in the background; the in-memory preferences update at once, so an
        // isConsentDone call in this process sees true immediately.
        editor.apply();
    }
}
