/*
 * Lists the cities of the country chosen earlier and returns the pick to the screen that started
 * it. Each resume runs setupViews, which shows a loading popup and starts LoadCitiesTask. Its
 * worker POSTs the stored query_7 text, with the country id filled in, to the stored base_url. The
 * parsed list reaches the main thread as cities before onPostExecute sorts it and builds
 * cityAdapter, and the search box then filters that list into the adapter. Choosing a city stores
 * CityId, CityName and Is_First_Time in shared preferences and finishes with RESULT_OK, while back
 * finishes with RESULT_CANCELED.
 */
package com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.ScreenHelper;

import app.binding.SelectCityBinding;

import utils.AppUtils;
import utils.ConnectivityMonitor;

import listener.ConnectionListener;

import base.BaseActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.CityAdapter;
import model.City;

/**
 * Serves as the adapter's selection callback and as the listener handed to ConnectivityMonitor in
 * onCreate.
 */
public class ActivitySelectCity extends BaseActivity implements CityAdapter.OnCitySelectedListener, ConnectionListener {
    SelectCityBinding binding;
    SharedPreferences prefs;
    ConnectivityMonitor connectivityMonitor;
    CityAdapter cityAdapter;
    SharedPreferences.Editor prefsEditor;
    /**
     * The full, unfiltered list. Each load replaces it rather than clearing it, and only
     * onPostExecute changes it in place, by sorting.
     */
    ArrayList<City> cities = new ArrayList<>();

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Uses the same sizes, margins and padding as ActivitySelectCountry.applySizes, whose layout
     * has the same views. initScreenSize is called before any other ScreenHelper call.
     */
    private void applySizes() {
        ScreenHelper.initScreenSize(this);

        ScreenHelper.setViewSize(binding.header,
                1080, 150, true);

        ScreenHelper.setViewSize(binding.backButton,
                80, 80, true);
        ScreenHelper.setViewSize(binding.searchLayout,
                1080, 150, true);
        ScreenHelper.setViewSize(binding.popupLayout,
                500, 600, true);
        ScreenHelper.setViewSize(binding.gifImage,
                400, 400, true);
        ScreenHelper.setViewSize(binding.textloadImage,
                250, 103, true);


        ScreenHelper.setMargins(binding.backButton,
                30, 0, 30, 0);
        ScreenHelper.setMargins(binding.searchEditText,
                50, 0, 50, 0);
        ScreenHelper.setMargins(binding.recycleView,
                0, 40, 0, 0);


        ScreenHelper.setPadding(binding.searchEditText,
                50, 0, 50, 0);
    }

