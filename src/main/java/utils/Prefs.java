/*
 * Reads and writes ints in the private preferences file "prefs". putInt applies in the background
 * but updates memory at once, so a following getInt sees the value.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file.
 */
public final class Prefs {
    public static final String FILE = "prefs";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
