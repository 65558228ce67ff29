/*
 * Home screen that shows a self-advancing promo slider, four horizontal lists of frame categories
 * and promoted apps, ad placements and buttons that open the editors, the saved-images screen and
 * the store. onCreate reads the saved "status" preference once, and the ad setup, the remove-ads
 * button and every navigation click branch on that value. The slider's pages come from a Volley
 * request in loadAds, and a Timer posts page changes through a main-thread Handler. Four
 * AsyncTasks each download a JSON array, drop entries whose URL contains the app's package name,
 * and attach a fresh adapter. onResume builds or refreshes three of those adapters, and onDestroy
 * cancels the slide timer.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.AdManager;
import com.zalderix.bestphotoframe.PermissionManager;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.SettingsActivity;
import com.zalderix.bestphotoframe.adapter.AdItem;
import com.zalderix.bestphotoframe.adapter.BackgroundCategoryAdapter;
import com.zalderix.bestphotoframe.adapter.CategoryAdapter;
import com.zalderix.bestphotoframe.adapter.LockedFrameAdapter;
import com.zalderix.bestphotoframe.adapter.PromoPagerAdapter;
import com.zalderix.bestphotoframe.adapter.RequestQueueManager;
import com.zalderix.bestphotoframe.adapter.StoreAdapter;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;
import com.zalderix.bestphotoframe.removeads.RemoveAdsActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity  {
    /**
     * Together with toolTipText, all three titles get the Satisfy font loaded in onCreate.
     */
    TextView title1, title2, title3, toolTipText;
    ImageView frameButton;
    ImageView simpleFrameButton;
    ImageView saveButton;
    ImageView moreAppButton;
    private ImageView removeAdsButton;
    List<AdItem> adItems;
    /**
     * One dot view per slider page, built in loadAds' response listener, so it stays null until
     * that response arrives.
     */
    private ImageView[] dotViews;
    /**
     * Stays 0 until the ad list arrives, because it is set from the slider adapter's count.
     */
    private int sliderSize;
    LinearLayout sliderDots;
    PromoPagerAdapter sliderAdapter;
    /**
     * Static, so the index is shared by every instance of this activity and a recreated activity
     * carries on from where the previous one stopped.
     */
    private static int pageIndex = 0;
    /**
     * With a limit of 3 the timer shows indices 0, 1 and 2: on the fourth tick pageIndex is 3, is
     * reset to 0, and page 0 is shown again.
     */
    private static int pageLimit = 3;
    ViewPager pager;
    /**
     * Created in startAutoSlide and cancelled in onDestroy, so onDestroy relies on onCreate having
     * reached startAutoSlide.
     */
    Timer slideTimer;
    LottieAnimationView settingsButton;
    LottieAnimationView rateButton;
    PermissionManager permissionHelper;
    RecyclerView trendingList;
    StoreAdapter bannerAdapter;
    /**
     * These three arrays are filled by appending in the tasks' onPostExecute, and the same array
     * instance is handed to each adapter built for that list.
     */
    JSONArray backgroundFrames;
    JSONArray transFrames;
    JSONArray allFrames;

    RecyclerView backgroundRecycler;
    BackgroundCategoryAdapter backgroundAdapter;
    ProgressBar backgroundProgress;
    RecyclerView transRecycler;
    LockedFrameAdapter transAdapter;
    ProgressBar transProgress;

    RecyclerView allFramesRecycler;
    CategoryAdapter allFramesAdapter;
    ProgressBar allFramesProgress;

    ProgressBar trendingProgress;
    /**
     * Read once in onCreate and then read by the click handlers, so a change to the preference
     * takes effect only when the activity is created again.
     */
    String status;

    /**
     * The arrays exist from construction, so the refresh methods called from onResume can build
     * adapters over them before any download has finished.
     */
    public HomeActivity() {
        backgroundFrames = new JSONArray();
        transFrames = new JSONArray();
        allFrames = new JSONArray();
    }

    /**
     * Needs pager and sliderDots to be assigned already, because the page listener is attached
     * right away and the ad response fills both views.
     */
    private void startAutoSlide() {
        RequestQueueManager.getInstance(this).getRequestQueue();
        // Must be non-null before loadAds runs, because the response listener appends to this
        // list.
        adItems = new ArrayList<>();
        loadAds();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                // jump back to the first page once the fourth one is shown
                if (position == 3) {
                    pager.setCurrentItem(0, true);
                }
                int i;

                for (i = 0; i < sliderSize; i++)
                    ;
            }
        });

        // Created on the main thread in onCreate, so it is bound to the main looper and every
        // posted runnable runs on the UI thread, where the pager may be touched.
        final Handler handler = new Handler();
        // advances the slider by one page, wrapping around at the page limit
        final Runnable nextPage = new Runnable() {
            public void run() {
                // The check runs before the post-increment, so pageIndex never passes pageLimit
                // when setCurrentItem is called.
                if (pageIndex == pageLimit) {
                    pageIndex = 0;
                }
                // Shows the current index and then advances it, so the first tick shows page 0
                // with smooth scrolling.
                pager.setCurrentItem(pageIndex++, true);
            }
        };

        // The TimerTask runs on the Timer's own thread, so it only posts the runnable to the
        // handler instead of calling the pager directly. The first run is after 2000 ms and it
        // repeats every 2000 ms, until onDestroy cancels it.
        slideTimer = new Timer();
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(nextPage);
            }
        }, 2000, 2000);
    }

    /**
     * The permission request is made only when isAnyPermissionMissing() returns true.
     */
    private void initPermissions() {

        // Kept in a field so that onRequestPermissionsResult can reuse the same helper.
        permissionHelper = new PermissionManager(HomeActivity.this);
        if (permissionHelper.isAnyPermissionMissing()) {
            permissionHelper.requestPermissions();

        }

    }

    /**
     * When offline, the exit screen opens at once. When online, it opens only from the ad's
     * dismissal callback, so in that branch the navigation depends on AdManager calling
     * onDismissed.
     */
    private void showExitAd() {
        if (!AdManager.getInstance().isNetworkConnected(HomeActivity.this)) {
            Intent intent = new Intent(HomeActivity.this, ExitActivity.class);
            startActivity(intent);
        } else {
            AdManager.getInstance().showExitAd(HomeActivity.this, new AdManager.OnAdDismissedListener() {
                @Override
                public void onDismissed() {
                    Intent intent = new Intent(HomeActivity.this, ExitActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Runs on every onCreate. Subscribing to a topic again is harmless in FCM, and enabling
     * auto-init lets the messaging token be generated automatically.
     */
    private void subscribeNewsTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

   /**
    * On "yes" it first tries the store app through the market scheme. If no activity handles that
    * scheme, ActivityNotFoundException is caught and the web store page opens instead. The dialog
    * is dismissed after either start.
    */
   public void showRateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.rateus);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT
                // together with MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The first call, from the first onResume, usually comes before TransFramesTask finishes, so
     * it attaches an adapter over the still-empty array. Later calls ask the existing adapter to
     * refresh its items. TransFramesTask's onPostExecute also replaces this adapter with a new
     * one.
     */
    public void refreshTransAdapter() {
        if (transAdapter == null) {
            transAdapter = new LockedFrameAdapter(this, transFrames);
            transRecycler.setAdapter(transAdapter);
        } else {
            transAdapter.refreshItems();
        }
    }

    /**
     * Same create-or-refresh pattern as refreshTransAdapter, for the background-frame list.
     * BackgroundFramesTask likewise replaces the adapter once its data arrives.
     */
    public void refreshBackgroundAdapter() {
        if (backgroundAdapter == null) {
            backgroundAdapter = new BackgroundCategoryAdapter(this, backgroundFrames);
            backgroundRecycler.setAdapter(backgroundAdapter);
        } else {
            backgroundAdapter.refreshItems();
        }
    }

    /**
     * Same pattern for the featured-category list, except that this adapter type refreshes through
     * refresh().
     */
    public void refreshAllFramesAdapter() {
        if (allFramesAdapter == null) {
            allFramesAdapter = new CategoryAdapter(this, allFrames);
            allFramesRecycler.setAdapter(allFramesAdapter);
        } else {
            allFramesAdapter.refresh();
        }
    }

    /**
     * Volley delivers the response on the main thread, so the listener can build the pager adapter
     * and the dot views directly. On an error the listener does nothing, and the slider keeps no
     * adapter and no dots.
     */
    public void loadAds() {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, "https://appcontent.example/android_stuff/poster_maker/ad/ad.json", null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each element becomes one AdItem whose URL comes from "image_url". For
                        // example, a response of three objects gives three AdItems and three
                        // pages.
                        for (int i = 0; i < response.length(); i++) {
                            AdItem item = new AdItem();
                            try {
                                JSONObject json = response.getJSONObject(i);
                                item.setUrl(json.getString("image_url"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The add sits outside the try, so an element without "image_url"
                            // still yields an AdItem with no URL, and the page count stays equal
                            // to the response length.
                            adItems.add(item);
                        }

                        sliderAdapter = new PromoPagerAdapter(adItems, HomeActivity.this);

                        pager.setAdapter(sliderAdapter);
                        // Taken from the adapter rather than from adItems, so the dot count
                        // follows whatever count the adapter reports.
                        sliderSize = sliderAdapter.getCount();
                        dotViews = new ImageView[sliderSize];

                        for (int i = 0; i < sliderSize; i++) {

                            dotViews[i] = new ImageView(HomeActivity.this);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // setMargins takes raw pixels, so the 8-pixel gap around each dot is
                            // not scaled for screen density.
                            params.setMargins(8, 8, 8, 8);
                            sliderDots.addView(dotViews[i], params);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        // Goes through the shared RequestQueueManager singleton, the same one startAutoSlide
        // initialises before calling loadAds.
        RequestQueueManager.getInstance(HomeActivity.this).addToRequestQueue(request);

    }

    /**
     * super.onBackPressed is not called, so back never finishes this activity directly. It always
     * goes through showExitAd.
     */
    public void onBackPressed() {
        showExitAd();

    }

    /**
     * The order matters. setContentView comes before any findViewById; pager and sliderDots are
     * found before startAutoSlide; and the progress bars and recyclers are found before the tasks
     * start, because each task's onPreExecute touches its progress bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        subscribeNewsTopic();

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo can return null, for example on a device without mobile data, so the
        // state is kept null in that case.
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;

        if (mobile != NetworkInfo.State.CONNECTED) {
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                wifiInfo.getState();
            }
        }

        initPermissions();

        // When no "status" is stored the default is "free". Any other stored value counts as paid:
        // ad setup is skipped, the remove-ads button is hidden and the buttons navigate without an
        // ad.
        SharedPreferences sp = getSharedPreferences("bestphotoframe", MODE_PRIVATE);
        status = sp.getString("status", "free");

        if (status.equals("free")) {
            // Only the value 1 loads a native ad into fb_native. Any other value hides that
            // container and shows the adtext_native layout instead.
            if (AdConstants.nativeStatus.equals(1)) {
                RelativeLayout nativeAdTexts = findViewById(R.id.adtext_native);
                FrameLayout adContainer = findViewById(R.id.fb_native);
                AdManager.getInstance().loadNativeAd(HomeActivity.this, adContainer, nativeAdTexts);
            } else {
                findViewById(R.id.fb_native).setVisibility(View.GONE);
                findViewById(R.id.adtext_native).setVisibility(View.VISIBLE);
            }
            // Only the value 1 adds a banner view to banner_container. Otherwise the whole ll_ad
            // layout is hidden.
            if (AdConstants.bannerStatus.equals(1)) {
                RelativeLayout adTexts = findViewById(R.id.adtext);
                LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(AdManager.getInstance().createBannerAd(HomeActivity.this, adTexts));
            } else {
                findViewById(R.id.ll_ad).setVisibility(View.GONE);
            }
        }

        // The font asset is loaded once and shared by all four text views.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "Satisfy.ttf");
        title1 = findViewById(R.id.t1);
        title2 = findViewById(R.id.t2);
        title3 = findViewById(R.id.t3);
        toolTipText = findViewById(R.id.tooltext);
        title1.setTypeface(typeFace);
        title2.setTypeface(typeFace);
        title3.setTypeface(typeFace);
        toolTipText.setTypeface(typeFace);

        // Each list gets its horizontal layout manager here, before any adapter is attached in
        // onResume or in a task's onPostExecute.
        backgroundRecycler = findViewById(R.id.recycler_view_fr);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        transRecycler = findViewById(R.id.recycler_view_data);
        transRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        allFramesRecycler = findViewById(R.id.recycler_view_data_all);
        allFramesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        pager = findViewById(R.id.pager);
        sliderDots = findViewById(R.id.SliderDots);

        removeAdsButton = findViewById(R.id.remove_ads);
        settingsButton = findViewById(R.id.setting);
        rateButton = findViewById(R.id.rateus);
        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, RemoveAdsActivity.class));
            }
        });
        // Shown only while the status is "free", to match the ad setup above.
        if (status.equals("free")) {
            removeAdsButton.setVisibility(View.VISIBLE);
        } else {
            removeAdsButton.setVisibility(View.GONE);
        }

        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showRateDialog();
            }
        });

        // Runs after pager and sliderDots have been found, which the page listener and the ad
        // response both need.
        startAutoSlide();

        // These must be assigned before the tasks below start, because execute() calls
        // onPreExecute at once on the calling thread.
        trendingProgress = findViewById(R.id.pbHeaderProgress);
        backgroundProgress = findViewById(R.id.pbHeaderProgressfr);
        transProgress = findViewById(R.id.pbHeaderProgressdata);
        allFramesProgress = findViewById(R.id.pbHeaderProgressdata_all);

        trendingList = findViewById(R.id.recycler_view);
        trendingList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each task takes its URL through its constructor. With plain execute(), AsyncTask runs on
        // its serial executor, so the four downloads run one after another in the order they are
        // started here.
        new HomeActivity.TrendingTask("https://appcontent.example/android_ads/square_banner/trending.json").execute("com.zalderix.bestphotoframe");

        new HomeActivity.BackgroundFramesTask("https://appcontent.example/android_stuff/all_frames/tab/background_frame/get_thumb.json").execute("com.zalderix.bestphotoframe");

        new HomeActivity.TransFramesTask("https://appcontent.example/android_stuff/all_frames/tab/trans_frame/get_thumb.json").execute("com.zalderix.bestphotoframe");

        new HomeActivity.AllFramesTask("https://appcontent.example/android_stuff/all_frames/featured_categories/get_button.json").execute("com.zalderix.bestphotoframe");

        frameButton = findViewById(R.id.frame);
        simpleFrameButton = findViewById(R.id.sframe);
        saveButton = findViewById(R.id.saveimg);
        moreAppButton = findViewById(R.id.moreapp);
        // Free users with a connection see the resume ad and reach the frame picker only after it
        // is dismissed. Offline free users and paid users go straight to the picker, always with
        // type "all".
        frameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (status.equals("free")) {
                    if (AdManager.getInstance().isNetworkConnected(HomeActivity.this)) {
                        AdManager.getInstance().showResumeAd(HomeActivity.this, new AdManager.OnAdDismissedListener() {
                            @Override
                            public void onDismissed() {
                                Intent intent = new Intent(HomeActivity.this, SelectBGActivity.class);
                                intent.putExtra("type", "all");
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(HomeActivity.this, SelectBGActivity.class);
                        intent.putExtra("type", "all");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(HomeActivity.this, SelectBGActivity.class);
                    intent.putExtra("type", "all");
                    startActivity(intent);
                }
            }
        });
        // Same ad gate as the frame button, leading to the saved-images screen.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (status.equals("free")) {
                    if (AdManager.getInstance().isNetworkConnected(HomeActivity.this)) {
                        AdManager.getInstance().showResumeAd(HomeActivity.this, new AdManager.OnAdDismissedListener() {
                            @Override
                            public void onDismissed() {
                                startActivity(new Intent(HomeActivity.this, SaveViewActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(HomeActivity.this, SaveViewActivity.class));
                    }
                } else {
                    startActivity(new Intent(HomeActivity.this, SaveViewActivity.class));
                }
            }
        });
        // Same ad gate as the frame button, leading to the simple-frame picker with type "all".
        simpleFrameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (status.equals("free")) {
                    if (AdManager.getInstance().isNetworkConnected(HomeActivity.this)) {
                        AdManager.getInstance().showResumeAd(HomeActivity.this, new AdManager.OnAdDismissedListener() {
                            @Override
                            public void onDismissed() {
                                Intent intent = new Intent(HomeActivity.this, SimpleFrameSelectBGActivity.class);
                                intent.putExtra("type", "all");
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(HomeActivity.this, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("type", "all");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(HomeActivity.this, SimpleFrameSelectBGActivity.class);
                    intent.putExtra("type", "all");
                    startActivity(intent);
                }
            }
        });
        // Opens the developer's store page through ACTION_VIEW with a web link, so either a
        // browser or the store app can handle it.
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent);
            }
        });

    }

    /**
     * Checks again, through the helper created in initPermissions, after the system reports the
     * outcome. No new request is made here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.isAnyPermissionMissing();

    }

    /**
     * Runs after onCreate and on every return to this screen. On the first run the adapters are
     * built over the arrays as they are; later runs refresh the existing adapters.
     */
    @Override
    protected void onResume() {
        super.onResume();


        refreshTransAdapter();

        refreshBackgroundAdapter();

        refreshAllFramesAdapter();
    }

    /**
     * Stops further TimerTask runs, so no new page changes are posted after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        slideTimer.cancel();
        super.onDestroy();
    }

    /**
     * Downloads the transparent-frame list into transFrames and attaches a LockedFrameAdapter for
     * it.
     */
    @SuppressLint("StaticFieldLeak")
    private class TransFramesTask extends AsyncTask<String, Void, String> {

        String url;

        public TransFramesTask(String url) {
            this.url = url;
        }

        /**
         * The params argument is not read; the URL comes from the constructor. A failure anywhere,
         * including an error status, ends in the catch and yields null.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                // On the standard HttpURLConnection, enabling output turns the default GET into a
                // POST, and here the body is empty because nothing is written before the stream is
                // closed.
                conn.setDoOutput(true);
                DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
                printout.flush();
                printout.close();

                // The code is not checked. For error statuses, getInputStream then throws
                // IOException, which lands in the catch.
                conn.getResponseCode();

                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // The lines are joined without separators. That is harmless for JSON, where line
                // breaks are only whitespace.
                StringBuffer response = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();

            } catch (Exception e) {
                System.out.println("MeMainActivity.LongOperation.doInBackground()" + e);
            } finally {
                // Also releases the response stream when reading it failed.
                if (conn != null)
                    conn.disconnect();
            }
            // Reached only after an exception. onPostExecute treats null as "show nothing".
            return null;
        }

        /**
         * Runs on the UI thread, inside execute(), before the download starts.
         */
        protected void onPreExecute() {
            transProgress.setVisibility(View.VISIBLE);
        }

        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress bar is hidden before the null check, so it disappears on failure as
                // well.
                transProgress.setVisibility(View.INVISIBLE);
                if (result == null)
                    return;
                // A body that is not a JSON array throws here and is caught by the outer handler,
                // and the list keeps its current adapter.
                JSONArray entries = new JSONArray(result);
                try {

                    // An element without "iconURL" throws inside the loop. The loop stops, the
                    // entries appended so far stay in transFrames, and the adapter below is not
                    // rebuilt. For [A, B without iconURL, C], only A is appended.
                    for (int i = 0; i < entries.length(); i++) {
                        String iconUrl = entries.getJSONObject(i).getString("iconURL");

                        // Entries whose icon URL contains the app's own package name are left out,
                        // and the rest are appended to the shared field.
                        if (!iconUrl.contains("com.zalderix.bestphotoframe"))
                            transFrames.put(entries.getJSONObject(i));

                    }
                    // Replaces the adapter that onResume may already have attached with a new one
                    // over the same array.
                    transAdapter = new LockedFrameAdapter(HomeActivity.this, transFrames);
                    transRecycler.setAdapter(transAdapter);

                    transAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class BackgroundFramesTask extends AsyncTask<String, Void, String> {

        String url;

        public BackgroundFramesTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
                printout.flush();
                printout.close();

                conn.getResponseCode();

                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();

            } catch (Exception e) {
                System.out.println("MeMainActivity.LongOperation.doInBackground()" + e);
            } finally {
                // Also releases the response stream when reading it failed.
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        protected void onPreExecute() {
            backgroundProgress.setVisibility(View.VISIBLE);
        }

        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                backgroundProgress.setVisibility(View.INVISIBLE);
                if (result == null)
                    return;
                // A non-array body is caught by the outer handler, and the list keeps whatever
                // adapter onResume attached.
                JSONArray entries = new JSONArray(result);
                try {

                    for (int i = 0; i < entries.length(); i++) {
                        String iconUrl = entries.getJSONObject(i).getString("iconURL");
                        // Entries whose icon URL contains the app's package name are skipped. A
                        // missing "iconURL" stops the loop before the adapter is rebuilt.
                        if (!iconUrl.contains("com.zalderix.bestphotoframe"))
                            backgroundFrames.put(entries.getJSONObject(i));
                    }

                    // Replaces any adapter that refreshBackgroundAdapter attached earlier.
                    backgroundAdapter = new BackgroundCategoryAdapter(HomeActivity.this, backgroundFrames);
                    backgroundRecycler.setAdapter(backgroundAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class AllFramesTask extends AsyncTask<String, Void, String> {

        String url;

        public AllFramesTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
                printout.flush();
                printout.close();

                conn.getResponseCode();

                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();

            } catch (Exception e) {
                System.out.println("MeMainActivity.LongOperation.doInBackground()" + e);
            } finally {
                // Also releases the response stream when reading it failed.
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        protected void onPreExecute() {
            allFramesProgress.setVisibility(View.VISIBLE);
        }

        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                allFramesProgress.setVisibility(View.INVISIBLE);
                if (result == null)
                    return;
                // A body that fails to parse leaves the featured list with its current adapter.
                JSONArray entries = new JSONArray(result);
                try {

                    for (int i = 0; i < entries.length(); i++) {
                        String iconUrl = entries.getJSONObject(i).getString("iconURL");
                        // The same package-name filter applies. A missing "iconURL" stops the loop
                        // before the adapter is rebuilt.
                        if (!iconUrl.contains("com.zalderix.bestphotoframe"))
                            allFrames.put(entries.getJSONObject(i));
                    }

                    // Replaces any adapter that refreshAllFramesAdapter attached earlier.
                    allFramesAdapter = new CategoryAdapter(HomeActivity.this, allFrames);
                    allFramesRecycler.setAdapter(allFramesAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class TrendingTask extends AsyncTask<String, Void, String> {

        String url;

        public TrendingTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
                printout.flush();
                printout.close();

                conn.getResponseCode();

                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();

            } catch (Exception e) {
                System.out.println("MeMainActivity.LongOperation.doInBackground()" + e);
            } finally {
                // Also releases the response stream when reading it failed.
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        protected void onPreExecute() {
            trendingProgress.setVisibility(View.VISIBLE);
        }

        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                trendingProgress.setVisibility(View.INVISIBLE);
                if (result == null)
                    return;
                JSONArray arrayBanners = new JSONArray(result);
                try {
                    // Unlike the other three tasks, this one collects into a local array, so the
                    // trending list is never refreshed from onResume.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < arrayBanners.length(); i++) {
                        String appUrl = arrayBanners.getJSONObject(i).getString("appURL");
                        // The filter here uses "appURL" instead of "iconURL", leaving out the
                        // entries whose app link contains this app's own package name.
                        if (!appUrl.contains("com.zalderix.bestphotoframe"))
                            array.put(arrayBanners.getJSONObject(i));
                    }

                    // This is the only place the trending list gets an adapter. If the download or
                    // the parsing fails, the list stays empty.
                    bannerAdapter = new StoreAdapter(HomeActivity.this, array);
                    trendingList.setAdapter(bannerAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
