package com.mapbox.mapboxsdk.camera;

/** Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. */
public final class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    public CameraPosition getCameraPosition(CameraPosition current) {
        return new CameraPosition(position.target != null ? position.target : current.target,
                position.zoom >= 0 ? position.zoom : current.zoom);
    }
}
