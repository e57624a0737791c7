/*
 * Sets up process-wide services when the app starts: the mobile ads SDK, OneSignal notification
 * handlers and one AppOpenAdManager. The activity lifecycle callbacks keep currentActivity
 * pointing at the last started activity. The process lifecycle observer reacts to ON_START by
 * asking the manager to show an app-open ad over that activity, unless the activity is one of four
 * excluded screens or suppressAppOpenAd is set. The manager caches at most one ad together with
 * its load time and loading, failed and showing flags. Showing an ad consumes it and starts the
 * next load, and an ad older than four hours counts as unavailable.
 */
package com.torteren.wifimapspeedinternet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityHotspotDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

import app.ads.AdConfig;
import notification.NotificationEventHandler;
import wifi.notify.WifiNotifier;

import v1.AdRequestFactory;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Read only in onMoveToForeground, so setting it skips the foreground ad and has no effect on
     * explicit showAdIfAvailable calls.
     */
    public static boolean suppressAppOpenAd = false;
    /**
     * Replaced on every loadAd call that passes its guard.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Used both as the ad's host when showing and as the context for building ad requests; it
     * stays null until the first activity starts.
     */
    public Activity currentActivity;
    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The process lifecycle dispatches ON_START when the app as a whole comes to the
        // foreground, not once per activity, so the ad logic runs once per return to the app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Must be assigned before any activity starts, because onActivityStarted and
        // onMoveToForeground dereference it.
        appOpenAdManager=new AppOpenAdManager();

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // The handlers are registered before initWithContext, so they are in place for the first
        // notification.
        OneSignal.setNotificationWillShowInForegroundHandler(new WifiNotifier(this));
        OneSignal.setNotificationOpenedHandler(new NotificationEventHandler(this));

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    public AppOpenAdManager appOpenAdManager;

    /**
     * If an ad is already on screen the call returns at once and the listener is never called; in
     * every other case the listener is called exactly once, either right away or when the ad
     * closes or fails.
     */
    public void showAdIfAvailable(final Activity activity, final OnAdFinishedListener onAdFinishedListener) {
        appOpenAdManager.showAdIfAvailable(activity, onAdFinishedListener);
    }

    public class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        public boolean loadFailed = false;
        public boolean isShowing = false;
        private long loadTime = 0;

        private AdRequest buildAdRequest() {
            try {
                // Any exception from the factory falls back to a default request, so a load is
                // still attempted.
                return AdRequestFactory.buildAdRequest(currentActivity);
            } catch (Exception e) {
                return new AdRequest.Builder().build();
            }
        }


        private void showAdOnForeground(final Activity activity) {
            showAdIfAvailable(activity, new OnAdFinishedListener() {
                @Override
                public void onAdFinished() {
                }
            });
        }


        /**
         * With no usable ad, the listener is told at once so the caller can continue, and a load
         * starts for next time; the ad is never shown in that same call.
         */
        private void showAdIfAvailable(final Activity activity, OnAdFinishedListener onAdFinishedListener) {
            if (isShowing) {
                return;
            }
            if (!isAdAvailable()) {
                onAdFinishedListener.onAdFinished();
                loadAd(activity);
                return;
            }
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Both the dismiss and the failure paths clear the cached ad so it
                            // cannot be shown twice, reset isShowing, notify the caller and start
                            // a fresh load.
                            appOpenAd = null;
                            isShowing = false;
                            onAdFinishedListener.onAdFinished();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowing = false;
                            onAdFinishedListener.onAdFinished();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Once this flag is set, onActivityStarted stops replacing
                            // currentActivity while the ad is on screen.
                            isShowing = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }

        /**
         * Converts hours to milliseconds: hours = 4 gives 4 × 3,600,000 = 14,400,000 ms.
         */
        private boolean wasLoadedWithin(long hours) {
            // For example, an ad loaded 5 hours ago gives 18,000,000 ms, which is not below
            // 14,400,000, so the ad is treated as expired.
            return new Date().getTime() - loadTime < hours * 3600000;
        }

        /**
         * Both conditions must hold; a cached ad past four hours is ignored and loadAd will
         * replace it.
         */
        public boolean isAdAvailable() {
            return appOpenAd != null
                    &&
                    wasLoadedWithin(4);
        }
        public boolean isLoadFailed() {
            return loadFailed;
        }

        public void loadAd(Context context) {
            // Prevents overlapping loads and stops a still-fresh ad from being replaced; a failed
            // load leaves isLoading false, so the next call retries.
            if (isLoading || isAdAvailable()) {
                return;
            }
            loadFailed = false;
            isLoading = true;
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            super.onAdLoaded(appOpenAd);
                            // The load time is recorded only on success, which starts the
                            // four-hour window used by isAdAvailable.
                            appOpenAd = ad;
                            isLoading = false;
                            loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            isLoading = false;
                            loadFailed = true;
                        }
                    };
            AdRequest request = buildAdRequest();
            // Uses the ad unit from AdConfig.appOpen and requests portrait orientation.
            AppOpenAd.load(context, AdConfig.appOpen, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }
    public interface OnAdFinishedListener {
         void onAdFinished();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is showing, activity starts are ignored, so currentActivity keeps the screen
        // the ad opened over.
        if (!appOpenAdManager.isShowing) currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        Activity activity=currentActivity;
        // SplashActivity, PrivacyPolicyActivity, PurchaseActivity and ActivityHotspotDetails never
        // get a foreground ad; for any other activity, including a null currentActivity, the
        // suppress flag decides.
        if (!(activity instanceof SplashActivity) && !(activity instanceof PrivacyPolicyActivity)
                && !( activity instanceof PurchaseActivity) && !(activity instanceof ActivityHotspotDetails)) {
            if (!suppressAppOpenAd)
            {
                appOpenAdManager.showAdOnForeground(activity);
            }
        }
    }

}
