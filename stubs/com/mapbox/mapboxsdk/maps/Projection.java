package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. Web Mercator with 512 dp tiles, the camera target at the view's centre. */
public class Projection {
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

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private double worldSize() {
        return 512.0 * density * Math.pow(2, camera.zoom);
    }

    public PointF toScreenLocation(LatLng place) {
        double size = worldSize();
        return new PointF((float) ((worldX(place.getLongitude()) - worldX(camera.target.getLongitude())) * size + width / 2.0),
                (float) ((worldY(place.getLatitude()) - worldY(camera.target.getLatitude())) * size + height / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        double size = worldSize();
        double x = worldX(camera.target.getLongitude()) + (point.x - width / 2.0) / size;
        double y = worldY(camera.target.getLatitude()) + (point.y - height / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
