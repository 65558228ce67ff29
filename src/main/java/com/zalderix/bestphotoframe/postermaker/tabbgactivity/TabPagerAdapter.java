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
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        if (i == 0) {
            // The trailing space is part of the shown title.
            return "All ";
        }
        if (i == 1) {
            return "Day";
        }
        if (i == 2) {
            return "Festival";
        }
        if (i == 3) {
            return "Wish";
        }

        if (i==4){
            return "Other";
        }


        return null;
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            return new  CategoryListFragment();
        }
        if (i == 1) {
            return new DaysFragment();
        }
        if (i == 2) {
            return new FestivalsFragment();
        }
        if (i == 3) {
            return new TabBgFour();
        }
        if (i == 4) {
            return new OthersFragment();
        }

        return null;
    }
}
