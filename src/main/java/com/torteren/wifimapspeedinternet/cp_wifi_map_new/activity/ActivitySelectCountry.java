/*
 * Shows a searchable list of countries and finishes with RESULT_OK once a country and then a city
 * have been picked. Each resume runs setupViews: a non-empty list from CountryCache is shown at
 * once, and otherwise loadCountriesFromFirestore reads the Details_1 collection. That read stores
 * its base_url, query and flag_url strings in shared preferences and queues query_1 to query_6 in
 * queries. LoadCountriesTask then POSTs each queued query to base_url on a worker thread, appends
 * every parsed country to countries, and sorts, caches and shows the result through
 * countryAdapter. Picking a country stores its id and name and opens ActivitySelectCity through
 * cityLauncher, whose result decides whether this screen closes too.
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.ScreenHelper;
import com.torteren.wifimapspeedinternet.StartActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import app.binding.SelectCountryBinding;

import utils.AppUtils;
import utils.ConnectivityMonitor;
import utils.CountryCache;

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

import adapter.CountryAdapter;
import model.Country;

/**
 * Serves as the adapter's selection callback and as the listener given to ConnectivityMonitor.
 */
public class ActivitySelectCountry extends BaseActivity implements CountryAdapter.OnCountrySelectedListener, ConnectionListener {
    SelectCountryBinding binding;
    FirebaseFirestore firestore;
    ConnectivityMonitor connectivityMonitor;
    /**
     * Holds the request bodies for LoadCountriesTask, six per Firestore document, and is cleared
     * before each Firestore read.
     */
    ArrayList<String> queries = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    CountryAdapter countryAdapter;
    /**
     * Filled from the cache or by fetchCountries; filterCountries only reads it.
     */
    ArrayList<Country> countries = new ArrayList<>();
    /**
     * Registered as a field initializer, so it is in place before the activity starts, as the
     * AndroidX result API requires. RESULT_OK from the city screen is passed on to this screen's
     * caller and closes this screen. RESULT_CANCELED keeps the country list open with a prompt,
     * and any other code does nothing.
     */
    ActivityResultLauncher<Intent> cityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (result.getResultCode() == RESULT_CANCELED) {
                Toast.makeText(ActivitySelectCountry.this, "Please Select City", Toast.LENGTH_SHORT).show();
            }
        }
    });

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Same sizes, margins and padding as ActivitySelectCity.applySizes;
     * ScreenHelper.initScreenSize comes first.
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
     * RESULT_CANCELED makes ActivitySetting show its prompt to pick a country.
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
        binding = SelectCountryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        connectivityMonitor = new ConnectivityMonitor(this, this);
        // This is the same preferences file that ActivitySelectCity reads, so base_url, query_7,
        // flag_url and CountryId written here are seen there.
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        ScreenHelper.logScreenEvent( this, "ActivitySelectCountry");
    }

    /**
     * Runs on every resume. With a cached list nothing is fetched, so base_url, the queries and
     * flag_url must already be in preferences from an earlier fetch for the city screen to work.
     */
    private void setupViews() {
        firestore = FirebaseFirestore.getInstance();

        applySizes();
        Glide.with(this)
                .load(R.drawable.animation_500_l4wqjyu9)
                .into(binding.gifImage);

        // Hidden here; loadCountriesFromFirestore shows it only when a fetch is needed.
        binding.popupLayout.setVisibility(View.GONE);

        // use the cached country list if there is one, else fetch it again
        if (CountryCache.load(this) != null && CountryCache.load(this).size() > 0) {
            // A cache hit skips Firestore and the network entirely. The list was sorted before
            // onPostExecute saved it, so the adapter uses it without sorting again.
            countries = CountryCache.load(this);

            countryAdapter = new CountryAdapter(ActivitySelectCountry.this,
                    countries, prefs.getString("flag_url", ""),
                    ActivitySelectCountry.this);
            binding.recycleView.setHasFixedSize(true);
            binding.recycleView.setLayoutManager(new GridLayoutManager(ActivitySelectCountry.this, 1));
            binding.recycleView.setAdapter(countryAdapter);
        } else {
            loadCountriesFromFirestore();
        }

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterCountries(editable.toString());
            }
        });
        binding.backButton.setOnClickListener(this::goBack);
    }

    /**
     * Matches a case-insensitive substring against the full list, so an empty query matches every
     * country. countryAdapter is built either from the cache or after LoadCountriesTask has
     * finished; until then nothing is shown.
     */
    public void filterCountries(String text) {
        if (countryAdapter == null) {
            return;
        }
        ArrayList<Country> filteredlist = new ArrayList<>();
        String query = text.toLowerCase();
        for (Country item : countries) {
            if (item.getName().toLowerCase().contains(query)) {
                filteredlist.add(item);
            }
        }
        countryAdapter.updateList(filteredlist);
    }

    /**
     * Runs on the LoadCountriesTask worker once per query and appends to countries rather than
     * replacing it, so the results of all queries are joined without removing repeats. Each
     * blocking call waits for its response in turn. An exception ends only the current query,
     * keeping the entries it had already added, and the next query still runs.
     */
    public void fetchCountries(String query) {
        try {
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            // The query string from Firestore is sent unchanged as the JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), query);
            // The base_url read through prefs is the value stored by loadCountriesFromFirestore,
            // since apply() updated the in-memory preferences before this task started.
            Request request = new Request.Builder()
                    .url(prefs.getString("base_url", "")) // Base API URL
                    .method("POST", body) // HTTP Method
                    .addHeader("Content-Type", "application/json") // Add header
                    .build(); // Build Request
            Response response = client.newCall(request).execute();
            JSONObject jsonObject = new JSONObject(response.body().string());
            JSONObject data = jsonObject.getJSONObject("data");
            // Countries come under data.countries; a missing key throws and skips that whole
            // response.
            JSONArray jsonArray2 = data.getJSONArray("countries");
            for (int j = 0; j < jsonArray2.length(); j++) {
                JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                String id = jsonObject2.getString("id");
                String name = jsonObject2.getString("name");
                String slug = jsonObject2.getString("slug");
                String code = jsonObject2.getString("code");
                int hotspotsCount = jsonObject2.getInt("hotspotsCount");
                String typename = jsonObject2.getString("__typename");
                // Country takes id, name, slug, code, hotspot count and __typename, in that order.
                countries.add(new Country(id, name, slug, code, hotspotsCount, typename));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once; the listeners run later on the main thread, as Task listeners added without
     * an executor do.
     */
    private void loadCountriesFromFirestore() {
        binding.popupLayout.setVisibility(View.VISIBLE);
        // Cleared so that a repeat fetch after a resume or reconnection does not run older queries
        // again.
        queries.clear();
        firestore.collection("Details_1")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        // An empty collection only shows a toast and starts no task, so no adapter
                        // is built.
                        if (!snapshots.isEmpty()) {
                            for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
                                // Every document overwrites the same keys, so with several
                                // documents the last one's values stay in preferences, while
                                // queries collects six entries from each. query_7 to query_9 are
                                // stored but not queued; ActivitySelectCity reads query_7 from
                                // preferences.
                                prefsEditor.putString("base_url", snapshot.getString("base_url"));
                                prefsEditor.putString("query_1", snapshot.getString("query_1"));
                                prefsEditor.putString("query_2", snapshot.getString("query_2"));
                                prefsEditor.putString("query_3", snapshot.getString("query_3"));
                                prefsEditor.putString("query_4", snapshot.getString("query_4"));
                                prefsEditor.putString("query_5", snapshot.getString("query_5"));
                                prefsEditor.putString("query_6", snapshot.getString("query_6"));
                                prefsEditor.putString("query_7", snapshot.getString("query_7"));
                                prefsEditor.putString("query_8", snapshot.getString("query_8"));
                                prefsEditor.putString("query_9", snapshot.getString("query_9"));
                                prefsEditor.putString("flag_url", snapshot.getString("flag_url"));
                                // apply() makes the values visible through prefs at once, before
                                // fetchCountries and ActivitySelectCity read them.
                                prefsEditor.apply();
                                queries.add(snapshot.getString("query_1"));
                                queries.add(snapshot.getString("query_2"));
                                queries.add(snapshot.getString("query_3"));
                                queries.add(snapshot.getString("query_4"));
                                queries.add(snapshot.getString("query_5"));
                                queries.add(snapshot.getString("query_6"));
                            }
                            // Started only after all documents have been read, so the task sees
                            // the complete queries list.
                            new LoadCountriesTask().execute();
                        } else {
                            Toast.makeText(ActivitySelectCountry.this, "No data found in Database", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Nothing is listed; the next resume or reconnection fetches again.
                        binding.popupLayout.setVisibility(View.GONE);
                        Toast.makeText(ActivitySelectCountry.this, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * onPreExecute clears countries, the worker fills it through fetchCountries, and onPostExecute
     * sorts, caches and shows it.
     */
    class LoadCountriesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread before the worker starts appending, so a repeat load does
            // not keep the countries from the previous run.
            countries.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Queries run one after another, so the total wait is the sum of all the responses.
            for (int i = 0; i < queries.size(); i++) {
                fetchCountries(queries.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            binding.popupLayout.setVisibility(View.GONE);

            // Alphabetical, ignoring case, so "france" sorts before "Germany".
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country c1, Country c2) {
                    return c1.getName().compareToIgnoreCase(c2.getName());
                }
            });
            // Saved after sorting. An empty result is saved too, but setupViews treats an empty
            // cache as a miss and fetches again.
            CountryCache.save(ActivitySelectCountry.this, countries);

            countryAdapter = new CountryAdapter(ActivitySelectCountry.this,
                    countries, prefs.getString("flag_url", ""),
                    ActivitySelectCountry.this);

            binding.recycleView.setHasFixedSize(true);
            binding.recycleView.setLayoutManager(new GridLayoutManager(ActivitySelectCountry.this, 1));
            binding.recycleView.setAdapter(countryAdapter);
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
    public void onCountrySelected(String id, String name) {
        prefsEditor.putString("CountryId", id);
        prefsEditor.putString("CountryName", name);
        prefsEditor.apply();
        StartActivity.counter = 0;
        Intent intent = new Intent(this, ActivitySelectCity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cityLauncher.launch(intent);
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
