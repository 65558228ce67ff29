/*
 * Hosts the tabbed frame picker: a toolbar with an up button and a ViewPager whose TabPagerAdapter
 * pages are mirrored as tabs in the TabLayout. onCreate reads the saved "status" preference and
 * the incoming "ratio" extra. returnProfile uses both to hand a chosen profile back to the caller
 * as the activity result.
 */
package com.zalderix.bestphotoframe.postermaker.tabbgactivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zalderix.bestphotoframe.R;
import com.google.android.material.tabs.TabLayout;

public class TabMainActivity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    String status;
    TabPagerAdapter pagerAdapter;
    String ratio;
    Dialog loadingDialog;

    /**
     * Acts only when status is "free"; for any other status the activity stays open and sets no
     * result. In the free case it returns RESULT_OK with the incoming ratio, position 0, the
     * profile, an empty color and loadUserFrame set to true, then finishes.
     */
    public void returnProfile(String profile) {
        if (status.equals("free")) {
            Bundle bundle = new Bundle();
            bundle.putString("ratio", ratio);
            bundle.putInt("position", 0);
            bundle.putString("profile", profile);
            bundle.putString("color", "");
            bundle.putBoolean("loadUserFrame", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Must not be called before onCreate, because loadingDialog is only created there.
     */
    public void dismissDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences sharedPreferences = getSharedPreferences("bestphotoframe", 0);
        // A missing preference reads as "free", the only status for which returnProfile finishes.
        this.status = sharedPreferences.getString("status", "free");
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        this.viewPager.removeAllViews();
        // Null when the starting intent has no "ratio" extra; returnProfile passes the value on as
        // it is.
        this.ratio = this.getIntent().getStringExtra("ratio");
        this.loadingDialog = new Dialog(this, R.style.DialogTheme);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
