/*
 * Writes and reads values in the app's default shared preferences, always opened through the
 * application context. Each method fetches the preferences again and stores them in the shared
 * static field before using them.
 */
package com.zalderix.bestphotoframe.postermaker.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    /**
     * Reassigned on every call, so it holds whichever instance the last call fetched.
     */
    public static SharedPreferences prefs;

    public static void saveBoolean(String key, Boolean value, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        // Unboxing throws a NullPointerException when value is null.
        editor.putBoolean(key, value.booleanValue());
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public static void saveString(String key, String value, Activity activity) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getDate(Activity activity) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // The literal "date" is returned when the key has never been saved.
        return prefs.getString("date", "date");
    }
}
