/*
 * Reads and writes int values in the private "app_prefs" preferences file. Writes use apply, so
 * they are saved in the background without blocking.
 */
package prefs;

import android.content.Context;

/** Small values kept in the app's default preferences file. */
public class PrefsHelper {
    private static final String PREFS = "app_prefs";

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int fallback) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, fallback);
    }
}
