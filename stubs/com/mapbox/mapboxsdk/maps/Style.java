package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. A style keeps its URI, sources, images and layers. */
public class Style {
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final Context context;
    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Runnable onChange;

    Style(Context context, String uri, Runnable onChange) {
        this.context = context;
        this.uri = uri;
        this.onChange = onChange;
    }

    public String getUri() {
        return uri;
    }

    public void addSource(Source source) {
        source.load(context);
        sources.put(source.getId(), source);
        onChange.run();
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
        onChange.run();
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
        onChange.run();
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public static class Builder {
        String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }
    }
}
