/*
 * Results come from Android's Geocoder, and each chosen place is rebuilt as a CarmenFeature from
 * the Address alone.
 */
package autocomplete;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Mapbox Places plugin: place search through Android's Geocoder instead of the Mapbox geocoding service. A search field and the places Android's Geocoder finds for it; choosing one returns it to
 * the caller as a CarmenFeature.
 */
public class PlaceAutocompleteActivity extends Activity {
    private final List<Address> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getIntent().getIntExtra(PlaceAutocomplete.EXTRA_BACKGROUND, 0xFFFFFFFF));
        EditText query = new EditText(this);
        query.setHint("Search for a place");
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(found.get(position)));
        layout.addView(query);
        layout.addView(list);
        setContentView(layout);
    }

    private void search(String text) {
        found.clear();
        adapter.clear();
        try {
            int limit = getIntent().getIntExtra(PlaceAutocomplete.EXTRA_LIMIT, 5);
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(text, limit);
            if (addresses != null) {
                for (Address address : addresses) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        found.add(address);
                        adapter.add(name(address));
                    }
                }
            }
        } catch (Exception e) {
            adapter.add("No place found");
        }
        adapter.notifyDataSetChanged();
    }

    private static String name(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
        }
        return text.length() > 0 ? text.toString() : String.valueOf(address.getLocality());
    }

    private void choose(Address address) {
        Point point = Point.fromLngLat(address.getLongitude(), address.getLatitude());
        // The feature gets no id, place type or context, and its properties are empty, unlike
        // features from the Mapbox geocoding service, which carry these.
        CarmenFeature feature = CarmenFeature.builder()
                .placeName(name(address))
                .text(name(address))
                .geometry(point)
                .rawCenter(new double[] {address.getLongitude(), address.getLatitude()})
                .properties(new JsonObject())
                .build();
        setResult(RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE, feature.toJson()));
        finish();
    }
}
