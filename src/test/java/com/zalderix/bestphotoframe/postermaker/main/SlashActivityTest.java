/*
 * Exercises SlashActivity under Robolectric by creating it, advancing the main looper's clock and
 * reading what the shadows record: the next started activity, the latest dialog or toast, and the
 * ad slots on the AdManager singleton. Connectivity is set on the shadow ConnectivityManager
 * before the activity is created. Failures are injected through reflection, either into an ad's
 * callback or into RetrofitClient's base URL. The static helpers offline, nextScreen, runOut and
 * failShow are shared by the tests, and nextScreen normally follows runOut, once the splash has
 * started its next screen.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.AdManager;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.network.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
public class SlashActivityTest {

    @Before
    public void setUp() {
        LocalHosts.install();
        // AdManager.getInstance() hands back one shared object, so ads loaded by an earlier test
        // would stay in these fields; clearing them means the later waits for non-null ads only
        // pass on loads from the current test.
        AdManager.getInstance().exitAd = AdManager.getInstance().splashAd = AdManager.getInstance().resumeAd = null;
    }

    /** Mobile data and Wi-Fi both disconnected. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both the detailed and the coarse state are DISCONNECTED, so a check of either one
            // sees no connection on that network type.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a later
        // peekNextStartedActivity sees only a further start; with nothing started it returns null
        // and this line throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets the 7 s splash run out and waits until it has moved on. */
    static void runOut(SlashActivity slash) {
        // idleFor advances the looper clock and runs the delayed posts that come due; waiting on
        // isFinishing afterwards means a following nextScreen reads the intent only once the
        // splash has moved on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        LocalHosts.waitFor(slash::isFinishing);
    }

    @Test
    public void storesTheFetchedConfigThenOpensHomeAfterSevenSeconds() {
        SlashActivity slash = Robolectric.setupActivity(SlashActivity.class);
        // the splash flag loads the ad shown when the splash ends
        LocalHosts.waitFor(() -> AdManager.getInstance().exitAd != null);
        assertEquals(Integer.valueOf(1), AdConstants.nativeStatus);
        assertEquals("stand-in-banner", AdConstants.bannerId);
        assertEquals("stand-in-app-open", AdConstants.appOpenId);
        SharedPreferences prefs = slash.getSharedPreferences("app_preferences", 0);
        assertEquals("stand-in-native", prefs.getString("native", null));
        assertEquals(1, prefs.getInt("banner_status", 0));

        // Worked case: 6.9 s in, nothing has started yet; runOut then advances another 7 s to 13.9
        // s, past the 7 s mark, so Home has been started by the time nextScreen reads it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertNull(shadowOf(slash).peekNextStartedActivity());
        runOut(slash);
        assertEquals(HomeActivity.class.getName(), nextScreen(slash));
    }

    @Test
    public void offlineShowsTheNoInternetDialogWhoseRetryRestartsTheSplash() {
        offline();
        SlashActivity slash = Robolectric.setupActivity(SlashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // R.id.yes is the dialog's retry button; the click must both finish this splash and start
        // a fresh SlashActivity, whose intent nextScreen then consumes.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(slash.isFinishing());
        assertEquals(SlashActivity.class.getName(), nextScreen(slash));

        // Home opens once, from the restarted splash, and its dialog goes with it
        ActivityController<SlashActivity> restarted = Robolectric.buildActivity(SlashActivity.class).setup();
        // The network is still disconnected, so the restarted splash shows a dialog too; it is
        // kept so the test can check that destroy dismisses it.
        Dialog again = ShadowDialog.getLatestDialog();
        runOut(restarted.get());
        assertEquals(HomeActivity.class.getName(), nextScreen(restarted.get()));
        // peek rather than get: nextScreen already consumed the Home intent, so null here proves
        // Home was started only once.
        assertNull(shadowOf(restarted.get()).peekNextStartedActivity());
        restarted.destroy();
        assertFalse(again.isShowing());
    }

    @Test
    public void wifiOnlyDeviceOpensHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null TYPE_MOBILE entry models a device with no mobile network at all, so the splash
        // has to cope with null network info while only Wi-Fi is connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SlashActivity slash = Robolectric.setupActivity(SlashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        runOut(slash);
        assertEquals(HomeActivity.class.getName(), nextScreen(slash));
    }

    /** The ad's show fails: the app's own full-screen callback hears that instead of shown and dismissed. */
    static void failShow(InterstitialAd ad) {
        // Reads the ad's private field named callback, the FullScreenContentCallback the app set,
        // before the next line replaces it.
        FullScreenContentCallback appCallback = ReflectionHelpers.getField(ad, "callback");
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Only the show event is rerouted: the app's callback gets a failure with code 0
                // and never hears that the ad was shown or dismissed.
                appCallback.onAdFailedToShowFullScreenContent(new AdError(0, "show failed", "test"));
            }
        });
    }

    @Test
    public void aFailedAdShowStillMovesOnAndDropsTheAd() {
        SlashActivity slash = Robolectric.setupActivity(SlashActivity.class);
        AdManager ads = AdManager.getInstance();
        LocalHosts.waitFor(() -> ads.exitAd != null && ads.splashAd != null && ads.resumeAd != null);
        failShow(ads.splashAd);
        failShow(ads.resumeAd);
        failShow(ads.exitAd);

        AtomicBoolean splashDone = new AtomicBoolean();
        ads.showSplashAd(slash, () -> splashDone.set(true));
        LocalHosts.waitFor(splashDone::get);
        assertNull(ads.splashAd);
        AtomicBoolean resumeDone = new AtomicBoolean();
        ads.showResumeAd(slash, () -> resumeDone.set(true));
        LocalHosts.waitFor(resumeDone::get);

        runOut(slash);
        assertEquals(HomeActivity.class.getName(), nextScreen(slash));
        // The exit ad is shown as the splash moves on; even after its failed show Home opens and
        // the slot is emptied.
        assertNull(ads.exitAd);
    }

    @Test
    public void failedFetchToastsAndHomeStillOpens() throws Exception {
        Field baseUrl = RetrofitClient.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        // The field is static, so set takes null as its target; it is changed before the activity
        // is created so the fetch made at creation goes to port 1 on loopback and fails, which
        // leads to the toast checked below.
        baseUrl.set(null, "http://127.0.0.1:1/");
        SlashActivity slash = Robolectric.setupActivity(SlashActivity.class);
        LocalHosts.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Fail to get the data..", ShadowToast.getTextOfLatestToast());
        runOut(slash);
        assertEquals(HomeActivity.class.getName(), nextScreen(slash));
    }
}
