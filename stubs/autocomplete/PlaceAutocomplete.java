package autocomplete;

import android.app.Activity;
import android.content.Intent;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;

import places.PlaceOptions;

/** Stand-in for the Mapbox Places plugin: place search through Android's Geocoder instead of the Mapbox geocoding service. The chosen place comes back in the result Intent as a CarmenFeature. */
public final class PlaceAutocomplete {
    static final String EXTRA_PLACE = "place_autocomplete.carmen_feature";
    static final String EXTRA_LIMIT = "place_autocomplete.limit";
    static final String EXTRA_BACKGROUND = "place_autocomplete.background";

    public static CarmenFeature getPlace(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PLACE);
        return json == null ? null : CarmenFeature.fromJson(json);
    }

    public static class IntentBuilder {
        private String accessToken;
        private PlaceOptions options = PlaceOptions.builder().build(PlaceOptions.MODE_FULLSCREEN);

        public IntentBuilder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public IntentBuilder placeOptions(PlaceOptions options) {
            this.options = options;
            return this;
        }

        public Intent build(Activity activity) {
            return new Intent(activity, PlaceAutocompleteActivity.class)
                    .putExtra(EXTRA_LIMIT, options.limit())
                    .putExtra(EXTRA_BACKGROUND, options.backgroundColor());
        }
    }
}
