/*
 * Shows a yellow-page card as front and back images in an infinite pager with a two-dot indicator.
 * The attach icon is visible only while an odd position is selected. newInstance stores the
 * images, uid and pageId in the arguments, and initWidgets reads them and builds the pager.
 * Tapping the icon opens AttachedActivity with a fixed type of 1103, the uid and the pageId.
 */
package com.dorrivik.mchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AttachedActivity;
import com.dorrivik.mchat.adapter.InfinitePagerAdapter;
import com.dorrivik.mchat.adapter.YellowPagerAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.widget.CircleIndicator;
import com.dorrivik.mchat.widget.InfiniteViewPager;

/**
 * 黄页名片
 */
public class YellowCardFragment extends BaseMVPFragment implements View.OnClickListener {

    private static final String CARD_FRONT_IMG = "cardFrontImg";
    private static final String CARD_BACK_IMG = "cardBackImg";
    private static final String TYPE = "type";
    private InfiniteViewPager viewpager;
    private CircleIndicator circleindicator;
    private ImageView iv_attach;
    private String cardFrontImg;
    private String cardBackImg;
    private String uid;
    private int pageId;
    private YellowPagerAdapter guidePagerAdapter;
    private PagerAdapter wrappedAdapter;

    public static YellowCardFragment newInstance(String cardFrontImg, String cardBackImg, String uid,int pageId) {
        YellowCardFragment yellowCardFragment = new YellowCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CARD_FRONT_IMG, cardFrontImg);
        bundle.putString(CARD_BACK_IMG, cardBackImg);
        // pageId is stored under a literal key and later forwarded to AttachedActivity on click.
        bundle.putInt("pageId", pageId);
        bundle.putString("uid", uid);
        yellowCardFragment.setArguments(bundle);
        return yellowCardFragment;
    }


    @Override
    protected int setContentView4ResId() {
        return R.layout.card_yellow;
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initWidgets(View parent, Bundle savedInstanceState) {
        cardFrontImg = getArguments().getString(CARD_FRONT_IMG);
        cardBackImg = getArguments().getString(CARD_BACK_IMG);
        uid = getArguments().getString("uid");
        // Reads 0 if no pageId was stored.
        pageId = getArguments().getInt("pageId");
        iv_attach = parent.findViewById(R.id.iv_attach);
        viewpager = parent.findViewById(R.id.viewpager);
        circleindicator = parent.findViewById(R.id.circleindicator);

        initEvent();
        initVP();
    }

    private void initEvent() {
        iv_attach.setOnClickListener(this);
    }

    private void initVP() {
        String[] imgUrls = new String[]{cardFrontImg, cardBackImg};
        // The adapter and its infinite wrapper are created once, together with the page listener.
        // Later calls only swap the URL array and notify the wrapper, keeping the existing adapter
        // and listener on the pager.
        if (guidePagerAdapter == null) {
            guidePagerAdapter = new YellowPagerAdapter(getHoldingActivity(), imgUrls);
            wrappedAdapter = new InfinitePagerAdapter(guidePagerAdapter);
            viewpager.setAdapter(wrappedAdapter);
            initVPEvent();
        } else {
            guidePagerAdapter.setImgUrls(new String[]{cardFrontImg, cardBackImg});
            wrappedAdapter.notifyDataSetChanged();
        }
    }

    private void initVPEvent() {
        circleindicator.initData(2, 0);
        circleindicator.setCurrentPage(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position % 2 picks the dot. Odd positions, such as 3, show the attach icon, and
                // even ones, such as 4, hide it with GONE.
                circleindicator.setCurrentPage(position % 2);
                if (position % 2 == 1) {//不加隐藏
                    iv_attach.setVisibility(View.VISIBLE);
                } else {
                    iv_attach.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attach:
                // The attachment screen gets a fixed type of 1103 plus the uid and pageId from the
                // arguments.
                Intent intent = new Intent(getHoldingActivity(), AttachedActivity.class);
                intent.putExtra("type", 1103);
                intent.putExtra("uid", uid);
                intent.putExtra("pageId", pageId);
                startActivity(intent);
                break;
        }
    }
}
