// Stand-in for the Google Mobile Ads SDK class AdLoader, for runs without Google Play services.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads, on the main looper, a native ad of placeholder texts when the ad-unit id is non-empty. */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id", "stand-in"));
                }
            } else if (nativeListener != null) {
                // Any non-empty id yields this fixed placeholder ad without reaching a network,
                // unlike the real SDK, which requests an ad from Google's servers and can fail for
                // other reasons.
                nativeListener.onNativeAdLoaded(new NativeAd("Stand-in ad",
                        "A placeholder native ad: no ad network is reached here.", "Open",
                        new NativeAd.Image(new ColorDrawable(Color.GRAY)), "Free", "Stand-in store"));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, adListener);
        }
    }
}
