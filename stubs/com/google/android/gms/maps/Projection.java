package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Google Maps SDK: a plain map that keeps its camera, type, markers and listeners; no tiles are drawn. Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each zoom step; the
 * camera target is the view's centre.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** Longitude as a share of the world's width, 0 to 1. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height, 0 (north) to 1 (south). */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private double worldSize() {
        return 256.0 * density * Math.pow(2, camera.zoom);
    }

    /** The screen point, in pixels, of a place. */
    public android.graphics.Point toScreenLocation(LatLng place) {
        double size = worldSize();
        double x = (worldX(place.longitude) - worldX(camera.target.longitude)) * size + width / 2.0;
        double y = (worldY(place.latitude) - worldY(camera.target.latitude)) * size + height / 2.0;
        return new android.graphics.Point((int) Math.round(x), (int) Math.round(y));
    }

    /** The place at a screen point, in pixels. */
    public LatLng fromScreenLocation(android.graphics.Point point) {
        double size = worldSize();
        double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / size;
        double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / size;
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new android.graphics.Point(0, 0));
        LatLng farRight = fromScreenLocation(new android.graphics.Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new android.graphics.Point(0, height));
        LatLng nearRight = fromScreenLocation(new android.graphics.Point(width, height));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
