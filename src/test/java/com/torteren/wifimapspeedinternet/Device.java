package com.torteren.wifimapspeedinternet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;

import start.DeviceSetup;

/**
 * The device around the app in a test: location allowed, its position, and the city that the
 * geocoder names for it (tests that use it run with the start.CityGeocoder shadow).
 */
public final class Device {
    private Device() {
    }

    public static void at(double latitude, double longitude, String city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceSetup.at(latitude, longitude, city);
    }

    public static void onWifi() {
        DeviceSetup.onWifi();
    }
}
