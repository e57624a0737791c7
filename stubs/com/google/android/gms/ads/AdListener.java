package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (AdMob): there is no ad service here, so every load answers "no fill". */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}
