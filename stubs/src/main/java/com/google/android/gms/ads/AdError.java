// Stand-in for the Google Mobile Ads SDK class AdError, for runs without Google Play services.
package com.google.android.gms.ads;

/**
 * No getters, unlike the SDK's AdError.
 */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
