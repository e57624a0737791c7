package com.mapbox.mapboxsdk.maps;

/** Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. */
public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
