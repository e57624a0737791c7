/*
 * Turns a failed native ad load into a call to the caller's onAdSkipped, which AdFailureRunnable
 * runs on the activity's UI thread.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdFailureListener extends AdListener {
    final Activity activity;
    final NativeAdHelper.AdCallback callback;

    AdFailureListener(Activity activity, NativeAdHelper.AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it there
        // otherwise.
        activity.runOnUiThread(new AdFailureRunnable(this));
    }
}
