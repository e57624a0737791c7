/*
 * A read-only map point for a hotspot. Clustering reads its position, and its title is the UUID
 * rather than a name.
 */
package model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/** A hotspot's place on the near-WiFi map; its UUID leads to the details screen. */
public class HotspotMarker implements ClusterItem {
    private final LatLng position;
    private final String uuid;
    private final String snippet;

    public HotspotMarker(double latitude, double longitude, String uuid, String snippet) {
        // The position is built once here, so getPosition returns the same LatLng object each
        // time.
        this.position = new LatLng(latitude, longitude);
        this.uuid = uuid;
        this.snippet = snippet;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return uuid;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
