/*
 * Shows a dialog that offers rating and ad removal, with an image carousel that advances on its
 * own. Each call to showRatingDialog increments a counter in the "rating" preferences and shows
 * the dialog while the "rating" flag is still true; the "never" button clears that flag. The
 * carousel pager is filled asynchronously by loadAds from a JSON array fetched through Volley, and
 * a Timer posts page changes to the main thread until the dialog is dismissed. pager must be
 * assigned before startAutoSlide runs, because the page listener, the slide task and the Volley
 * response all use it.
 */
package com.zalderix.bestphotoframe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalderix.bestphotoframe.adapter.AdItem;
import com.zalderix.bestphotoframe.adapter.AdPagerAdapter;
import com.zalderix.bestphotoframe.adapter.RequestQueueManager;
import com.zalderix.bestphotoframe.removeads.RemoveAdsActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class RatingDialog {
    private SharedPreferences prefs;
    private Context context;
    /**
     * Both fields are static, so the slide position is shared by every RatingDialog and carries
     * over when the dialog reopens. pageCount stays 3 however many ads load.
     */
    private static int currentPage = 0;
    private static int pageCount = 3;
    ViewPager pager;
    AdPagerAdapter adapter;
    List<AdItem> ads ;
    LinearLayout dotsLayout;
    Timer slideTimer;

    public RatingDialog(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rating", Context.MODE_PRIVATE);

    }

    /**
     * Each call starts a new Timer, which the dialog cancels when it is dismissed.
     */
    private void startAutoSlide() {
        RequestQueueManager.getInstance(context).getRequestQueue();
        // A fresh list on each call keeps a reopened dialog from piling ads onto the previous
        // list.
        ads = new ArrayList<>();
        loadAds();

        // Jump back to the first page once position pageCount is selected
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Landing on position pageCount snaps back to page 0, so the pager
                // behaves as a three-page loop.
                if(position==pageCount){
                    pager.setCurrentItem(0,true);
                }
            }
        });

        // Advance the ViewPager every 2 seconds on the main thread
        final Handler handler = new Handler();
        // Trace from currentPage 0: the task shows items 0, 1 and 2, leaving currentPage at 3. The
        // next tick resets it to 0 before showing, so the auto slide cycles 0, 1, 2 and never
        // selects position 3 itself.
        final Runnable showNextPage = new Runnable() {
            @Override
            public void run() {
                // If the current page is the last page, reset to the first page

                if (currentPage == pageCount) {
                    currentPage = 0;
                }

                // Set the current item of the ViewPager to the given position
                pager.setCurrentItem(currentPage++, true);
            }
        };

        // Schedule the automatic slide change using a Timer
        slideTimer = new Timer();
        // The first tick comes after 2000 ms, then one every 2000 ms. The TimerTask runs on the
        // Timer's own thread, so it posts to the Handler instead of touching the pager; that
        // Handler uses the looper of the thread that built it, so this must run on the main
        // thread.
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(showNextPage);
            }
        }, 2000, 2000);
    }

    public void showRatingDialog() {

        SharedPreferences.Editor countEditor = prefs.edit();
        // The counter is increased on every call, even when the flag has turned the dialog off.
        countEditor.putInt("ratingcount", prefs.getInt("ratingcount", 0) + 1);
        countEditor.apply();

        // The flag defaults to true, so the dialog shows until the user picks "never".
        boolean rating = prefs.getBoolean("rating", true);
        int ratingCount = prefs.getInt("ratingcount", 0);
        if (rating) {
            if (ratingCount % 1 == 0) {
                final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                dialog.setContentView(R.layout.rateapp_dialog);
                Button never = dialog.findViewById(R.id.never);
                Button notNow = dialog.findViewById(R.id.notnow);
                Button sure = dialog.findViewById(R.id.sure);
                pager = dialog.findViewById(R.id.pager);
                dotsLayout = dialog.findViewById(R.id.SliderDots);
                startAutoSlide();
                // Copying this dialog's timer into a local lets dismissal cancel that exact Timer,
                // even after a later call has replaced slideTimer.
                final Timer timer = slideTimer;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        timer.cancel();
                    }
                });
                never.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Stored as false so every later showRatingDialog call skips the dialog.
                        editor.putBoolean("rating", false);
                        editor.apply();
                        dialog.cancel();
                    }
                });
                notNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "sure" opens RemoveAdsActivity before closing the dialog.
                        Intent intent = new Intent(context,RemoveAdsActivity.class);
                        context.startActivity(intent);
                        dialog.cancel();
                    }
                });
                dialog.show();
            }

        }
    }
    /**
     * Each array element's "image_url" becomes one AdItem. An element without it is logged and
     * still added with no URL set. An error response does nothing, so the pager keeps no adapter.
     */
    public void loadAds(){
        String url ="https://ads.example/android_stuff/all_frames/inapppurchase/ad.json";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url,null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {

                    AdItem item = new AdItem();
                    try {
                        item.setUrl(response.getJSONObject(i).getString("image_url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ads.add(item);
                }
                // The adapter is set only when the response arrives, so the pager stays empty
                // until then while the timer is already running.
                adapter=new AdPagerAdapter(ads, context);
                pager.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(context).addToRequestQueue(request);
    }

}
