/*
 * Shows a native ad inside a layout's NativeAdView and colours it from AdConfig, falling back to
 * colour resources. showNativeAd registers the asset views on the layout's ad view. It then either
 * uses the secondary native ad already held by InterstitialAdManager or requests a new one.
 * populateNativeAdView fills the view and reports onAdReady. No network, an ad id of "11", or a
 * failed load report onAdSkipped instead. The adView field is shared state: showNativeAd must set
 * it before populateNativeAdView runs.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.torteren.wifimapspeedinternet.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import v1.AdRequestFactory;

public class NativeAdHelper {
    /**
     * Set by showNativeAd from the caller's layout; populateNativeAdView writes into it, so it
     * must be set first.
     */
    public NativeAdView adView;

    /**
     * Context for the connectivity check, the ad loader and the ad requests.
     */
    Context context;

    /**
     * Held in a field so the loaded listener can ask it whether loading has finished.
     */
    private AdLoader adLoader;

    public NativeAdHelper(Context context) {
        this.context = context;
    }

    /**
     * A null active network counts as disconnected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Expects frameLayout to contain a NativeAdView with id ad_view that holds each asset view
     * looked up below. The caller hears back through callback: onAdSkipped with no network, id
     * "11" or a failed load, and onAdReady once the view is filled.
     */
    public void showNativeAd(InterstitialAdManager interstitialAdManager, FrameLayout frameLayout, String adId, Activity activity, AdCallback callback) {

        if (isNetworkConnected()) {
            // An ad unit id of "11" skips loading.
            if (!adId.equalsIgnoreCase("11")) {
                // The casts and setters that follow assume this view exists in the layout and is a
                // NativeAdView.
                adView = frameLayout.findViewById(R.id.ad_view);

                // Register the asset views.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                // The registered views are what populateNativeAdView later fetches back through
                // the adView getters.
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


                // Videos in the ad start with sound; these options are only used when a new ad is
                // requested below.
                VideoOptions videoOptions =
                        new VideoOptions.Builder().setStartMuted(false).build();

                // Build the video options on the NativeAdOptions
                NativeAdOptions adOptions =
                        new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                // A secondary ad already held by InterstitialAdManager is shown without a request;
                // the field is not cleared, so later calls show the same ad again.
                if (interstitialAdManager.secondaryNativeAd != null) {
                    populateNativeAdView(activity, interstitialAdManager.secondaryNativeAd, callback);
                } else {
                    // A failure reaches AdFailureListener, which hands onAdSkipped to the
                    // activity's UI thread.
                    adLoader =
                            new AdLoader.Builder(context, adId)
                                    .withAdListener(new AdFailureListener(activity, callback))
                                    .withNativeAdOptions(adOptions)
                                    .forNativeAd(
                                            new NativeAd.OnNativeAdLoadedListener() {
                                                @Override
                                                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                                    // The view is filled only once the loader stops
                                                    // reporting loading; otherwise no callback is made
                                                    // for this ad.
                                                    if (!adLoader.isLoading()) {
                                                        populateNativeAdView(activity, unifiedNativeAd, callback);
                                                    }
                                                }
                                            })
                                    .build();

                    adLoader.loadAd(AdRequestFactory.buildAdRequest(context));
                }


            } else {
                // The "11" id reports a skip at once without touching the layout.
                callback.onAdSkipped();
            }
        } else {
            // Without a network nothing is requested and the caller is told the ad was skipped.
            callback.onAdSkipped();
        }

    }


    /**
     * Builds the tag badge background in AdConfig.nativeAdTagBg. The radii come as x,y pairs per
     * corner from top-left clockwise, so {20,20,0,0,20,20,0,0} rounds top-left and bottom-right by
     * 20 and leaves the other two corners square. Color.parseColor throws on a string it cannot
     * read, and populateNativeAdView catches that.
     */
    public Drawable createDefaultTagBackground() {
        float[] outerRadius = new float[]{20, 20, 0, 0, 20, 20, 0, 0};
        RoundRectShape rr = new RoundRectShape(outerRadius, null, null);

        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(Color.parseColor(AdConfig.nativeAdTagBg));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        return drawable;
    }

    /**
     * Same shape as createDefaultTagBackground, coloured from the native_ad_tag_bg resource;
     * populateNativeAdView uses it when an AdConfig colour cannot be parsed.
     */
    public Drawable createThemedTagBackground(Activity activity) {
        float[] outerRadius = new float[]{20, 20, 0, 0, 20, 20, 0, 0};
        RoundRectShape rr = new RoundRectShape(outerRadius, null, null);

        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(activity.getResources().getColor(R.color.native_ad_tag_bg));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        return drawable;
    }

    /**
     * Radii {30,30,0,0,30,30,30,30} round every corner by 30 except the top-right, which stays
     * square; the fill comes from AdConfig.nativeBgColor.
     */
    public Drawable createAdBackground() {
        float[] outerRadius = new float[]{30, 30, 0, 0, 30, 30, 30, 30};
        RoundRectShape rr = new RoundRectShape(outerRadius, null, null);

        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(Color.parseColor(AdConfig.nativeBgColor));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        return drawable;
    }

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link NativeAd}.
     *
     * @param nativeAd  the object containing the ad's assets
     */
    public void populateNativeAdView(Activity activity, NativeAd nativeAd, AdCallback callback) {

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The lifecycle callback adds nothing beyond the default onVideoEnd.
        vc.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Any colour that Color.parseColor rejects stops this block part way through. The catch
        // then resets all seven styled values, so the view ends with one colour set and not a mix
        // of both.
        try {
            adView.findViewById(R.id.ad_attribution).setBackground(createDefaultTagBackground());
            ((TextView) adView.findViewById(R.id.ad_attribution)).setTextColor(Color.parseColor(AdConfig.nativeAdTagText));
            ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(AdConfig.nativeTextColorTitle));
            ((TextView) adView.getAdvertiserView()).setTextColor(Color.parseColor(AdConfig.nativeTextColorBody));
            ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(AdConfig.nativeTextColorBody));
            // The text colour below casts ad_call_to_action to AppCompatButton, so the layout must
            // use that type.
            adView.getCallToActionView().setBackgroundColor(Color.parseColor(AdConfig.nativeButtonColor));
            ((AppCompatButton) adView.findViewById(R.id.ad_call_to_action)).setTextColor(Color.parseColor(AdConfig.nativeButtonTextColor));
        } catch (RuntimeException runtimeException) {
            // A colour that does not parse falls back to the themed colour resources.
            adView.findViewById(R.id.ad_attribution).setBackground(createThemedTagBackground(activity));
            ((TextView) adView.findViewById(R.id.ad_attribution)).setTextColor(activity.getResources().getColor(R.color.native_ad_tag_text));
            ((TextView) adView.getHeadlineView()).setTextColor(activity.getResources().getColor(R.color.native_text_color_title));
            ((TextView) adView.getAdvertiserView()).setTextColor(activity.getResources().getColor(R.color.native_text_color_body));
            ((TextView) adView.getBodyView()).setTextColor(activity.getResources().getColor(R.color.native_text_color_body));
            adView.getCallToActionView().setBackgroundColor(activity.getResources().getColor(R.color.native_button_color));
            ((AppCompatButton) adView.findViewById(R.id.ad_call_to_action)).setTextColor(activity.getResources().getColor(R.color.native_button_text_color));
        } catch (Exception e) {
            // Applies the same resource colours for any other exception type.
            adView.findViewById(R.id.ad_attribution).setBackground(createThemedTagBackground(activity));
            ((TextView) adView.findViewById(R.id.ad_attribution)).setTextColor(activity.getResources().getColor(R.color.native_ad_tag_text));
            ((TextView) adView.getHeadlineView()).setTextColor(activity.getResources().getColor(R.color.native_text_color_title));
            ((TextView) adView.getAdvertiserView()).setTextColor(activity.getResources().getColor(R.color.native_text_color_body));
            ((TextView) adView.getBodyView()).setTextColor(activity.getResources().getColor(R.color.native_text_color_body));
            adView.getCallToActionView().setBackgroundColor(activity.getResources().getColor(R.color.native_button_color));
            ((AppCompatButton) adView.findViewById(R.id.ad_call_to_action)).setTextColor(activity.getResources().getColor(R.color.native_button_text_color));
        }


        // Optional assets are hidden when missing.
        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE keeps the view's space, so a missing asset leaves a gap instead of shifting
        // the layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // getStarRating returns a Double; when present it is narrowed to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // The advertiser view is made visible again when text is present, because the same adView
        // may have been hidden by an earlier ad.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to the populated view.
        adView.setNativeAd(nativeAd);

        // Reported last, after the view is filled and bound to the ad.
        callback.onAdReady();
    }

    /**
     * Results of showNativeAd: onAdSkipped when nothing will be shown, and onAdReady once the view
     * is filled and bound.
     */
    public interface AdCallback {
        void onAdSkipped();
        void onAdReady();
    }
}
