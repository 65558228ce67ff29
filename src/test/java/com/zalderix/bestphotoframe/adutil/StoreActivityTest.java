package com.zalderix.bestphotoframe.adutil;

import static org.junit.Assert.assertEquals;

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
        LocalHosts.waitFor(() -> tabs.size() == 3 && tabs.stream().allMatch(t -> list(t).getAdapter() != null));
        TabLayout tabLayout = store.findViewById(R.id.tabs);
        String[] titles = {"TRENDING", "NEW RELEASE", "TOP FREE"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabLayout.getTabAt(i).getCustomView()).getText().toString());
            // each feed lists two other apps and this one, which it leaves out
            assertEquals(2, list(tabs.get(i)).getAdapter().getItemCount());
        }
        HomeActivityTest.card(list(tabs.get(2)), 1).performClick();
        assertEquals("market://details?id=com.example.placeholder.zeta", HomeActivityTest.opened(store).getDataString());
    }
}
