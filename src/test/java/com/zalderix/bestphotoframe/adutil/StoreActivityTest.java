/*
 * Tests the store screen's three tabbed app feeds. The first test waits for every tab's list to
 * get an adapter, then checks titles, item counts and the market link a card opens. The second
 * holds the feed tasks until the store is destroyed and then runs them, so a late result that
 * reaches the dead activity would throw.
 */
package com.zalderix.bestphotoframe.adutil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.main.HomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void threeTabsFillAndACardOpensItsApp() {
        LocalHosts.install();
        StoreActivity store = Robolectric.setupActivity(StoreActivity.class);
        ((ViewPager) store.findViewById(R.id.viewpager)).setCurrentItem(2);
        List<Fragment> tabs = store.getSupportFragmentManager().getFragments();
        // Feeds load in the background, so the test waits until all three fragments exist with
        // filled lists.
        LocalHosts.waitFor(() -> tabs.size() == 3 && tabs.stream().allMatch(t -> list(t).getAdapter() != null));
        TabLayout tabLayout = store.findViewById(R.id.tabs);
        String[] titles = {"TRENDING", "NEW RELEASE", "TOP FREE"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabLayout.getTabAt(i).getCustomView()).getText().toString());
            // each feed lists two other apps and this one, which it leaves out
            assertEquals(2, list(tabs.get(i)).getAdapter().getItemCount());
        }
        // The second card of the third tab opens its app's store page by market URI.
        HomeActivityTest.card(list(tabs.get(2)), 1).performClick();
        assertEquals("market://details?id=com.example.placeholder.zeta", HomeActivityTest.opened(store).getDataString());
    }

    @Test
    public void leavingBeforeTheFeedsArriveIsQuiet() {
        LocalHosts.install();
        List<Runnable> feeds = new ArrayList<>();
        // Queued AsyncTasks are kept in the list instead of running, so none can finish while the
        // store is alive.
        ShadowPausedAsyncTask.overrideExecutor(feeds::add); // held until the store is gone
        ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class).setup();
        // The whole lifecycle ends before any feed result exists.
        store.pause().stop().destroy();
        assertTrue(feeds.size() > 0);
        // Runs the held feeds now that the store is gone; the test passes if this and the idle
        // below throw nothing.
        feeds.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
    }
}
