/*
 * A read-only hotspot record that includes its decoded icon bitmap. Through ClusterItem, map
 * clustering reads its position, and the marker shows the name as title and the address as
 * snippet.
 */
package model;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/** A hotspot of the hotspot API, with its category icon; a map cluster item by its position. */
public class HotspotItem implements ClusterItem {
    public final String address;
    public final String downloadSpeed;
    public final String uuid;
    public final int lastConnectedAt;
    public final double latitude;
    public final double longitude;
    public final String name;
    public final String ssid;
    public final String category;
    public final String typename;
    public final Bitmap icon;

    public HotspotItem(String address, String downloadSpeed, String uuid, int lastConnectedAt, double latitude,
            double longitude, String name, String ssid, String category, String typename, Bitmap icon) {
        this.address = address;
        this.downloadSpeed = downloadSpeed;
        this.uuid = uuid;
        this.lastConnectedAt = lastConnectedAt;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.ssid = ssid;
        this.category = category;
        this.typename = typename;
        this.icon = icon;
    }

    public String getAddress() {
        return address;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built from the stored coordinates on every call.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return address;
    }
}
