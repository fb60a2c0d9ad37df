/*
 * Helpers that store one value in the package's default SharedPreferences.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes single values to the app's default SharedPreferences.
 */
public class Prefs {

    public static void putBoolean(String key, boolean value, Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so there is no success result and no error to catch.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
