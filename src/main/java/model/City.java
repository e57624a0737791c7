package model;

/** A city of the hotspot API, as its country's cities query lists it. */
public class City {
    private final int hotspotsCount;
    private final String id;
    private final String name;
    private final String slug;
    private final String typename;

    public City(int hotspotsCount, String id, String name, String slug, String typename) {
        this.hotspotsCount = hotspotsCount;
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.typename = typename;
    }

    public int getHotspotsCount() {
        return hotspotsCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
