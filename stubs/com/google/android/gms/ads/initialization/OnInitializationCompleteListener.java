package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (AdMob): there is no ad service here, so every load answers "no fill". */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
