/*
 * Offers removal of ads: it fetches a JSON list of promo images for a slider and starts a purchase
 * from the buy button. Volley delivers the list on the main thread, where it fills ads and sets
 * the pager adapter. The billing client reports back to onPurchaseResult, the only place the paid
 * status is written.
 */
package com.zalderix.bestphotoframe.removeads;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.adapter.AdItem;
import com.zalderix.bestphotoframe.adapter.AdPagerAdapter;
import com.zalderix.bestphotoframe.adapter.RequestQueueManager;
import com.zalderix.bestphotoframe.postermaker.main.HomeActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The remove-ads offer: a slider of the in-app-purchase images and a buy button. Only a reported
 * purchase marks the user as paid (status in the "bestphotoframe" preferences).
 */
public class RemoveAdsActivity extends AppCompatActivity {
    ViewPager pager;
    List<AdItem> ads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        pager = findViewById(R.id.remove_ads_pager);
        // Method 0 is a GET in Volley. Each array element's "image_url" becomes one slide, and a
        // missing key gives an empty URL.
        RequestQueueManager.getInstance(this).addToRequestQueue(new JsonArrayRequest(0,
                "https://ads.example/android_stuff/all_frames/inapppurchase/ad.json", null, (JSONArray response) -> {
            for (int i = 0; i < response.length(); i++) {
                AdItem item = new AdItem();
                item.setUrl(response.optJSONObject(i).optString("image_url"));
                ads.add(item);
            }
            pager.setAdapter(new AdPagerAdapter(ads, this));
        }, error -> { }));
        // The product id "remove_ads" is the only purchase this screen starts.
        BillingClient billingClient = new BillingClient(this);
        findViewById(R.id.buy_remove_ads).setOnClickListener(v ->
                billingClient.launchPurchase(this, "remove_ads", this::onPurchaseResult));
    }

    private void onPurchaseResult(boolean purchased) {
        if (!purchased) {
            Toast.makeText(this, "Purchase not completed", Toast.LENGTH_SHORT).show();
            return;
        }
        // apply writes the status to disk asynchronously; the in-memory preferences already read
        // "paid" for the home screen started next.
        getSharedPreferences("bestphotoframe", MODE_PRIVATE).edit().putString("status", "paid").apply();
        Toast.makeText(this, "Ads removed", Toast.LENGTH_SHORT).show();
        // Home reads the status when it is created: bring up a new one without ads.
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing keeps the offer screen from staying in the back stack after the purchase.
        finish();
    }
}
