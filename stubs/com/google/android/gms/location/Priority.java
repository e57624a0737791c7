package com.google.android.gms.location;

/** Stand-in for Google Play services location: it hands on to Android's LocationManager. */
public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
}
