/*
 * Restores the language the user saved. getSavedLanguage falls back to the device language when
 * the key "language" is unset. applyLocale makes that language the default and writes it into the
 * given context's resources in place.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import utils.Prefs;

/**
 * Reads the language saved in the app's preferences and applies it to a context's resources.
 */
public final class LocaleHelper {
    public static String getSavedLanguage(Context context) {
        return context.getSharedPreferences(Prefs.FILE, Context.MODE_PRIVATE)
                .getString("language", Locale.getDefault().getLanguage());
    }

    public static Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The same context comes back with its resources changed, not a new configuration context.
        return context;
    }
}
