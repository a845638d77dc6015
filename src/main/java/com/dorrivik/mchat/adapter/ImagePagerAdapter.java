/*
 * Supplies ImageFragment pages, one per string in the list, to a ViewPager through
 * FragmentStatePagerAdapter, which keeps only nearby fragments alive and saves the state of the
 * others.
 */
package com.dorrivik.mchat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorrivik.mchat.fragment.tab.ImageFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mDatas;

    /**
     * The list is stored as given, not copied, so later changes to it show up in the page count.
     */
    public ImagePagerAdapter(FragmentManager fm, List data) {
        super(fm);
        this.mDatas = data;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each requested position from that position's string.
        return ImageFragment.newInstance(mDatas.get(position));
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
