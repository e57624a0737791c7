/*
 * Loads and holds one interstitial ad and two native ads for an activity so they can be shown
 * later. The interstitial lives in a static field shared by every instance. The
 * canLoadInterstitial flag lets only one interstitial load run at a time and reopens when that
 * load ends. An ad id of "11" turns a load off. For interstitials a second id is tried when the
 * first is "11" or fails. NativeAdHelper reads secondaryNativeAd to show it without a new request.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import v1.AdRequestFactory;

public class InterstitialAdManager {
    /**
     * Static, so one loaded interstitial is shared by every instance and outlives any one manager;
     * null means none is held.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Kept in a field so loadNativeAd can see whether the latest request is still in flight and
     * skip starting another.
     */
    public AdLoader nativeAdLoader;
    /**
     * Set only after the loader stops reporting a load in progress; while it is non-null,
     * loadNativeAd requests nothing.
     */
    public NativeAd nativeAd;

    /**
     * Loader for secondaryNativeAd; its loaded listener checks isLoading the same way as the
     * primary one.
     */
    public AdLoader secondaryAdLoader;
    /**
     * Read by NativeAdHelper.showNativeAd, which fills its view from this ad instead of requesting
     * a new one.
     */
    public NativeAd secondaryNativeAd;

    /**
     * Gate for interstitial loads: set false when a load starts and true again when it succeeds or
     * its last try fails, so calls made in between do nothing.
     */
    public boolean canLoadInterstitial = true;

    /**
     * Context for ad requests and for the connectivity service lookup.
     */
    Activity activity;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Looks only at the active network; getActiveNetworkInfo returns null when there is none, and
     * that counts as not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Does nothing for id "11" or while an ad is already held or loading. A failed load leaves
     * nativeAd null, so the next call tries again. Unlike loadInterstitial, this does not check
     * the network first.
     */
    public void loadNativeAd(String adId) {
        if (!adId.equals("11")) {
            if (nativeAd == null && (nativeAdLoader == null || !nativeAdLoader.isLoading())) {
                VideoOptions videoOptions =
                        new VideoOptions.Builder().setStartMuted(false).build();

                NativeAdOptions adOptions =
                        new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                // A new loader replaces the previous one on each request, so the isLoading check
                // above only reflects the latest request.
                nativeAdLoader =
                        new AdLoader.Builder(activity, adId)
                                .withAdListener(
                                        new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError adError) {
                                                super.onAdFailedToLoad(adError);
                                            }
                                        })
                                .withNativeAdOptions(adOptions)
                                .forNativeAd(
                                        new NativeAd.OnNativeAdLoadedListener() {
                                            @Override
                                            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                                // An ad delivered while the loader still reports
                                                // loading is not kept.
                                                if (!nativeAdLoader.isLoading()) {
                                                    nativeAd = unifiedNativeAd;
                                                }
                                            }
                                        })
                                .build();

                nativeAdLoader.loadAd(AdRequestFactory.buildAdRequest(activity));
            }
        }
    }

    /**
     * Loads an interstitial into the static field, trying adId first and fallbackId after a
     * failure; with no network it does nothing and leaves the flag alone. Example: adId "a",
     * fallbackId "b", and "a" fails: the flag goes false, "b" is requested, and whether "b" loads
     * or fails the flag ends true, with interstitialAd holding the "b" ad or null.
     */
    public void loadInterstitial(String adId, String fallbackId) {
        if (isNetworkConnected()) {
            if (!adId.equals("11")) {
                // A false flag means a load is still running, so the call returns without a
                // request.
                if (canLoadInterstitial) {
                    // Cleared before the asynchronous load starts, so any call made while it runs
                    // is turned away.
                    canLoadInterstitial = false;
                    if (interstitialAd == null) {
                        InterstitialAd.load(activity, adId, AdRequestFactory.buildAdRequest(activity), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The parameter shadows the static field, so the class name is
                                // needed to store the ad.
                                InterstitialAdManager.interstitialAd = interstitialAd;
                                canLoadInterstitial = true;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // No parameter is named interstitialAd here, so this clears the
                                // static field before the fallback try.
                                interstitialAd = null;
                                // Only one fallback try is made; success or failure of it reopens
                                // the flag.
                                InterstitialAd.load(activity, fallbackId, AdRequestFactory.buildAdRequest(activity), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        InterstitialAdManager.interstitialAd = interstitialAd;
                                        canLoadInterstitial = true;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        Log.e("TAG", "onAdFailedToLoad: " + loadAdError);
                                        interstitialAd = null;
                                        canLoadInterstitial = true;
                                    }
                                });
                            }
                        });
                    } else {
                        // An ad is already held, so no request is made and the gate reopens at
                        // once.
                        canLoadInterstitial = true;
                    }
                }
            } else {
                // With adId set to "11", fallbackId becomes the only id tried.
                if (!fallbackId.equals("11")) {
                    if (canLoadInterstitial) {
                        canLoadInterstitial = false;
                        if (interstitialAd == null) {
                            InterstitialAd.load(activity, fallbackId, AdRequestFactory.buildAdRequest(activity), new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    InterstitialAdManager.interstitialAd = interstitialAd;
                                    canLoadInterstitial = true;
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    interstitialAd = null;
                                    // A failure here retries the same fallbackId once more, and
                                    // that second result reopens the flag.
                                    InterstitialAd.load(activity, fallbackId, AdRequestFactory.buildAdRequest(activity), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {
                                            InterstitialAdManager.interstitialAd = interstitialAd;
                                            canLoadInterstitial = true;
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            Log.e("TAG", "onAdFailedToLoad: " + loadAdError);
                                            interstitialAd = null;
                                            canLoadInterstitial = true;
                                        }
                                    });
                                }
                            });
                        } else {
                            canLoadInterstitial = true;
                        }
                    }
                } else {
                    // Both ids are "11", so any held interstitial is dropped and the flag is left
                    // as it was.
                    interstitialAd = null;
                }
            }

        }
    }


    /**
     * Fills secondaryNativeAd for NativeAdHelper and skips id "11"; it checks only whether an ad
     * is already held, not whether secondaryAdLoader is still loading.
     */
    public void loadSecondaryNativeAd(String adId) {
        if (!adId.equals("11")) {
            if (secondaryNativeAd == null) {
                VideoOptions videoOptions =
                        new VideoOptions.Builder().setStartMuted(false).build();

                NativeAdOptions adOptions =
                        new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                secondaryAdLoader =
                        new AdLoader.Builder(activity, adId)
                                .withAdListener(
                                        new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError adError) {
                                                super.onAdFailedToLoad(adError);
                                            }
                                        })
                                .withNativeAdOptions(adOptions)
                                .forNativeAd(
                                        new NativeAd.OnNativeAdLoadedListener() {
                                            @Override
                                            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                                // As in loadNativeAd, the ad is kept only if the
                                                // loader no longer reports loading; a failure only
                                                // calls super, so the field stays null and the next
                                                // call tries again.
                                                if (!secondaryAdLoader.isLoading()) {
                                                    secondaryNativeAd = unifiedNativeAd;
                                                }
                                            }
                                        })
                                .build();

                secondaryAdLoader.loadAd(AdRequestFactory.buildAdRequest(activity));
            }
        }
    }

}
