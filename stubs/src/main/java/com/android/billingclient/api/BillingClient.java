// Stand-in for the Google Play Billing client, for runs without Google Play services.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Answers every purchase "not purchased" unless a test has called setPurchaseAnswer(true). */
public class BillingClient {
    private static boolean purchaseAnswer = false;

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    public BillingClient(Context context) {
    }

    /** Only tests call this. */
    public static void setPurchaseAnswer(boolean purchased) {
        purchaseAnswer = purchased;
    }

    /**
     * Unlike Play Billing, shows nothing; posts the preset answer.
     */
    public void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        final boolean purchased = purchaseAnswer;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(purchased));
    }
}
