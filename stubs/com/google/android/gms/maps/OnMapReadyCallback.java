package com.google.android.gms.maps;

/** Stand-in for the Google Maps SDK: a plain map that keeps its camera, type, markers and listeners; no tiles are drawn. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
