// Stand-in for the Google Mobile Ads SDK class AdListener, for runs without Google Play services.
package com.google.android.gms.ads;

/**
 * Fewer callbacks than the SDK's.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
