package base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the app's screens. Holds the chosen language: screens read their texts through
 * createLocalizedContext(this, getSavedLanguage(this)).
 */
public class BaseActivity extends AppCompatActivity {
    private static final String PREFS = "language";
    private static final String KEY = "language_code";

    /** The saved language code, or "" when none has been chosen yet. */
    public static String getSavedLanguage(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void saveLanguage(Context context, String code) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, code);
        editor.apply();
    }

    /** A context whose resources resolve in the given language; "" keeps the default texts. */
    public static Context createLocalizedContext(Context context, String code) {
        Locale locale = code == null || code.isEmpty() ? Locale.getDefault() : new Locale(code);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
