/*
 * Singleton that loads and shows three Google Mobile Ads interstitials (splash, resume and exit),
 * builds adaptive banners and fills native ad views. Each load method requests an ad
 * asynchronously and stores it in its field only once it arrives, with a full-screen callback
 * attached. Each show method stores the caller's listener in the one shared dismissCallback field,
 * then shows the stored ad, or calls the listener at once when no ad is ready. Because all three
 * ads share that field, a show call replaces any listener still pending from another show. A shown
 * ad is dropped, so it must be loaded again before the next show; only the resume ad reloads
 * itself after it is dismissed.
 */
package com.zalderix.bestphotoframe;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdManager {
    /**
     * Each stays null until its load succeeds and is set back to null once the ad shows or fails
     * to show, so a non-null value means an unused ad is ready.
     */
    public InterstitialAd splashAd,resumeAd,exitAd;

    /**
     * Holds at most one pending listener: set by a show method and cleared right after it fires,
     * so it never runs twice for one show.
     */
    OnAdDismissedListener dismissCallback;
    /**
     * Each load builds a new request and overwrites its field; the stored request is not reused.
     */
    AdRequest splashAdRequest,resumeAdRequest,exitAdRequest;
    /**
     * Holds the most recently inflated native ad view and is replaced on each successful native
     * load.
     */
    NativeAdView nativeAdView;
    public interface OnAdDismissedListener {
        void onDismissed();
    }
    private static AdManager instance;
    /**
     * Creates the instance lazily on the first call, and every later call returns that same
     * object, so loaded ads and the pending listener persist across activities.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    /**
     * Converts the screen width from pixels to dp, which is the unit the adaptive size needs. For
     * example, 1080 px at density 2.625 gives 411.43, truncated to 411 dp.
     */
    private static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
    /**
     * Binds each asset view by id from the google_native layout, then fills it or hides it. A
     * missing body, call to action, price or store is made INVISIBLE and keeps its layout space,
     * while a missing icon is made GONE and frees its space.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Populate the ad view with the ad assets.
        // Some assets are guaranteed to be in every NativeAd.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Visibility is set in both branches because a recycled view may still carry the state
            // from an earlier ad.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Associate the ad view with the native ad object. This is
        // required to make the ad clickable.
        adView.setNativeAd(nativeAd);
    }
    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException when a
     * splash ad is ready. When no ad is ready, the listener runs synchronously before this method
     * returns.
     */
    public void showSplashAd(Context context, OnAdDismissedListener callback) {

        // Stored before show() so the full-screen callback can find the listener when the ad
        // closes.
        dismissCallback = callback;

        if (splashAd != null) {
            splashAd.show((Activity) context);
        } else {
            if (callback != null) {
                callback.onDismissed();
                dismissCallback = null;
            }
        }
    }
    /**
     * Works like showSplashAd with the resume ad. Once dismissed, ResumeAdDismissCallback also
     * starts loading the next resume ad.
     */
    public void showResumeAd(Context context, OnAdDismissedListener callback)
    {
        dismissCallback = callback;

        if (resumeAd != null) {
            resumeAd.show((Activity) context);
        } else {
            if (callback != null) {
                callback.onDismissed();
                dismissCallback = null;
            }
        }
    }
    /**
     * Works like showSplashAd with the exit ad; the context must be an Activity whenever an exit
     * ad is loaded.
     */
    public void showExitAd(Context context, OnAdDismissedListener callback)
    {
        dismissCallback = callback;

        if (exitAd != null) {
            exitAd.show((Activity) context);
        } else {
            if (callback != null) {
                callback.onDismissed();
                dismissCallback = null;
            }
        }
    }
    /**
     * CONNECTING counts as connected. A device lacking
     * either network type gets null from getNetworkInfo, which counts as not connected.
     */
    public boolean isNetworkConnected(Context context) {
        // Checks mobile and Wi-Fi separately through the per-type NetworkInfo lookup; other
        // transports such as Ethernet are not checked and count as not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        /*
         * Mobile Data
         */

        if (mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED ||
                mobileInfo.getState() == NetworkInfo.State.CONNECTING)
        ) {
            return true;
        }
        /*
         * WIFI
         */
        if (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTING ||
                wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else if (mobileInfo != null && mobileInfo.getState() != NetworkInfo.State.DISCONNECTED &&
                (wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
            return false;
        }
        return false;
    }
    /**
     * The load is asynchronous, so splashAd stays null until onAdLoaded runs. A showSplashAd call
     * made before then just runs its listener immediately.
     */
    public void loadSplashAd(Context context)
    {
        splashAdRequest=new AdRequest.Builder().build();
        InterstitialAd.load(
                context,
                // SlashActivity loads this ad under the exit flag, once the exit id is set.
                AdConstants.exitInterId,
                splashAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        splashAd=null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        splashAd = ad;
                        // The full-screen callback forwards dismissal to the pending listener
                        // once, then clears it so it cannot fire twice. Once shown, the ad
                        // reference is dropped so a shown ad is not reused.
                        splashAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                if (dismissCallback != null) {
                                    dismissCallback.onDismissed();
                                    dismissCallback = null;
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show ends like a dismissal, and the ad is not kept.
                                splashAd = null;
                                // Calling the dismiss handler directly lets the waiting listener
                                // run even though no ad appeared.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // clear the stored ad
                                splashAd = null;
                            }
                        });
                    }
                });
    }
    /**
     * Callback handling is delegated to ResumeAdLoadCallback, which stores the ad and attaches a
     * dismiss callback that loads a new one, keeping a resume ad ready after each showing.
     */
    public void loadResumeAd(Context context)
    {
        resumeAdRequest=new AdRequest.Builder().build();
        InterstitialAd.load(
                context,
                AdConstants.mainInterId,
                resumeAdRequest,
                new ResumeAdLoadCallback(this, context));
    }
    /**
     * The caller gets the banner view to attach. Once the banner loads, the given container (its
     * placeholder) is hidden.
     */
    public View createBannerAd(Activity activity, final RelativeLayout container) {
        // The caller must attach the returned view itself; this method only creates it, sizes it
        // and starts its load.
        BaseAdView adView = new AdView(activity);

        adView.setAdSize(getAdSize(activity));

        adView.setAdUnitId(AdConstants.bannerId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The placeholder is hidden only when a banner loads; on failure it stays visible.
                container.setVisibility(View.GONE);
            }
        });

        return adView;
    }
    /**
     * On success it inflates google_native, fills it, swaps it into adFrame and hides adProgress.
     * On failure it only hides adProgress and leaves adFrame unchanged.
     */
    public void loadNativeAd(Activity activity ,FrameLayout adFrame, RelativeLayout adProgress )
    {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, AdConstants.nativeId);
        adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        nativeAdView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.google_native, null);
                        populateNativeAdView(nativeAd, nativeAdView);
                        // Clearing the frame first keeps repeated loads from stacking several
                        // native ads in it.
                        adFrame.removeAllViews();
                        adFrame.addView(nativeAdView);
                        adProgress.setVisibility(View.GONE);

                    }
                });
        adLoaderBuilder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        adProgress.setVisibility(View.GONE);
                    }
                });
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }
    /**
     * Works like loadSplashAd: exitAd is null until the load succeeds and becomes null again once
     * the ad shows or fails to show.
     */
    public void loadExitAd(Context context) {
        exitAdRequest=new AdRequest.Builder().build();
        InterstitialAd.load(
                context,
                // SlashActivity loads this ad under the splash flag, once the splash id is set, and
                // shows it when the splash ends.
                AdConstants.splashInterId,
                exitAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        exitAd=null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        exitAd = ad;
                        exitAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                if (dismissCallback != null) {
                                    dismissCallback.onDismissed();
                                    dismissCallback = null;
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show ends like a dismissal, and the ad is not kept.
                                exitAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // clear the stored ad
                                exitAd = null;
                            }
                        });
                    }
                });


    }
}
