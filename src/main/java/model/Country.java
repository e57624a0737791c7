/*
 * A read-only value for one country from the hotspot API. It holds its id, name, code and hotspot
 * count, and only those four have getters.
 */
package model;

/** A country of the hotspot API, as its countries query lists it. */
public class Country {
    private final String id;
    private final String name;
    private final String slug;
    private final String code;
    private final int hotspotsCount;
    private final String typename;

    public Country(String id, String name, String slug, String code, int hotspotsCount, String typename) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.code = code;
        this.hotspotsCount = hotspotsCount;
        this.typename = typename;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getHotspotsCount() {
        return hotspotsCount;
    }
}
