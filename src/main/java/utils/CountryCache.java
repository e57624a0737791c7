/*
 * Stores the country list as one Gson JSON string under a single key in a private preferences
 * file. load reads it back as an ArrayList of Country, and each save replaces the whole stored
 * list.
 */
package utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.Country;

/**
 * Keeps the country list between runs, as JSON in its own preferences file.
 */
public class CountryCache {
    private static final String PREFS = "country_cache";
    private static final String KEY = "countries";

    public static ArrayList<Country> load(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // Null means nothing has been saved yet. Callers get null here, not an empty list.
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<Country>>() { }.getType());
    }

    public static void save(Context context, ArrayList<Country> countries) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(countries)).apply();
    }
}
