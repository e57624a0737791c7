/*
 * Loads a single AdMob banner into a FrameLayout slot and reports the result to a listener. An id
 * of "11" or no connected network ends at once with onAdFailed and leaves the slot unchanged.
 * Otherwise a new AdView replaces whatever the slot held, and the ad listener relays the load or
 * failure.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import v1.AdRequestFactory;

/**
 * Puts a banner into its slot. The listener hears onAdLoaded when one is there, onAdFailed when
 * the id is "11" (off), the device is offline or the load fails.
 */
public class BannerAdLoader {
    public interface BannerAdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    private final Activity activity;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * getActiveNetworkInfo gives null when there is no network, so a null check comes before
     * isConnected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    public void load(FrameLayout slot, String adId, Activity host, BannerAdListener listener) {
        // Checked before any view is made, so a failure here adds nothing to the slot.
        if (adId.equalsIgnoreCase("11") || !isNetworkConnected()) {
            listener.onAdFailed();
            return;
        }
        // The AdView is built on host, while the network check uses the activity given at
        // construction.
        AdView adView = new AdView(host);
        adView.setAdUnitId(adId);
        adView.setAdSize(AdSize.BANNER);
        // Clearing first keeps a single banner in the slot when load is called again.
        slot.removeAllViews();
        slot.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailed();
            }
        });
        // Listener and view are in place before loading, so neither callback can come too early.
        adView.loadAd(AdRequestFactory.buildAdRequest(host));
    }
}
