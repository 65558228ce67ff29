/*
 * Checks the settings screen's links and its rating dialog on Robolectric. assertOpens and
 * timerThreads come from the home screen test. The rating test compares timer threads from before
 * the activity with those left at the end, so a dialog that keeps sliding after it closes makes it
 * fail.
 */
package com.zalderix.bestphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.zalderix.bestphotoframe.adutil.StoreActivity;
import com.zalderix.bestphotoframe.removeads.RemoveAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import stubs.LocalHosts;

import static com.zalderix.bestphotoframe.postermaker.main.HomeActivityTest.assertOpens;
import static com.zalderix.bestphotoframe.postermaker.main.HomeActivityTest.timerThreads;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void moreAppsOpensTheStoreAndRemoveAdsItsScreen() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.settings_more_apps).performClick();
        // The more-apps and remove-ads items each start their own activity.
        assertOpens(settings, StoreActivity.class, "x", null);
        settings.findViewById(R.id.settings_remove_ads).performClick();
        assertOpens(settings, RemoveAdsActivity.class, "x", null);
    }

    /**
     * Clicks the rate item and returns the newest dialog, which is the one just shown if the click
     * showed one.
     */
    static Dialog rate(SettingsActivity settings) {
        settings.findViewById(R.id.settings_rate).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingDialogNotNowSureAndNever() {
        LocalHosts.install();
        // Taken before the activity exists, so every timer thread the dialogs start counts as new.
        Set<Thread> before = timerThreads();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Dialog dialog = rate(settings);
        ViewPager slider = dialog.findViewById(R.id.pager);
        // The slider fills asynchronously; three slides are expected.
        LocalHosts.waitFor(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getCount());
        dialog.findViewById(R.id.notnow).performClick();
        assertFalse(dialog.isShowing());

        dialog = rate(settings);
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
        // "sure" leads to the remove-ads screen.
        assertOpens(settings, RemoveAdsActivity.class, "x", null);

        dialog = rate(settings);
        // Each click on rate shows a fresh dialog until "never" is chosen.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.never).performClick();
        // After "never", the click shows no new dialog, so the latest one is still the dismissed
        // one.
        assertEquals(dialog, rate(settings)); // never shown again
        // each closed dialog's slider has stopped
        LocalHosts.waitFor(() -> before.containsAll(timerThreads()));
    }
}
