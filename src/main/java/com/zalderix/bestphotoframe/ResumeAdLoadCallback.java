package com.zalderix.bestphotoframe;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.m;

/**
 * Load callback for the resume ad. It writes the result into AdManager.resumeAd and keeps the
 * context so the next load can use it.
 */
class ResumeAdLoadCallback extends com.google.android.gms.ads.y.b {
    final AdManager adManager;
    final Context context;

    ResumeAdLoadCallback(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void a(@NonNull m loadAdError) {
        // Handle the error.
        adManager.resumeAd=null;
    }

    @Override
    public void b(@NonNull com.google.android.gms.ads.y.a ad) {
        adManager.resumeAd = ad;
        // Passes itself so the dismiss callback can reach both the manager and the context for
        // reloading.
        adManager.resumeAd.b(new ResumeAdDismissCallback(this));
    }
}
