// Stand-in for the Google Mobile Ads SDK class NativeAd, for runs without Google Play services.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** Carries the texts and icon it was built with (by the AdLoader stand-in). */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final String price;
    private final String store;

    /**
     * The SDK's NativeAd is abstract; this one is built directly.
     */
    public NativeAd(String headline, String body, String callToAction, Image icon, String price, String store) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.store = store;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
