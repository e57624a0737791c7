/*
 * Unlike the library's default distance-based grouping, items fall into fixed screen cells, so two
 * items a pixel apart on either side of a cell edge stay in separate groups.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Maps SDK utility library (marker clustering) on the stand-in map: items close together on screen form clusters. cluster() groups the items by 100 dp screen cells at the current camera and has the
 * renderer put one marker per item, or per group of at least four; a tap on a marker reaches
 * the item or cluster listener.
 */
public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private final Context context;
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterClickListener<T> clusterClickListener;
    private float renderedZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        this.context = context;
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /**
     * Only swaps the renderer; the library's version also re-clusters at once, while here the new
     * renderer draws nothing until the next cluster() call.
     */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Runs at once on the calling thread, where the library clusters in a background task and
     * renders afterwards.
     */
    public void cluster() {
        Projection projection = map.getProjection();
        float cell = 100 * context.getResources().getDisplayMetrics().density;
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            android.graphics.Point point = projection.toScreenLocation(item.getPosition());
            String key = Math.floorDiv(point.x, (int) cell) + ":" + Math.floorDiv(point.y, (int) cell);
            cells.computeIfAbsent(key, k -> new ArrayList<>()).add(item);
        }
        List<Cluster<T>> clusters = new ArrayList<>();
        for (List<T> group : cells.values()) {
            clusters.add(new StaticCluster<>(group));
        }
        renderedZoom = map.getCameraPosition().zoom;
        renderer.render(clusters);
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != renderedZoom) {
            cluster();
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        onCameraIdle();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMarkerClick(Marker marker) {
        Object tag = marker.getTag();
        if (tag instanceof Cluster) {
            return clusterClickListener != null && clusterClickListener.onClusterClick((Cluster<T>) tag);
        }
        if (tag != null) {
            return itemClickListener != null && itemClickListener.onClusterItemClick((T) tag);
        }
        return false;
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;

        StaticCluster(List<T> items) {
            this.items = items;
        }

        @Override
        public LatLng getPosition() {
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            return new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
