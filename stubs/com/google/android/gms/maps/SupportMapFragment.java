/*
 * The map and its surface are made in onCreateView; getMapAsync callbacks that come earlier wait
 * in a list and run on a later turn of the view's loop once it exists.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK: a plain map that keeps its camera, type, markers and listeners; no tiles are drawn. The fragment shows a plain backdrop in the map type's colour with each marker's picture (or
 * a dot) at its place.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext());
        map = new GoogleMap(surface);
        surface.map = map;
        for (OnMapReadyCallback callback : waiting) {
            surface.post(() -> callback.onMapReady(map));
        }
        waiting.clear();
        return surface;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null && getView() != null) {
            getView().post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }

    static class MapSurface extends View {
        GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapSurface(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent event) {
            // Every lifted finger counts as a tap, even after a drag; unlike the SDK map, drags
            // and pinches never move the camera.
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && map != null) {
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
            int type = map == null ? GoogleMap.MAP_TYPE_NORMAL : map.getMapType();
            canvas.drawColor(type == GoogleMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52)
                    : type == GoogleMap.MAP_TYPE_TERRAIN ? Color.rgb(214, 201, 160) : Color.rgb(229, 236, 242));
            if (map == null) {
                return;
            }
            Projection projection = map.getProjection();
            for (Marker marker : map.getMarkers()) {
                Point point = projection.toScreenLocation(marker.getPosition());
                if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                    canvas.drawBitmap(marker.getIcon().getBitmap(), point.x - marker.getIcon().getBitmap().getWidth() / 2f,
                            point.y - marker.getIcon().getBitmap().getHeight(), null);
                } else {
                    paint.setColor(Color.rgb(211, 47, 47));
                    canvas.drawCircle(point.x, point.y, 12, paint);
                }
            }
        }
    }
}
