package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Maps SDK utility library (marker clustering) on the stand-in map: items close together on screen form clusters. */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
