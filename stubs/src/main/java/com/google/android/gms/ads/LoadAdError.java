// Stand-in for the Google Mobile Ads SDK class LoadAdError, for runs without Google Play services.
package com.google.android.gms.ads;

/**
 * No response info, unlike the SDK.
 */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
