/*
 * Ties the settings screen's three rows to their actions: rating opens a dialog over this screen,
 * while more apps and remove ads each start their own activity. Nothing is kept between taps.
 */
package com.zalderix.bestphotoframe;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderix.bestphotoframe.adutil.StoreActivity;
import com.zalderix.bestphotoframe.removeads.RemoveAdsActivity;

/**
 * Rate the app, more apps (the store) and remove ads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // A new RatingDialog is built on every tap and bound to this activity, so no dialog state
        // carries over from an earlier tap.
        findViewById(R.id.settings_rate).setOnClickListener(v -> new RatingDialog(this).showRatingDialog());
        findViewById(R.id.settings_more_apps).setOnClickListener(v -> startActivity(new Intent(this, StoreActivity.class)));
        findViewById(R.id.settings_remove_ads).setOnClickListener(v -> startActivity(new Intent(this, RemoveAdsActivity.class)));
    }
}
