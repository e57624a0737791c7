package com.mapbox.mapboxsdk.style.layers;

/** Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. */
public final class PropertyFactory {
    public static PropertyValue<String> iconImage(String image) {
        return new PropertyValue<>("icon-image", image);
    }
}
