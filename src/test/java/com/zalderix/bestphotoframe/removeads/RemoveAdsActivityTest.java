/*
 * Robolectric tests of the remove-ads purchase flow. setUp routes the app's hosts to the local
 * server, starts RemoveAdsActivity and waits for its three-page pager. BillingClient answers every
 * purchase "not purchased" unless a test changes that. One test checks that a declined purchase
 * writes nothing and keeps the activity open; the other forces a purchase and checks that the
 * HomeActivity it starts shows no ads.
 */
package com.zalderix.bestphotoframe.removeads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {
    RemoveAdsActivity removeAds;

    @Before
    public void setUp() {
        LocalHosts.install();
        removeAds = Robolectric.setupActivity(RemoveAdsActivity.class);
        ViewPager slider = removeAds.findViewById(R.id.remove_ads_pager);
        // The adapter is set asynchronously, so the main looper is run until it appears, failing
        // after about 10 s.
        LocalHosts.waitFor(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getCount());
    }

    @After
    public void tearDown() {
        // The purchase answer is a static field, so resetting it here keeps one test's purchase
        // from reaching the next test.
        BillingClient.setPurchaseAnswer(false);
    }

    SharedPreferences prefs() {
        return removeAds.getSharedPreferences("bestphotoframe", 0);
    }

    @Test
    public void unpaidAnswerKeepsTheUserFree() {
        removeAds.findViewById(R.id.buy_remove_ads).performClick();
        // The purchase result is posted to the main looper, and the toast shows that it has been
        // handled.
        LocalHosts.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("free", prefs().getString("status", "free"));
        // The default on the line above cannot tell a stored "free" from no value, but contains
        // proves that nothing was written.
        assertFalse(prefs().contains("status"));
        assertFalse(removeAds.isFinishing());
    }

    @Test
    public void purchaseWritesStatusAndHomeDropsItsAds() {
        AdConstants.nativeStatus = AdConstants.bannerStatus = 1;
        // Non-empty ids make the stubbed ad loads succeed, so empty containers at the end cannot
        // come from a failed load.
        AdConstants.nativeId = AdConstants.bannerId = "stand-in";
        BillingClient.setPurchaseAnswer(true);
        removeAds.findViewById(R.id.buy_remove_ads).performClick();
        LocalHosts.waitFor(removeAds::isFinishing);
        assertEquals("paid", prefs().getString("status", "free"));

        Intent intent = shadowOf(removeAds).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.remove_ads).getVisibility());
        shadowOf(getMainLooper()).idle(); // an ad load would answer here
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.fb_native)).getChildCount());
    }
}
