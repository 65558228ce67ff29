package com.zalderix.bestphotoframe;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for the resume ad. It notifies the pending listener, then starts loading a
 * replacement.
 */
class ResumeAdDismissCallback extends FullScreenContentCallback {
    final ResumeAdLoadCallback loadCallback;

    ResumeAdDismissCallback(ResumeAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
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
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show ends like a dismissal: the ad is not kept, the listener runs and a
        // replacement is loaded.
        loadCallback.adManager.resumeAd = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // clear the stored ad
        loadCallback.adManager.resumeAd = null;
    }
}
