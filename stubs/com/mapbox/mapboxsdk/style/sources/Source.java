package com.mapbox.mapboxsdk.style.sources;

import android.content.Context;

/** Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. */
public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Called when the source is added to a style. */
    public abstract void load(Context context);
}
