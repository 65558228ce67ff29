/*
 * Load callback for the resume interstitial. On success it stores the ad in AdManager.resumeAd and
 * attaches a ResumeAdDismissCallback, which reaches the manager and context through this object to
 * run the pending listener and load the next ad. A failed load leaves resumeAd null.
 */
package com.zalderix.bestphotoframe;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ResumeAdLoadCallback extends InterstitialAdLoadCallback {
    final AdManager adManager;
    final Context context;

    ResumeAdLoadCallback(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error.
        adManager.resumeAd=null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        adManager.resumeAd = ad;
        // Passing this, not the ad, lets the dismiss callback reload with the same manager and
        // context.
        adManager.resumeAd.setFullScreenContentCallback(new ResumeAdDismissCallback(this));
    }
}
