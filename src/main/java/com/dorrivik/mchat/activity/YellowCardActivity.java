/*
 * Shows the yellow-page directory as two linked lists: a left list of industries sorted by pinyin,
 * with a letter sidebar that jumps into it, and an expandable list of areas and their sub-areas
 * for the selected industry. initWidgets sizes the sidebar and wires its callback, then asks the
 * presenter for industries. onGetYellowCardSuccess sorts and shows them, auto-selects the first
 * and requests its areas; each later industry click repeats that request.
 * onGetYellowCardCitySuccess rebuilds the area list. A sub-area click opens MingRealNickActivity
 * using the industry stored in the industryId and industry fields.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.IndustryAdapter;
import com.dorrivik.mchat.adapter.YellowCardExpandableListAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.YellowCardPresenter;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IYellowCardView;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 名录黄页；黄页
 */
public class YellowCardActivity extends BaseMVPActivity<IYellowCardView, YellowCardPresenter> implements IYellowCardView, View.OnClickListener {

    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;

    private ListView listview_yellow;
    /**
     * Same order as the industry adapter, so an index found here is a valid list position for the
     * sidebar jump.
     */
    private List<IndustryBean> leftList;
    private IndustryAdapter adapter;
    private YellowCardExpandableListAdapter cityAdapter;
    private ExpandableListView elv_yellowcard;
    private TextView tv_nolist;
    /**
     * Set by the auto-selection and by every industry click, and read when a sub-area is clicked.
     */
    private int industryId;
    private String industry;
    private SideBar sidebar;
    /**
     * Kept so onGetYellowCardSuccess can hand these params to Tools.setSideBar after the letters
     * are known.
     */
    private RelativeLayout.LayoutParams relativeParams;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, YellowCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        listview_yellow = (ListView) findViewById(R.id.listview_yellow);
        elv_yellowcard = (ExpandableListView) findViewById(R.id.elv_yellowcard);
        tv_nolist = findViewById(R.id.tv_nolist);

        sidebar = findViewById(R.id.sidebar);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // Integer division runs before the multiply: a 1920 px screen gives 1920/4*3 = 1440 px of
        // height and 240 px margins above and below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight / 4 * 3);
        layoutParams.topMargin = screenHeight / 8;
        layoutParams.bottomMargin = screenHeight / 8;
        sidebar.setLayoutParams(layoutParams);
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();

        // Created before any data arrives, so the sidebar callback can scan an empty list and do
        // nothing instead of failing on null.
        if (leftList == null) {
            leftList = new ArrayList<>();
        }

        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (null != leftList) {
                    // Linear scan for the first industry whose first pinyin letter matches,
                    // ignoring case; picking "B" scrolls to the first B entry. If no entry
                    // matches, the list does not move.
                    for (int i = 0; i < leftList.size(); i++) {
                        if (selectStr.equalsIgnoreCase(leftList.get(i).getFirstPinYin())) {
                            listview_yellow.setSelection(i);
                            return;
                        }
                    }
                }

            }
        });

        initView();
        setContent();
    }

    private void setContent() {
        // The answer comes back through onGetYellowCardSuccess or onGetYellowCardFailed.
        mPresenter.getYellowCard(this);
    }

    private void initView() {
        icTitle.setText("铭片黄页");
        icNextImage.setImageResource(R.drawable.icon_search);
        icNextText.setVisibility(View.GONE);
        icNextImage.setOnClickListener(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_yellowcard;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public YellowCardPresenter createPresenter() {
        return new YellowCardPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // The back arrow closes the screen; the search icon set up in initView opens
        // SearchYellowCardActivity.
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;

            case R.id.ic_next_image:
                SearchYellowCardActivity.startActivity(this);
                break;
        }
    }

    /**
     * 获取名录黄页行业成功
     *
     * @param obj
     */
    @Override
    public void onGetYellowCardSuccess(List<IndustryBean> obj) {
        List<IndustryBean> list = obj;
        // An empty result changes nothing: the old adapter stays, and the sidebar keeps whatever
        // visibility the layout gave it.
        if (list.size() > 0) {
            // list and obj are the same object, so this sort also reorders obj.
            Collections.sort(list, new PinYinComparator());
            adapter = new IndustryAdapter(this, R.layout.list_industry_item, list);
            listview_yellow.setAdapter(adapter);
            listview_yellow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Highlights the clicked row, stores its id and name in the fields, and
                    // fetches that industry's areas.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetInvalidated();
                    industryId = list.get(position).getId();
                    industry = list.get(position).getName();
                    mPresenter.getYellowCardCounty(YellowCardActivity.this, industryId);
                }
            });
            // Selects the first industry as if it had been clicked, so the area list fills without
            // user input.
            industryId = list.get(0).getId();
            industry = list.get(0).getName();
            mPresenter.getYellowCardCounty(YellowCardActivity.this, list.get(0).getId());
            adapter.setSelectedPosition(0);
            // leftList is refilled after the sort above, so it keeps the order the adapter shows.
            leftList.clear();
            leftList.addAll(obj);

            List<String> datas = new ArrayList<>();
            // Collects upper-case first letters, one per industry, with duplicates;
            // SidebarUtlis.getPinyinList turns these into the sidebar entries.
            for (int i = 0; i < list.size(); i++) {
                datas.add(list.get(i).getFirstPinYin().toUpperCase());
            }

            // The entry count from getPinyinList sets the sidebar size; the same array is then
            // built again for its content.
            Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(datas).length);

            sidebar.setDataResource(SidebarUtlis.getPinyinList(datas));
            sidebar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取名录黄页行业失败
     *
     * @param msg
     */
    @Override
    public void onGetYellowCardFailed(String msg) {
        showToast(msg);
    }

    /**
     * 获取名录黄页城市成功
     *
     * @param obj
     */
    @Override
    public void onGetYellowCardCitySuccess(List<IndustryBean> obj) {
        List<IndustryBean> list = obj;
        // Also runs for an empty list: tv_nolist shows the no-data text over an empty adapter.
        if (list.size() >= 0) {
            if (list.size() > 0) {
                tv_nolist.setVisibility(View.GONE);
            } else {
                tv_nolist.setVisibility(View.VISIBLE);
            }
            // A new adapter and listener are set on every response, so the list shows only the
            // latest industry's areas.
            cityAdapter = new YellowCardExpandableListAdapter(YellowCardActivity.this, list);
            elv_yellowcard.setAdapter(cityAdapter);
            elv_yellowcard.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
                    elv_yellowcard.collapseGroup(groupPosition);
                    // The industry id and name come from the fields, not from this list; the
                    // sub-area id and name come from the clicked child.
                    MingRealNickActivity.startActivity(YellowCardActivity.this,
                            1103,
                            industryId,
                            list.get(groupPosition).getSubArea().get(childPosition).getId(),
                            list.get(groupPosition).getSubArea().get(childPosition).getName(),
                            industry
                    );
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }
    }

    /**
     * 获取名录黄页城市失败
     *
     * @param msg
     */

    @Override
    public void onGetYellowCardCityFailed(String msg) {
        showToast(msg);
    }
}
