/*
 * Gets one position fix and hands it to a callback as float latitude and longitude.
 * requestLocation first scans the enabled providers for the newest cached fix and, if one exists,
 * posts it to the main thread. Otherwise it registers one listener with every enabled provider,
 * reports whichever fix arrives first, then unregisters that listener.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import app.permissions.LocationPermissions;

/**
 * Finds the device position once: the newest last known fix of the GPS or network provider, or
 * else the next fix either of them reports. The callback runs on the main thread; without a
 * location permission it is never called.
 */
public class LocationHelper {
    public interface LocationCallback {
        void onLocationReceived(LocationResult result);
    }

    public static class LocationResult {
        public final float latitude;
        public final float longitude;

        public LocationResult(float latitude, float longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocation(Context context, final LocationCallback callback) {
        if (!LocationPermissions.hasLocationPermission(context)) {
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers. When none are enabled, no fix is found,
        // nothing is registered and the callback never runs.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            final Location found = best;
            // Posting keeps delivery asynchronous even for a cached fix, so the callback never
            // runs before requestLocation returns.
            new Handler(Looper.getMainLooper()).post(() -> callback.onLocationReceived(toResult(found)));
            return;
        }
        LocationListener listener = new LocationListener() {
            private boolean done;

            @Override
            public void onLocationChanged(Location location) {
                // One listener serves every provider, so done stops a second provider's fix from
                // being reported twice. removeUpdates(this) then detaches it from all of them at
                // once.
                if (!done) {
                    done = true;
                    manager.removeUpdates(this);
                    callback.onLocationReceived(toResult(location));
                }
            }
        };
        for (String provider : manager.getProviders(true)) {
            // A minimum time and distance of zero ask for the earliest update, and passing the
            // main looper delivers it on the main thread.
            manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
    }

    private static LocationResult toResult(Location location) {
        return new LocationResult((float) location.getLatitude(), (float) location.getLongitude());
    }
}
