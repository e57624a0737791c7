package places;

/** Stand-in for the Mapbox Places plugin: place search through Android's Geocoder instead of the Mapbox geocoding service. The search screen's options: background colour and the most results to list. */
public class PlaceOptions {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_CARDS = 2;
    final int backgroundColor;
    final int limit;
    final int mode;

    private PlaceOptions(int backgroundColor, int limit, int mode) {
        this.backgroundColor = backgroundColor;
        this.limit = limit;
        this.mode = mode;
    }

    public int backgroundColor() {
        return backgroundColor;
    }

    public int limit() {
        return limit;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int backgroundColor = 0xFFFFFFFF;
        private int limit = 5;

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public PlaceOptions build(int mode) {
            return new PlaceOptions(backgroundColor, limit, mode);
        }
    }
}
