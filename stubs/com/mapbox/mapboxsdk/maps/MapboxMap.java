package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. queryRenderedFeatures finds the point features of the named symbol layers drawn within
 * 24 dp of a screen point.
 */
public class MapboxMap {
    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    static final float HIT_DP = 24;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final LocationComponent locationComponent;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 1);
    private Style style;
    private boolean styleLoaded;
    private final List<Style.OnStyleLoaded> waitingForStyle = new ArrayList<>();

    MapboxMap(View view) {
        this.view = view;
        this.locationComponent = new LocationComponent(view::invalidate);
    }

    public void setStyle(String uri, Style.OnStyleLoaded loaded) {
        style = new Style(view.getContext(), uri, view::invalidate);
        styleLoaded = false;
        final Style loading = style;
        handler.post(() -> {
            if (style != loading) {
                return;
            }
            styleLoaded = true;
            loaded.onStyleLoaded(loading);
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(waitingForStyle);
            waitingForStyle.clear();
            for (Style.OnStyleLoaded callback : waiting) {
                callback.onStyleLoaded(loading);
            }
        });
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded loaded) {
        setStyle(builder.uri, loaded);
    }

    public void getStyle(Style.OnStyleLoaded loaded) {
        if (style != null && styleLoaded) {
            loaded.onStyleLoaded(style);
        } else {
            waitingForStyle.add(loaded);
        }
    }

    Style getStyleNow() {
        return styleLoaded ? style : null;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Projection getProjection() {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        return new Projection(camera, width, height, view.getResources().getDisplayMetrics().density);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.getCameraPosition(camera);
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Point features of the named layers' sources drawn near the screen point, topmost layer first. */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        Style current = getStyleNow();
        if (current == null) {
            return found;
        }
        List<String> wanted = Arrays.asList(layerIds);
        List<Layer> layers = current.getLayers();
        Projection projection = getProjection();
        float reach = HIT_DP * view.getResources().getDisplayMetrics().density;
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (!(layer instanceof SymbolLayer) || (!wanted.isEmpty() && !wanted.contains(layer.getId()))) {
                continue;
            }
            Source source = current.getSource(((SymbolLayer) layer).getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                if (feature.geometry() instanceof Point) {
                    Point place = (Point) feature.geometry();
                    PointF at = projection.toScreenLocation(new LatLng(place.latitude(), place.longitude()));
                    if (Math.hypot(at.x - point.x, at.y - point.y) <= reach) {
                        found.add(feature);
                    }
                }
            }
        }
        return found;
    }

    /** A tap at a screen point, as the map view reports it. */
    void onTap(float x, float y) {
        LatLng place = getProjection().fromScreenLocation(new PointF(x, y));
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(place)) {
                return;
            }
        }
    }
}
