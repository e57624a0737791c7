package start;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service for the app run here (a Robolectric shadow of Geocoder, for
 * tests and the start): it knows the places that {@link #addPlace} names. A point gets the
 * nearest known place within 50 km; a name gets the places whose name contains it.
 */
@Implements(Geocoder.class)
public class CityGeocoder {
    private static final List<Address> PLACES = new ArrayList<>();

    public static void addPlace(String name, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setLocality(name);
        address.setFeatureName(name);
        address.setAddressLine(0, name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        PLACES.add(address);
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Address nearest = null;
        double best = 50_000;
        for (Address place : PLACES) {
            float[] distance = new float[1];
            android.location.Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = place;
            }
        }
        if (nearest != null && maxResults > 0) {
            found.add(nearest);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            if (found.size() < maxResults && place.getLocality().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                found.add(place);
            }
        }
        return found;
    }
}
