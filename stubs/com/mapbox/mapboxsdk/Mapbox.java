package com.mapbox.mapboxsdk;

import android.content.Context;

/** Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. */
public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }

    public static synchronized String getAccessToken() {
        return instance == null ? null : instance.accessToken;
    }
}
