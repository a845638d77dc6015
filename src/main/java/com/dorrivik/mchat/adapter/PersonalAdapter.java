/*
 * Builds each row of the personal nameplate list: a swipeable pager with the plate's front and
 * back images, plus buttons to mark the plate in use, delete it or edit it. The in-use and delete
 * buttons report the plate id and a flag to the InscriptionTabletListener. The edit button either
 * goes to that listener or opens MakeMingActivity directly, depending on whether the plate has a
 * modelId. Each bind creates a fresh pager adapter and resets the indicator and its page listener,
 * so the pager works only from this plate's two images.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MakeMingActivity;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.PersonalMingBean;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.widget.CircleIndicator;
import com.dorrivik.mchat.widget.InfiniteViewPager;

import java.util.List;

/**
 * @Description 个人中心 铭牌界面 数据适配器
 */
public class PersonalAdapter extends CommonAdapter<PersonalMingBean> {

    private Context context;
    private InscriptionTabletListener inscriptionTabletListener;
    private int type;

    public PersonalAdapter(Context context, int layoutId, List<PersonalMingBean>
            datas, InscriptionTabletListener inscriptionTabletListener, int type) {
        super(context, layoutId, datas);
        this.context = context;
        this.inscriptionTabletListener = inscriptionTabletListener;
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final PersonalMingBean bean, int position) {

        InfiniteViewPager viewpager = holder.getView(R.id.viewpager);
        CircleIndicator circleindicator = holder.getView(R.id.circleindicator);
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(mContext, new
                String[]{bean.getImageFront(), bean.getImageBack()});

        // The two-image adapter is wrapped for looped paging, and initVPEvent folds the selected
        // positions back onto the two images with modulo 2.
        PagerAdapter infinitePagerAdapter = new InfinitePagerAdapter
                (guidePagerAdapter);
        viewpager.setAdapter(infinitePagerAdapter);
        initVPEvent(circleindicator, viewpager);

        TextView intheuse = holder.getView(R.id.personal_intheuse);
        TextView delete = holder.getView(R.id.personal_delete);
        TextView update = holder.getView(R.id.personal_update);

        // A dataStatus of exactly "1002" gets the in-use label, and any other value gets the
        // not-in-use label.
        if (bean.getDataStatus().equals("1002")) {
            intheuse.setText(context.getString(R.string.personal_intheuse));
        } else {
            intheuse.setText(context.getString(R.string.personal_nointheuse));
        }

        // The in-use button sends true and the delete button sends false for the same id, so the
        // listener can tell the two actions apart only by that flag.
        intheuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inscriptionTabletListener.onInscriptionTableItemtListener(bean.getId(), true);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inscriptionTabletListener.onInscriptionTableItemtListener(bean.getId(), false);
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no modelId, editing is left to the listener. Otherwise the plate reopens in
                // MakeMingActivity from its template, so modelId must then be a decimal integer
                // string or parseInt throws NumberFormatException.
                if (Tools.isEmpty(bean.getModelId())) {
                    inscriptionTabletListener.onUpdateMingItemListener(bean.getId());
                } else {
                    MakeMingActivity.startActivity(context,
                            Integer.parseInt(bean.getModelId()),
                            "",
                            bean.getInfoUrl());
                }
                Log.e("TAG", "onClick: "+type+"\n"+ bean.getModelId() );
            }
        });
    }

    public interface InscriptionTabletListener {
        void onInscriptionTableItemtListener(String id, boolean inTheUse);
        void onUpdateMingItemListener(String id);
    }

    /**
     * Prepares the indicator for two pages and keeps it in step with the pager. The 2 here and the
     * modulo below must match the two images given to GuidePagerAdapter.
     */
    private void initVPEvent(final CircleIndicator circleindicator, InfiniteViewPager
            viewpager) {
        circleindicator.initData(2, 0);
        circleindicator.setCurrentPage(0);
        // Clearing first leaves exactly one listener, tied to this row's indicator, even if this
        // pager was set up before.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps any pager position to a dot. For example, position 5 gives 5 % 2 = 1, the
                // second dot, and position 4 gives 0, the first.
                circleindicator.setCurrentPage(position % 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
