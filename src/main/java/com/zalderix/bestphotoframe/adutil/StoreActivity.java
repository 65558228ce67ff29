/*
 * Hosts a three-page app store: a toolbar with an up button, a ViewPager holding the trending,
 * new-release and top-free fragments, and a TabLayout bound to that pager. In onCreate the pager
 * adapter is built before setupWithViewPager, since the tabs are created from the adapter's pages.
 * setupTabs runs after that, because it swaps the labels of those tabs for custom views.
 */
package com.zalderix.bestphotoframe.adutil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalderix.bestphotoframe.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends AppCompatActivity {
   private TabLayout tabLayout;
   private Toolbar toolbar;
   private ViewPager viewPager;

   /**
    * Needs tabs at indexes 0 to 2 to exist. getTabAt returns null for an index with no tab, so
    * calling this before the pager is bound, or with fewer pages, throws a NullPointerException.
    */
   private void setupTabs() {
      TextView trendingTab = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
      trendingTab.setText("TRENDING");
      this.tabLayout.getTabAt(0).setCustomView(trendingTab);
      TextView newReleaseTab = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
      newReleaseTab.setText("NEW RELEASE");
      this.tabLayout.getTabAt(1).setCustomView(newReleaseTab);
      TextView topFreeTab = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
      topFreeTab.setText("TOP FREE");
      this.tabLayout.getTabAt(2).setCustomView(topFreeTab);
   }

   /**
    * The order of the addFragment calls fixes the tab order: index 0 trending, 1 new release, 2
    * top free, matching the labels in setupTabs. The titles "ONE" to "THREE" reach the tabs
    * through setupWithViewPager, but the custom views from setupTabs are drawn in their place.
    */
   private void setupViewPager(ViewPager pager) {
      StoreActivity.TabPagerAdapter pagerAdapter = new StoreActivity.TabPagerAdapter(this.getSupportFragmentManager());
      pagerAdapter.addFragment(new TrendingAdsFragment(), "ONE");
      pagerAdapter.addFragment(new NewReleaseAdsFragment(), "TWO");
      pagerAdapter.addFragment(new TopFreeAdsFragment(), "THREE");
      pager.setAdapter(pagerAdapter);
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_store_tabs);
      this.toolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(this.toolbar);
      this.toolbar.setTitle("App Store");
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.viewPager = this.findViewById(R.id.viewpager);
      this.setupViewPager(this.viewPager);
      this.tabLayout = this.findViewById(R.id.tabs);
      this.tabLayout.setupWithViewPager(this.viewPager);
      this.setupTabs();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Any item other than home/up goes to the default handling.
      if (item.getItemId() != android.R.id.home) {
         return super.onOptionsItemSelected(item);
      } else {
         // Closing the activity returns the user to the screen below it in the back stack.
         this.finish();
         return true;
      }
   }

   /**
    * Keeps pages and titles in two lists that addFragment keeps index-aligned, so position i maps
    * to the same fragment and title. The fragments are built up front, and getItem returns those
    * instances.
    */
   class TabPagerAdapter extends FragmentPagerAdapter {
      private final List<Fragment> fragments = new ArrayList();
      private final List<String> titles = new ArrayList();

      public TabPagerAdapter(FragmentManager fragmentManager) {
         super(fragmentManager);
      }

      public int getCount() {
         return this.fragments.size();
      }

      public CharSequence getPageTitle(int position) {
         return this.titles.get(position);
      }

      public Fragment getItem(int position) {
         return this.fragments.get(position);
      }

      public void addFragment(Fragment fragment, String title) {
         this.fragments.add(fragment);
         this.titles.add(title);
      }
   }
}
