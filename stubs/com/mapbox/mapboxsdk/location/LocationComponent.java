package com.mapbox.mapboxsdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the Mapbox Maps SDK: a plain map that keeps its style, GeoJSON sources, layers, markers and camera; no tiles are drawn. Once activated and enabled, it shows the device's last known position, read from Android's
 * LocationManager.
 */
public class LocationComponent {
    private final Runnable onChange;
    private Context context;
    private boolean enabled;

    public LocationComponent(Runnable onChange) {
        this.onChange = onChange;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        context = options.context;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        if (context == null) {
            throw new IllegalStateException("activateLocationComponent must be called first");
        }
        this.enabled = enabled;
        onChange.run();
    }

    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        if (!enabled) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        return best;
    }
}
