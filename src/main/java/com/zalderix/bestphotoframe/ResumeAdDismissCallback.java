package com.zalderix.bestphotoframe;

import android.util.Log;

import com.google.android.gms.ads.l_2;

/**
 * Full-screen callback for the resume ad. It notifies the pending listener, then starts loading a
 * replacement.
 */
class ResumeAdDismissCallback extends l_2 {
    final ResumeAdLoadCallback loadCallback;

    ResumeAdDismissCallback(ResumeAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void a() {
        Log.d("TAG", "The ad was dismissed.");
        // The listener is cleared after one call, so one dismissal notifies it only once.
        if (loadCallback.adManager.dismissCallback != null) {
            loadCallback.adManager.dismissCallback.onDismissed();
            loadCallback.adManager.dismissCallback = null;
        }
        // preload the next resume ad
        loadCallback.adManager.loadResumeAd(loadCallback.context);
    }

    @Override
    public void b(com.google.android.gms.ads.a adError) {
    }

    @Override
    public void d() {
        // clear the stored ad
        loadCallback.adManager.resumeAd = null;
    }
}
