// Stand-in for the rylib wallet library (not served): pager adapter over a fixed list of fragments.
package com.velnetor.rylib.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class c extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public c(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
