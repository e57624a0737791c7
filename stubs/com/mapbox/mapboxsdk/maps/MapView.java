package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

/**
 * Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. The view draws a plain backdrop, each symbol layer's points with its icon image, the
 * markers as red dots and the device position as a blue dot; a tap reaches the map's click
 * listeners.
 */
public class MapView extends FrameLayout {
    private final MapboxMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new MapboxMap(this);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /**
     * These lifecycle calls do nothing in this stub, while the Mapbox view relies on them to
     * create, run and release its renderer and to save its state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only a finger lifting is handled, as a tap; unlike Mapbox, there is no panning, zooming or
     * other gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(233, 239, 230));
        Style style = map.getStyleNow();
        Projection projection = map.getProjection();
        if (style != null) {
            for (Layer layer : style.getLayers()) {
                if (!(layer instanceof SymbolLayer)) {
                    continue;
                }
                Source source = style.getSource(((SymbolLayer) layer).getSourceId());
                // Only icon-image is read; other symbol layer properties that Mapbox honours, such
                // as text, are ignored here.
                Object imageName = layer.getProperty("icon-image");
                Bitmap icon = imageName == null ? null : style.getImage(imageName.toString());
                if (source instanceof GeoJsonSource) {
                    for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                        if (feature.geometry() instanceof Point) {
                            Point place = (Point) feature.geometry();
                            PointF at = projection.toScreenLocation(new LatLng(place.latitude(), place.longitude()));
                            if (icon != null) {
                                canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight() / 2f, null);
                            } else {
                                paint.setColor(Color.rgb(0, 121, 107));
                                canvas.drawCircle(at.x, at.y, 14, paint);
                            }
                        }
                    }
                }
            }
        }
        paint.setColor(Color.rgb(211, 47, 47));
        for (Marker marker : map.getMarkers()) {
            PointF at = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(at.x, at.y, 16, paint);
        }
        Location device = map.getLocationComponent().getLastKnownLocation();
        if (device != null) {
            PointF at = projection.toScreenLocation(new LatLng(device));
            paint.setColor(Color.rgb(30, 136, 229));
            canvas.drawCircle(at.x, at.y, 12, paint);
        }
    }
}
