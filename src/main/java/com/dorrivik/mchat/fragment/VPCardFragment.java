/*
 * Shows a person's card as two images, front and back, in an endlessly scrolling pager with a
 * two-dot indicator. Tapping the attach icon opens the attachment screen. newInstance stores the
 * image URLs, video URL, type and uid in the arguments bundle, and initWidgets reads them back
 * before building the pager. Each selected page position is reduced modulo 2 to drive the
 * indicator, and selecting a page also writes the static SHARE_CODE shared by all instances.
 */
package com.dorrivik.mchat.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AttachedActivity;
import com.dorrivik.mchat.adapter.GuidePagerAdapter;
import com.dorrivik.mchat.adapter.InfinitePagerAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.widget.CircleIndicator;
import com.dorrivik.mchat.widget.InfiniteViewPager;

/**
 * 个人名片
 */
public class VPCardFragment extends BaseMVPFragment implements View.OnClickListener {
    private static final String CARD_FRONT_IMG = "cardFrontImg";
    private static final String CARD_BACK_IMG = "cardBackImg";
    private static final String TYPE = "type";
    /**
     * Argument keys for the third card item and the video URL.
     */
    private static String CARD_Three_IMG = "cardThreeVideo";
    private static String VIDEOURL = "videoUrl";
    private RelativeLayout rlVp;
    private InfiniteViewPager viewpager;
    private CircleIndicator circleindicator;
    private ImageView iv_attach;
    private String cardFrontImg;
    private String cardBackImg;
    private String cardThreeImg;
    private String videoUrl;
    private String uid;
    private String[] imgUrls;
    private GuidePagerAdapter guidePagerAdapter;
    private PagerAdapter wrappedAdapter;
    private int type;
    /**
     * Static and public, so one value is shared by all instances; onPageSelected overwrites it
     * whenever a page is selected.
     */
    public static int SHARE_CODE = 1101;


    /**
     * Packs all card data into the arguments bundle, which Android restores when the fragment is
     * re-created; initWidgets reads it back.
     */
    public static VPCardFragment newInstance(String cardFrontImg, String cardBackImg, String cardThreeImg, String videoUrl, int type, String uid) {
        VPCardFragment vpCardFragment = new VPCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CARD_FRONT_IMG, cardFrontImg);
        bundle.putString(CARD_BACK_IMG, cardBackImg);
        bundle.putString(CARD_Three_IMG, cardThreeImg);
        bundle.putString(VIDEOURL, videoUrl);
        bundle.putString("uid", uid);
        bundle.putInt(TYPE, type);
        vpCardFragment.setArguments(bundle);
        return vpCardFragment;
    }


    @Override
    protected int setContentView4ResId() {
        return R.layout.card_vp;
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initWidgets(View parent, Bundle savedInstanceState) {
        cardFrontImg = getArguments().getString(CARD_FRONT_IMG);
        cardBackImg = getArguments().getString(CARD_BACK_IMG);
        cardThreeImg = getArguments().getString(CARD_Three_IMG);
        videoUrl = getArguments().getString(VIDEOURL);
        // Falls back to 0 when no type was stored.
        type = getArguments().getInt(TYPE, 0);
        uid = getArguments().getString("uid");
        iv_attach = parent.findViewById(R.id.iv_attach);
        viewpager = parent.findViewById(R.id.viewpager);
        circleindicator = parent.findViewById(R.id.circleindicator);
        rlVp = parent.findViewById(R.id.rl_vp);
        initEvent();
        initVP();
    }

    private void initEvent() {
        iv_attach.setOnClickListener(this);
        rlVp.setOnClickListener(this);
    }

    private void initVP() {
        imgUrls = new String[]{cardFrontImg, cardBackImg};
        // The adapter is built once per fragment instance. Later calls replace the URL array,
        // notify the infinite wrapper and attach it to the newly created pager.
        if (guidePagerAdapter == null) {
            guidePagerAdapter = new GuidePagerAdapter(getHoldingActivity(), imgUrls);
            wrappedAdapter = new InfinitePagerAdapter(guidePagerAdapter);
            viewpager.setAdapter(wrappedAdapter);
            initVPEvent();
        } else {
            guidePagerAdapter.setImgUrls(new String[]{cardFrontImg, cardBackImg});
            wrappedAdapter.notifyDataSetChanged();
            viewpager.setAdapter(wrappedAdapter);
            initVPEvent();
        }
    }

    private void initVPEvent() {
        // Sets up two dots starting at dot 0, matching the two-entry imgUrls array.
        circleindicator.initData(2, 0);
        circleindicator.setCurrentPage(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position % 2 maps the pager position onto the two dots; for example, position 5
                // selects dot 1.
                circleindicator.setCurrentPage(position % 2);
                if (position % 2 == 1) {//不加隐藏
                    iv_attach.setVisibility(View.VISIBLE);
                    SHARE_CODE = 1102;
                } else {
                    iv_attach.setVisibility(View.VISIBLE);
                    SHARE_CODE = 1102;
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
                // Opens the attachment screen with the card type and uid taken from the arguments.
                AttachedActivity.startActivity(getHoldingActivity(), type, uid);
                break;
        }
    }
}
