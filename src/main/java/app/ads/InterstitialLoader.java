/*
 * Shows one interstitial ad and then hands control back through AdCallback. The ad preloaded into
 * InterstitialAdManager's static field comes first and is taken out of that field before it is
 * shown. Without one, an id of "11" or no network fails at once; otherwise an ad is loaded and
 * shown as soon as it arrives. Every path ends in one of the callback's two methods.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import v1.AdRequestFactory;

/**
 * Shows an interstitial before the caller goes on: the one InterstitialAdManager preloaded, else
 * a fresh load of adId. proceed() follows a shown ad's dismissal; fail() comes when there is no
 * ad to show: id "11" (off), offline, or a failed load or show.
 */
public class InterstitialLoader {
    public interface AdCallback {
        void proceed();

        void fail();
    }

    private final Activity activity;

    public InterstitialLoader(Activity activity) {
        this.activity = activity;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    public void loadInterstitial(String adId, Activity host, AdCallback callback) {
        // The preloaded ad is used even when adId is "11" or the device is offline, since those
        // checks come after.
        if (InterstitialAdManager.interstitialAd != null) {
            InterstitialAd preloaded = InterstitialAdManager.interstitialAd;
            // The shared field is cleared before showing, so the same ad is never shown twice.
            InterstitialAdManager.interstitialAd = null;
            show(preloaded, host, callback);
            return;
        }
        if (adId.equalsIgnoreCase("11") || !isNetworkConnected()) {
            callback.fail();
            return;
        }
        // A fresh load is shown at once; it is not stored in InterstitialAdManager for later.
        InterstitialAd.load(host, adId, AdRequestFactory.buildAdRequest(host), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                show(ad, host, callback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.fail();
            }
        });
    }

    private void show(InterstitialAd ad, Activity host, AdCallback callback) {
        // The callback is set before show so that dismissal and show failure are both caught.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.proceed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                callback.fail();
            }
        });
        // proceed runs only after the user closes the ad, not when it first appears.
        ad.show(host);
    }
}
