/*
 * Pages through card images from either an array of URLs or an array of drawable ids. Each page
 * inflates layout_yellow_pic and fills its ImageView. When both arrays are set, the URLs win for
 * both count and content. The setters only swap the array, so callers must call
 * notifyDataSetChanged themselves for the ViewPager to pick up the change.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;

/**
 * 黄页名片图片
 */
public class YellowPagerAdapter extends PagerAdapter {
    private Context context;
    private String[] imgUrls;
    private int[] imgRes;

    public YellowPagerAdapter(Context context, String[] imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    public YellowPagerAdapter(Context context, int[] imgRes) {
        this.context = context;
        this.imgRes = imgRes;
    }

    public void setImgUrls(String[] imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setImgRes(int[] imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public int getCount() {
        // URLs take priority, then drawable ids, then zero. With three URLs and five ids, the
        // count is three.
        return imgUrls != null ? imgUrls.length : imgRes != null ? imgRes.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added by hand, so the view is attached to the
        // container exactly once.
        View view = View.inflate(context, R.layout.layout_yellow_pic, null);
        ImageView iv = view.findViewById(R.id.attached_fragment);

        //填充数据
        if (imgUrls != null) {
            Glide.with(context).load(imgUrls[position]).into(iv);
        } else if (imgRes != null) {
            iv.setImageResource(imgRes[position]);
        }

        container.addView(view);

        return view;
    }

}
