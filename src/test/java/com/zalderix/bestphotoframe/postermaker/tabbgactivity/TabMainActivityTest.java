/*
 * Tests TabMainActivity, a tabbed picker opened with ratio "4:3" that answers with a result, like
 * the other result pickers. The tab helper selects a tab, waits until the ViewPager has created
 * that tab's fragment and returns the fragment's list, which the Pickers helpers then drive.
 * TITLES and LISTS are aligned by tab position.
 */
package com.zalderix.bestphotoframe.postermaker.tabbgactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.newClass.Pickers;
import com.zalderix.bestphotoframe.postermaker.newClass.ResultPickersTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {
    /**
     * The first title ends in a space and is matched exactly.
     */
    static final String[] TITLES = {"All ", "Day", "Festival", "Wish", "Other"};
    static final String[] LISTS = {"frames.example/android_stuff/all_frames/catagories/get_categories.json",
            "frames.example/android_stuff/all_frames/featured_categories/days/day.json",
            "frames.example/android_stuff/all_frames/featured_categories/festival/festivals.json",
            "frames-data.example/android_stuff/all_frames/featured_categories/wishes/wish.json",
            "frames.example/android_stuff/all_frames/featured_categories/others/others.json"};

    @Before
    public void setUp() {
        LocalHosts.install();
    }

    static TabMainActivity open() {
        return Robolectric.buildActivity(TabMainActivity.class, new Intent().putExtra("ratio", "4:3")).setup().get();
    }

    static RecyclerView tab(TabMainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
        // fragments it adds, so a match means that tab's page exists.
        LocalHosts.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)
                .getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void theFiveTabsListTheirCategories() throws Exception {
        TabMainActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(TITLES[i], tabs.getTabAt(i).getText().toString());
            // Each tab is selected in turn, so every page's list is loaded and checked against its
            // own file.
            Pickers.assertLists(tab(activity, i), LISTS[i]);
        }
    }

    @Test
    public void aThumbnailOrASeeMoreItemIsReturnedAsTheFrame() throws Exception {
        TabMainActivity activity = open();
        Pickers.tapThumbnail(tab(activity, 0));
        ResultPickersTest.assertResult(activity, "4:3", Pickers.firstFrame(LISTS[0]), "");
        activity = open();
        // Tab 3 is the one whose file comes from a different host; its see-more item must still be
        // returned as the frame.
        Pickers.tapSeeMoreItem(tab(activity, 3));
        ResultPickersTest.assertResult(activity, "4:3", Pickers.firstFrame(LISTS[3]), "");
    }

    @Test
    public void upLeavesWithoutAResult() {
        TabMainActivity activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aReboundRowKeepsOnlyItsOwnSnapHelper() {
        TabMainActivity activity = open();
        for (int i = 1; i < 5; i++) {
            RecyclerView list = tab(activity, i);
            Pickers.first(list);
            // Forces every visible row to bind again, the case the check below covers.
            list.getAdapter().notifyDataSetChanged();
            LocalHosts.waitFor(() -> !list.isLayoutRequested() && list.getChildCount() > 0);
            for (int row = 0; row < list.getChildCount(); row++) {
                View frames = list.getChildAt(row).findViewById(R.id.recyclerView);
                // mScrollListeners is RecyclerView's private list of scroll listeners; attaching a
                // SnapHelper registers one, so a size of exactly 1 means binding again left a
                // single helper on the row's inner list.
                assertEquals(1, ReflectionHelpers.<List<?>>getField(frames, "mScrollListeners").size());
            }
        }
    }
}
