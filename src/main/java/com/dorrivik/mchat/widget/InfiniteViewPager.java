package com.dorrivik.mchat.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for an endlessly repeating adapter (one that reports a very large count and maps
 * positions onto its real pages by modulo). It opens in the middle of that range, so the user can
 * swipe both ways, on a position that is a multiple of every page count up to 10 and therefore
 * shows real page 0.
 */
public class InfiniteViewPager extends ViewPager {
    private static final int PAGE_COUNT_MULTIPLE = 2520;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > PAGE_COUNT_MULTIPLE * 2) {
            int middle = adapter.getCount() / 2;
            setCurrentItem(middle - middle % PAGE_COUNT_MULTIPLE, false);
        }
    }
}
