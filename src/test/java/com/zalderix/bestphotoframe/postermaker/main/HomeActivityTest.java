/*
 * Drives the home screen under Robolectric, starting each test from the same static ad flags,
 * cleared exit and resume ads, and granted camera and storage permissions. openHome waits until
 * all four RecyclerView rows have items and the promo ViewPager has an adapter. card binds a row
 * item's card, opened waits for and consumes the next started intent, and assertOpens checks that
 * intent's target class and one string extra. The tests cover feed counts and ads, each button's
 * and row's target screen, the unlock and rate dialogs, the exit ad on back, the slider Timer, and
 * rows built before any feed arrives.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.AdManager;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.SettingsActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;
import com.zalderix.bestphotoframe.removeads.RemoveAdsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Set;
import java.util.stream.Collectors;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        LocalHosts.install();
        // These are static or singleton fields, so they can keep values from an earlier test;
        // tests that want ads set the statuses to 1 themselves.
        AdConstants.nativeStatus = AdConstants.bannerStatus = 0;
        AdManager.getInstance().exitAd = AdManager.getInstance().resumeAd = null;
        // Granted on the application's shadow, before any HomeActivity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static int rows(Activity home, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(recyclerId)).getAdapter();
        // A row whose adapter is not set yet counts as 0 items, so waitFor conditions can poll it
        // safely before the feed is bound.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Home with its four rows and the promo slider filled from the stub server. */
    static HomeActivity openHome() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Counts are asserted only after this wait; an earlier check could see rows that are still
        // empty.
        LocalHosts.waitFor(() -> rows(home, R.id.recycler_view) > 0 && rows(home, R.id.recycler_view_fr) > 0
                && rows(home, R.id.recycler_view_data) > 0 && rows(home, R.id.recycler_view_data_all) > 0
                && ((ViewPager) home.findViewById(R.id.pager)).getAdapter() != null);
        return home;
    }

    static View card(Activity home, int recyclerId, int position) {
        return card((RecyclerView) home.findViewById(recyclerId), position);
    }

    /** The card of a row item, as the row's adapter builds and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View card(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // View type 0 is used for every position, so card returns null when the type-0 layout has
        // no card_view; the holder is bound off-screen, and any click listener set while binding
        // is attached to this detached view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.card_view);
    }

    public static Intent opened(Activity activity) {
        // peek leaves the intent queued and get then removes it, so each call consumes one started
        // activity and the next call sees the one after it.
        LocalHosts.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The live threads of java.util.Timer objects. */
    public static Set<Thread> timerThreads() {
        // java.util.Timer names its thread "Timer-" plus a serial number unless given a name, so
        // the prefix picks these threads out.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /**
     * Passing null as value asserts that the extra is absent, since getStringExtra returns null
     * for a missing key.
     */
    public static void assertOpens(Activity from, Class<?> screen, String key, String value) {
        Intent intent = opened(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    @Test
    public void feedsFillTheRowsAndTheAdsShowWhenTheirFlagsAreOn() {
        // Set before openHome so that the flags and ids are already in place when the activity is
        // created.
        AdConstants.nativeStatus = AdConstants.bannerStatus = 1;
        AdConstants.nativeId = "stand-in-native";
        AdConstants.bannerId = "stand-in-banner";
        HomeActivity home = openHome();
        assertEquals(2, rows(home, R.id.recycler_view)); // the app leaves its own listing out
        assertEquals(3, rows(home, R.id.recycler_view_fr));
        assertEquals(3, rows(home, R.id.recycler_view_data));
        assertEquals(4, rows(home, R.id.recycler_view_data_all));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.SliderDots)).getChildCount());
        TextView appName = card(home, R.id.recycler_view_data, 0).findViewById(R.id.appName);
        assertEquals("Valentine Frames", appName.getText().toString());

        // The native ad arrives later, so the test waits for one child in fb_native and for the
        // adtext label to be gone before it checks the banner.
        LocalHosts.waitFor(() -> ((ViewGroup) home.findViewById(R.id.fb_native)).getChildCount() == 1
                && home.findViewById(R.id.adtext).getVisibility() == View.GONE);
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void buttonsAndRowsOpenTheirScreensWithTheirExtras() {
        HomeActivity home = openHome();
        // With both ad statuses reset to 0 in setUp, the ad areas stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_ad).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fb_native).getVisibility());
        // the resume ad is shown first when loaded, then the screen opens
        AdConstants.mainInterId = "stand-in-main";
        AdManager.getInstance().loadResumeAd(home);
        LocalHosts.waitFor(() -> AdManager.getInstance().resumeAd != null);
        home.findViewById(R.id.frame).performClick();
        assertOpens(home, SelectBGActivity.class, "type", "all");
        home.findViewById(R.id.sframe).performClick();
        assertOpens(home, SimpleFrameSelectBGActivity.class, "type", "all");
        home.findViewById(R.id.saveimg).performClick();
        assertOpens(home, SaveViewActivity.class, "type", null);
        home.findViewById(R.id.setting).performClick();
        assertOpens(home, SettingsActivity.class, "type", null);
        home.findViewById(R.id.remove_ads).performClick();
        assertOpens(home, RemoveAdsActivity.class, "type", null);
        home.findViewById(R.id.moreapp).performClick();
        assertEquals(Intent.ACTION_VIEW, opened(home).getAction());

        // Cards are bound by adapter position, so these indexes refer to feed entries, not to what
        // is laid out on screen.
        card(home, R.id.recycler_view_fr, 1).performClick();
        assertOpens(home, SelectBGActivity.class, "typeday", "teddy");
        card(home, R.id.recycler_view_data_all, 1).performClick();
        assertOpens(home, SelectBGActivity.class, "typeday", "Festival");
        card(home, R.id.recycler_view, 0).performClick();
        // A card in this row opens a market URI instead of an editor screen.
        assertEquals("market://details?id=com.example.placeholder.trend", opened(home).getDataString());
    }

    @Test
    public void lockedRowAsksToUnlockAndOpensAfterYes() {
        HomeActivity home = openHome();
        card(home, R.id.recycler_view_data, 0).performClick();
        // The first click on a locked card starts nothing and only shows the unlock dialog.
        assertNull(shadowOf(home).peekNextStartedActivity());
        Dialog unlock = ShadowDialog.getLatestDialog();
        unlock.findViewById(R.id.btn_yes).performClick();
        // After yes opens the store page, the same card is no longer locked, so clicking it again
        // opens the editor with typeday "Venlentine".
        assertEquals("https://play.google.com/store/apps/details?id=com.zalderix.bestphotoframe", opened(home).getDataString());

        card(home, R.id.recycler_view_data, 0).performClick();
        assertOpens(home, SimpleFrameSelectBGActivity.class, "typeday", "Venlentine");
    }

    @Test
    public void rateDialogOpensTheStorePage() {
        HomeActivity home = openHome();
        home.findViewById(R.id.rateus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("market://details?id=com.zalderix.bestphotoframe", opened(home).getDataString());
    }

    @Test
    public void backShowsTheExitAdThenExitActivity() {
        HomeActivity home = openHome();
        AdConstants.splashInterId = "stand-in-splash";
        AdManager.getInstance().loadExitAd(home);
        LocalHosts.waitFor(() -> AdManager.getInstance().exitAd != null);
        // With exitAd loaded, back starts ExitActivity, and the ad reference is cleared
        // afterwards.
        home.onBackPressed();
        assertOpens(home, ExitActivity.class, "type", null);
        assertNull(AdManager.getInstance().exitAd);
    }

    @Test
    public void closingHomeStopsTheSliderTimer() {
        // Snapshot taken before the activity exists; the assertFalse after setup proves that setup
        // started at least one new Timer thread.
        Set<Thread> before = timerThreads();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(before.containsAll(timerThreads()));
        home.pause().stop().destroy();
        // A thread ends some time after its timer is cancelled, so the test waits until no thread
        // outside the snapshot is left.
        LocalHosts.waitFor(() -> before.containsAll(timerThreads()));
    }

    @Test
    public void eachRowIsFirstBuiltOverItsOwnFeed() throws Exception {
        // Tasks given to the AsyncTask executor are dropped, so the rows stay exactly as built
        // during setup.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the feeds never arrive
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // One entry added to backgroundFrames shows up as one item in the fr row without a new
        // adapter, while the data row, built over its own list, stays at 0.
        home.backgroundFrames.put(new JSONObject("{\"iconURL\":\"x\",\"appName\":\"Teddy\"}"));
        assertEquals(1, rows(home, R.id.recycler_view_fr));
        assertEquals(0, rows(home, R.id.recycler_view_data));
    }
}
