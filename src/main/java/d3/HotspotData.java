package d3;

import java.util.ArrayList;

import model.HotspotItem;

/** The hotspot list of the chosen city, with the city's centre, shared by the list screens. */
public class HotspotData {
    public static double centerLat;
    public static double centerLng;
    public static ArrayList<HotspotItem> hotspots = new ArrayList<>();
}
