package com.zalderix.bestphotoframe.postermaker.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderix.bestphotoframe.R;

/**
 * Opened by Home's back key (after the exit ad when online): "Yes" closes the app, "No" goes back to Home.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // finishAffinity finishes this activity and every activity below it in the task.
        findViewById(R.id.exit_yes).setOnClickListener(v -> finishAffinity());
        // Returns to the screen below.
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }
}
