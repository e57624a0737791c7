/*
 * Builds Google Mobile Ads requests from a stored consent flag, and shows the dialog that sets
 * that flag. buildAdRequest reads the "personalised" boolean from the consentpreff preferences.
 * show, built through Builder with the publisher id and privacy link, writes that boolean when
 * either button is tapped and then reports to the listener. Until an answer is saved, the flag
 * reads as false.
 */
package v1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the app's ad requests and asks for ad consent. The answer is kept: without consent,
 * requests ask for non-personalised ads ("npa" = "1").
 */
public class AdRequestFactory {
    private static final String PREFS = "consentpreff";
    private static final String KEY_PERSONALISED = "personalised";

    public interface ConsentListener {
        void onResult(boolean readyToShowAd);
    }

    private final Activity activity;
    private final String tag;
    private final String privacyLink;
    private final String pubId;

    private AdRequestFactory(Builder builder) {
        this.activity = builder.activity;
        this.tag = builder.tag;
        this.privacyLink = builder.privacyLink;
        this.pubId = builder.pubId;
    }

    public static AdRequest buildAdRequest(Context context) {
        boolean personalised = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_PERSONALISED, false);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The npa extra travels in a network extras bundle. With personalised true, the request
        // carries no extras at all.
        if (!personalised) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(extras);
        }
        return builder.build();
    }

    /** The form needs a screen that is still there. */
    public static boolean canShowConsent(Activity activity) {
        // Both checks must be false for true: the activity may be neither finishing nor already
        // destroyed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Asks whether ads may be personalised; either answer is kept and reported. */
    public void show(ConsentListener listener) {
        String message = "Publisher " + pubId + " and its partners show ads in this app. May they use your data "
                + "to choose ads that suit you? You can read how in the privacy policy: " + privacyLink;
        // The dialog is not cancelable, so back or an outside tap cannot close it without an
        // answer. The created dialog is kept in the static Builder.dialog.
        Builder.dialog = new AlertDialog.Builder(activity)
                .setTitle("Your data and ads")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes, personalise", (dialog, which) -> answer(true, listener))
                .setNegativeButton("No, thanks", (dialog, which) -> answer(false, listener))
                .create();
        Builder.dialog.show();
    }

    private void answer(boolean personalised, ConsentListener listener) {
        // apply writes to disk later, but the in-memory preferences already hold the new value, so
        // a buildAdRequest made from the callback sees it.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PERSONALISED, personalised).apply();
        // Either answer reports true: once yes or no is stored, an ad may be requested.
        listener.onResult(true);
    }

    /**
     * Collects the settings for AdRequestFactory. The activity is required by the constructor, and
     * tag, privacy link and pubId stay null unless they are set.
     */
    public static class Builder {
        /** The consent dialog on screen; its listener dismisses it. */
        public static Dialog dialog;
        private final Activity activity;
        private String tag;
        private String privacyLink;
        private String pubId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPrivacyLink(String privacyLink) {
            this.privacyLink = privacyLink;
            return this;
        }

        public Builder setPubId(String pubId) {
            this.pubId = pubId;
            return this;
        }

        public AdRequestFactory build() {
            return new AdRequestFactory(this);
        }
    }
}
