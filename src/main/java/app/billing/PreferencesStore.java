/*
 * Wraps one private SharedPreferences file and a single editor behind a lazily created shared
 * instance. It stores a subscription flag and a purchase serialized to JSON with Gson. The
 * constructor must set preferences before creating the editor, because every write goes through
 * the editor field. Writes use apply, which saves to disk in the background.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import iap.Purchase;

public class PreferencesStore {
    private static PreferencesStore instance = null;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferencesStore(Context context){
        initPreferences(context);
        initEditor(initPreferences(context));

    }
    public static PreferencesStore getInstance(Context context) {
        // Later calls ignore their Context and return the first instance.
        if (instance == null) {
            instance = new PreferencesStore(context);
        }
        return instance;
    }
    public boolean isSubscribed(){
        return preferences.getBoolean("subscriptionkey", false);
    }
    public boolean getBoolean(String key, Boolean val) {
        return preferences.getBoolean(key,val);
    }
    public SharedPreferences.Editor initEditor(SharedPreferences preferences) {
        if(preferences != null){
            editor = preferences.edit();
        }
        return editor;
    }
    public SharedPreferences initPreferences(Context context) {
        // The null check makes the second call in the constructor return the same object instead
        // of fetching it again.
        if(preferences == null) {
            preferences = context.getSharedPreferences("com.torteren.wifimapspeedinternet.inAppBilling", Context.MODE_PRIVATE);
        }
        return preferences;
    }
    public void putBoolean(String key, boolean val) {
        editor.putBoolean(key,val);
        editor.apply();
    }
    public void saveDay(Purchase purchase) {
        Gson gson = new Gson();
        String json = gson.toJson(purchase);
        // The JSON string replaces any purchase saved earlier under this key.
        editor.putString("daySelcted",json);
        editor.apply();
    }
}
