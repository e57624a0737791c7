/*
 * Scales pixel sizes laid out for a 1080 by 1920 reference screen to the current display, and logs
 * screen-view events to Firebase Analytics. initScreenSize stores the display size in static
 * fields, and scaleWidth and scaleHeight read those fields. The sizing helpers write the scaled
 * values into a view's layout params or padding, so initScreenSize must run first.
 */
package com.torteren.wifimapspeedinternet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ScreenHelper {
    /**
     * Shared by every caller and zero until initScreenSize runs, so any earlier scaling yields 0.
     */
    public static int screenWidth, screenHeight;


    public static int getScreenHeight(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }
    public static int getScreenWidth(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    public static void initScreenSize(Context context) {
        getScreenHeight(context);
        getScreenWidth(context);
    }

    /**
     * Both sides use the same ratio, so the aspect ratio is kept: on a 720-wide screen with
     * width_is_constant, 460x422 becomes 306x281. Layout params are changed in place and must not
     * be null.
     */
    public static void setViewSize(View layout, int width, int height, boolean width_is_constant) {
        if (width_is_constant) {
            layout.getLayoutParams().height = scaleWidth(height);
            layout.getLayoutParams().width = scaleWidth(width);
        } else {
            layout.getLayoutParams().height = scaleHeight(height);
            layout.getLayoutParams().width = scaleHeight(width);
        }
    }

    /**
     * Margins scale by the width ratio, as setViewSize does with width_is_constant.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose params carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(scaleWidth(left), scaleWidth(top), scaleWidth(right), scaleWidth(bottom));
            view.setLayoutParams(params);
        }
    }

    /**
     * All four sides use the width ratio, vertical ones included.
     */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(scaleWidth(left), scaleWidth(top), scaleWidth(right), scaleWidth(bottom));
    }

    public static int scaleWidth(int currentValue) {
        final int constantValue = 1080;
        // Multiplying before dividing keeps precision, and the integer division truncates: on a
        // 1440-wide screen, 90 becomes 120 and 100 becomes 133.
        int newValue = (screenWidth * currentValue) / constantValue;
        return newValue;
    }
    public static int scaleHeight(int currentValue) {
        final int constantValue = 1920;
        int newValue = (screenHeight * currentValue) / constantValue;
        return newValue;


    }
    /**
     * The event name and its "User" parameter both take screenName.
     */
    public static void logScreenEvent(Activity activity, String screenName) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("User", screenName);
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }

}
