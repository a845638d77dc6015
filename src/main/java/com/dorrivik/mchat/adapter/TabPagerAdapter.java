/*
 * Serves a fixed list of fragments to a ViewPager and labels each page from a parallel title
 * array.
 */
package com.dorrivik.mchat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One fragment per tab; titles[i] labels fragments.get(i) (read by TabLayout.setupWithViewPager).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages the fragment manager does not already
        // hold, so each instance in the list is added once.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the fragment list, so titles needs at least as many entries or
        // getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
