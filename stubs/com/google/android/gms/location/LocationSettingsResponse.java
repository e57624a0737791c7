package com.google.android.gms.location;

/** Stand-in for Google Play services location: it hands on to Android's LocationManager. */
public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
