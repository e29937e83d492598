/*
 * Reads and writes boolean flags in the app's default shared preferences. Both methods are
 * synchronized on the class, so a read through this helper never overlaps a write through it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefUtils {

    public static synchronized boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }



    public static synchronized void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(key, value);
        // apply() writes to disk asynchronously; the new value is visible to getBoolean at once.
        edit.apply();
    }


}
