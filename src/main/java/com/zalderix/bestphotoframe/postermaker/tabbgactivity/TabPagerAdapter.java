/*
 * Supplies the five tabs of a pager. Titles and fragments are looked up by the same position, 0 to
 * 4. The fragment for position 3 is TabBgFour. Any other position gets a null title and a null
 * fragment.
 */
package com.zalderix.bestphotoframe.postermaker.tabbgactivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public int getCount() {
        // This must equal the number of positions that getPageTitle and getItem handle; raising it
        // without adding branches gives null titles and fragments.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // The trailing space is part of the returned title.
            return "All ";
        }
        if (position == 1) {
            return "Day";
        }
        if (position == 2) {
            return "Festival";
        }
        if (position == 3) {
            return "Wish";
        }

        if (position==4){
            return "Other";
        }


        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment instance is created on each call; the order of these checks must match
        // the titles above.
        if (position == 0) {
            return new  CategoryListFragment();
        }
        if (position == 1) {
            return new DaysFragment();
        }
        if (position == 2) {
            return new FestivalsFragment();
        }
        if (position == 3) {
            return new TabBgFour();
        }
        if (position == 4) {
            return new OthersFragment();
        }

        return null;
    }
}
