package com.zalderix.bestphotoframe;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad flags and ids fetched by SlashActivity, kept in their own preferences file.
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        // A separate file from "bestphotoframe", which holds the purchase status.
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public void putInteger(String key, Integer value) {
        // apply() makes the value visible to readers at once but writes it to disk later.
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
