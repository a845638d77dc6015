/*
 * Pages through guide images for a ViewPager, building each page from one inflated image layout.
 * Pages come either from image URLs loaded with Glide or from drawable resource ids, depending on
 * which array was supplied. The URL array takes precedence whenever it is non-null, in both the
 * page count and page building.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private String[] imgUrls;
    private int[] imgRes;

    public GuidePagerAdapter(Context context, String[] imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    public GuidePagerAdapter(Context context, int[] imgRes) {
        this.context = context;
        this.imgRes = imgRes;
    }

    /**
     * Only replaces the array; the pager is not notified, so a visible pager keeps its old count
     * until the caller calls notifyDataSetChanged.
     */
    public void setImgUrls(String[] imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setImgRes(int[] imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public int getCount() {
        // URLs win over resources; with both arrays null the pager has zero pages, e.g. 3 URLs and
        // 5 resources gives 3 pages.
        return imgUrls != null ? imgUrls.length : (imgRes != null ? imgRes.length : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses the addView in instantiateItem, using the same view that served as the key
        // object.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_attach_pic, null);
        ImageView iv = (ImageView) view.findViewById(R.id.attached_fragment);
        if (imgUrls != null) {
            // Glide loads the URL asynchronously into the image view, so the page may appear
            // before its image.
            Glide.with(context).load(imgUrls[position]).into(iv);
        } else if (imgRes != null) {
            iv.setImageResource(imgRes[position]);
        }
        // The page must be added to the container here; the pager does not attach the returned
        // object itself.
        container.addView(view);
        return view;
    }
}