    /**
     * Reports RESULT_CANCELED, which the country screen's launcher turns into a prompt to pick a
     * city while the country list stays open.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectCityBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Built only here; onResume starts it and onPause stops it.
        connectivityMonitor = new ConnectivityMonitor(this, this);
        // The preferences file is named after the app name string. ActivitySelectCountry opens the
        // same file, and that is where base_url, query_7, flag_url and CountryId come from.
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        ScreenHelper.logScreenEvent( this, "ActivitySelectCity");
    }

    /**
     * Runs on every onResume, including the ones triggered by onConnectionChanged, so each return
     * to the screen loads the city list from the network again.
     */
    private void setupViews() {
        applySizes();
        Glide.with(this)
                .load(R.drawable.animation_500_l4wqjyu9)
                .into(binding.gifImage);

        // The loading popup stays visible until onPostExecute, which also runs after a failed
        // request.
        binding.popupLayout.setVisibility(View.VISIBLE);
        new LoadCitiesTask().execute();

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterCities(editable.toString());
            }
        });
        binding.backButton.setOnClickListener(this::goBack);
    }

    /**
     * Matches a case-insensitive substring against the full list, so an empty query matches every
     * city. Until LoadCitiesTask has first finished there is no cityAdapter, and nothing is shown.
     * The full list in cities is left as is, and only the adapter receives the filtered list.
     */
    public void filterCities(String text) {
        if (cityAdapter == null) {
            return;
        }
        ArrayList<City> filteredlist = new ArrayList<>();
        // Example: typing "NEW" gives "new", which keeps "Newark" and "Lake Newport" but not
        // "Denver".
        String query = text.toLowerCase();
        for (City item : cities) {
            if (item.getName().toLowerCase().contains(query)) {
                filteredlist.add(item);
            }
        }
        cityAdapter.updateList(filteredlist);
    }

    /**
     * This is a blocking call and runs on the AsyncTask worker thread. It fills a list of its own
     * and hands it to the main thread as cities, so only the main thread touches cities. Any
     * exception stops parsing and leaves only the entries added before it.
     */
    public void loadCities() {
        ArrayList<City> loaded = new ArrayList<>();
        try {
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            // the stored query holds a placeholder for the selected country id
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    prefs.getString("query_7", "").replace("ENTER_COUNTRY_ID", prefs.getString("CountryId", "")));
            // Both base_url and query_7 were written by ActivitySelectCountry. If one is missing,
            // the empty default makes the request or the parse throw, and the catch leaves the
            // list empty.
            Request request = new Request.Builder()
                    .url(prefs.getString("base_url", "")) // Base API URL
                    .method("POST", body) // HTTP Method
                    .addHeader("Content-Type", "application/json") // Add header
                    .build(); // Build Request
            // execute() blocks this worker thread until the response arrives.
            Response response = client.newCall(request).execute();
            JSONObject jsonObject = new JSONObject(response.body().string());
            // The expected body nests the list as data.country.cities; if any level is missing, it
            // throws before a single city is added.
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject country = data.getJSONObject("country");
            JSONArray cityArray = country.getJSONArray("cities");
            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject c = cityArray.getJSONObject(i);
                // City takes the hotspot count first, then id, name, slug and __typename, in that
                // order.
                int hotspotsCount = c.getInt("hotspotsCount");
                String cn = c.getString("id");
                String cr = c.getString("name");
                String ncity = c.getString("slug");
                String code = c.getString("__typename");
                loaded.add(new City(hotspotsCount, cn, cr, ncity, code));
            }
        } catch (Exception e) {
        }
        // Posted to the main thread before doInBackground returns, so it is queued ahead of
        // onPostExecute, which then sorts and shows this list. It also runs after a failure, so
        // the screen shows whatever had been parsed.
        runOnUiThread(() -> cities = loaded);
    }


    /**
     * onPreExecute starts an empty list on the main thread, leaving the shown adapter its own, and
     * the background load then replaces it, so repeated loads do not duplicate cities.
     */
    class LoadCitiesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cities = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            loadCities();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            binding.popupLayout.setVisibility(View.GONE);

            // Sorts in place alphabetically, ignoring case, so "berlin" comes before "Cairo"
            // because b precedes c once case is folded.
            Collections.sort(cities, new Comparator<City>() {
                @Override
                public int compare(City c1, City c2) {
                    return c1.getName().compareToIgnoreCase(c2.getName());
                }
            });
            // A new adapter is built on each load over the full list, with the flag_url value from
            // preferences. filterCities later swaps lists through updateList.
            cityAdapter = new CityAdapter(ActivitySelectCity.this,
                    cities, prefs.getString("flag_url", ""),
                    ActivitySelectCity.this);

            binding.recycleView.setHasFixedSize(true);
            // A grid with one column lays the cities out as a single vertical list.
            binding.recycleView.setLayoutManager(new GridLayoutManager(ActivitySelectCity.this, 1));
            binding.recycleView.setAdapter(cityAdapter);
        }
    }

    @Override
    public void onConnectionChanged() {
        if (AppUtils.isNetworkAvailable(this)) {
            onResume();
        } else {
            Toast.makeText(this, "Please Start Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCitySelected(String id, String name) {
        prefsEditor.putString("CityId", id);
        prefsEditor.putString("CityName", name);
        prefsEditor.putBoolean("Is_First_Time", false);
        prefsEditor.apply();
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPause() {
        connectivityMonitor.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityMonitor.start();
        setupViews();
    }
}
