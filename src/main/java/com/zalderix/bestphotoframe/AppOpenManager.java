package com.zalderix.bestphotoframe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad (AdConstants.appOpenId) each time the app comes back to the foreground,
 * that is when its first activity starts again after all of them were stopped. Paid users see none.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    // The activity that creates this manager is already started.
    private int startedActivities = 1;

    public AppOpenManager(Activity activity) {
        currentActivity = activity;
        // Registered on the application, so from here on it hears about every activity of the app.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        loadAd(activity);
    }

    private void loadAd(Context context) {
        AppOpenAd.load(context, AdConstants.appOpenId, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves no ad, and the next return to the foreground tries
                        // loading again.
                        appOpenAd = null;
                    }
                });
    }

    private void showAdIfAvailable() {
        // Any stored status other than "free" skips the ad. A missing status counts as "free".
        if (!currentActivity.getSharedPreferences("bestphotoframe", Context.MODE_PRIVATE)
                .getString("status", "free").equals("free")) {
            return;
        }
        if (appOpenAd == null) {
            // No ad is ready, so this return shows nothing and an ad is loaded for the next one.
            loadAd(currentActivity);
            return;
        }
        // An ad is shown once; the next one is loaded when it is dismissed.
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadAd(currentActivity);
            }
        });
        ad.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Kept so the ad is shown over, and reloaded with, the activity now in front.
        currentActivity = activity;
        // Post-increment: the ad is shown only when the count goes from 0 to 1. Moving between
        // activities keeps the count above 0.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with onActivityStarted. Once every activity has stopped the count is back at 0, so
        // the next start counts as a return.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
