package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for the Google Maps SDK: a plain map that keeps its camera, type, markers and listeners; no tiles are drawn. */
public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height, density) -> new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height, density) -> position);
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            double spanX = Math.abs(Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude));
            double spanY = Math.abs(Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude));
            double roomX = Math.max(1, width - 2 * padding) / (256.0 * density);
            double roomY = Math.max(1, height - 2 * padding) / (256.0 * density);
            double zoom = Math.min(Math.log(roomX / Math.max(spanX, 1e-9)), Math.log(roomY / Math.max(spanY, 1e-9))) / Math.log(2);
            float clamped = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
            return new CameraPosition(bounds.getCenter(), clamped, current.tilt, current.bearing);
        });
    }
}
