/*
 * Yellow-page search screen. The five tabs choose which field a typed keyword is matched against,
 * and the presenter's results are shown in a two-column grid. selectTable is the single place that
 * picks the request: an empty keyword always runs a whole-table keyword search whatever the tab,
 * and otherwise the tab position decides which of four filter slots of getListPager gets the
 * keyword. A pageNo above 1 switches either path to its load-more variant. The fields pageNo,
 * selPosition and the text in et_key drive every request: search, tab switch and pull-to-refresh
 * reset pageNo to 1, load-more raises it, and a failed request lowers it again.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.YellowSearchAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;
import com.dorrivik.mchat.presenter.RealNickPresenter;
import com.dorrivik.mchat.view.IRealNickModleView;
import com.dorrivik.mchat.widget.ClearableEditText;
import com.dorrivik.mchat.widget.GridDivider;
import com.dorrivik.mchat.widget.xrefreshview.XRefreshView;
import com.dorrivik.mchat.utils.LogUtils;

import java.util.List;

/**
 * 搜索黄页
 **/
public class SearchYellowCardActivity extends BaseMVPActivity<IRealNickModleView, RealNickPresenter> implements IRealNickModleView, View.OnClickListener {
    private RecyclerView mRecyclerview;
    private YellowSearchAdapter adapter;
    /**
     * Context for the list setup. It is assigned in initWidgets before setXrefeshViewConfig, which
     * hands it to the layout manager, divider and adapter.
     */
    private SearchYellowCardActivity thisRef;
    private XRefreshView rtefreshContent;
    private TabLayout yellowcard_tabs;
    private ClearableEditText et_key;

    /**
     * Current 1-based page. It is shared by the tab listener, search button, refresh, load-more
     * and the failure callback.
     */
    private int pageNo = 1;
    /**
     * Also used by loadMore to judge whether the last page came back full.
     */
    private int pageSize = 10;
    /**
     * Selected tab index, 0 to 4, in the same order as the tabs added in initView and the position
     * values selectTable tests.
     */
    private int selPosition = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchYellowCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // This must be set before setXrefeshViewConfig runs below, or a null context would reach
        // the adapter and grid.
        thisRef = SearchYellowCardActivity.this;

        statusLayoutManager.showContent();
        et_key = (ClearableEditText) findViewById(R.id.et_key);
        yellowcard_tabs = (TabLayout) findViewById(R.id.yellowcard_tabs);
        rtefreshContent = (XRefreshView) findViewById(R.id.xrv_refeshview);
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_rcyclerview);
        setXrefeshViewConfig();

        initView();
        // First load: page 1, tab 0 and an empty keyword, which resolves to getSearchkeyWords over
        // the whole table.
        selectTable(pageNo, selPosition, "");
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        // Tab order fixes the positions 0 to 4 that selectTable maps to search fields, so
        // reordering these lines changes which field each tab searches.
        yellowcard_tabs.addTab(yellowcard_tabs.newTab().setText("全部"));
        yellowcard_tabs.addTab(yellowcard_tabs.newTab().setText("单位"));
        yellowcard_tabs.addTab(yellowcard_tabs.newTab().setText("行业"));
        yellowcard_tabs.addTab(yellowcard_tabs.newTab().setText("地区"));
        yellowcard_tabs.addTab(yellowcard_tabs.newTab().setText("地址"));
        yellowcard_tabs.setTabMode(TabLayout.MODE_FIXED);

        // The cast assumes the TabLayout's first child is the LinearLayout holding the tabs; the
        // settings below draw a vertical divider between neighbouring tabs.
        LinearLayout linearLayout = (LinearLayout) yellowcard_tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(20);
        yellowcard_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selPosition = tab.getPosition();
                String key = et_key.getText().toString().trim();

                // A tab switch always restarts at page 1 with the current keyword, so the
                // first-page request is sent rather than a load-more.
                pageNo = 1;
                selectTable(pageNo, selPosition, key);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_search_yellow_card;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public RealNickPresenter createPresenter() {
        return new RealNickPresenter(SearchYellowCardActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // pageNo is reset even when the keyword is empty, but no request is sent in that
                // case, so the list stays as it was.
                pageNo = 1;
                String key = et_key.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    selectTable(pageNo, selPosition, key);
                }
                break;
        }
    }

    @Override
    public void onGetRealNickModleListSuccess(List<RealNickModleBean.DataList> firstList) {

    }

    @Override
    public void onGetRealNickModleListFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetYellowPagerListSuccess(List<YellowPageBean.DataList> firstList) {
        // Null-checked like the other callbacks before the refresh header is stopped.
        if (rtefreshContent != null) {
            rtefreshContent.stopRefresh();
        }
        // First-page results go through the adapter's getAllList; later pages arrive through
        // onLoadMoreSuccess instead.
        adapter.getAllList(firstList);
    }

    /**
     * pageNo 页数
     * position   0是全部 1是单位 2是行业 3是地区 4是地址
     * key：搜索内容
     */

    private void selectTable(int pageNo, int position, String key) {
        // Worked example: tab 3 with key "X" on page 1 calls getListPager(1, 10, "X", "", "", "").
        // Unit searches put the key in the second slot, address in the third and industry in the
        // fourth. With no key, the tab is ignored.
        if (TextUtils.isEmpty(key)) {
            //整个表模糊查询
            if (pageNo > 1) {
                mPresenter.getSearchkeyWordsLoadMore(this, pageNo, pageSize, "");
            } else {
                mPresenter.getSearchkeyWords(this, pageNo, pageSize, "");
            }
        } else {
            //有关键词
            if (position == 0) {
                //全部模糊查询
                if (pageNo > 1) {
                    mPresenter.getSearchkeyWordsLoadMore(this, pageNo, pageSize, key);
                } else {
                    mPresenter.getSearchkeyWords(this, pageNo, pageSize, key);
                }
            } else if (position == 1) {
                //单位模糊查询
                if (pageNo > 1) {
                    mPresenter.getListPagerLoadMore(this, pageNo, pageSize, "", key, "", "");
                } else {
                    mPresenter.getListPager(this, pageNo, pageSize, "", key, "", "");
                }
            } else if (position == 2) {
                //行业模糊查询
                if (pageNo > 1) {
                    mPresenter.getListPagerLoadMore(this, pageNo, pageSize, "", "", "", key);
                } else {
                    mPresenter.getListPager(this, pageNo, pageSize, "", "", "", key);
                }
            } else if (position == 3) {
                //地区模糊查询
                if (pageNo > 1) {
                    mPresenter.getListPagerLoadMore(this, pageNo, pageSize, key, "", "", "");
                } else {
                    mPresenter.getListPager(this, pageNo, pageSize, key, "", "", "");
                }
            } else if (position == 4) {
                //地址模糊查询
                if (pageNo > 1) {
                    mPresenter.getListPagerLoadMore(this, pageNo, pageSize, "", "", key, "");
                } else {
                    mPresenter.getListPager(this, pageNo, pageSize, "", "", key, "");
                }
            }
        }
    }

    /**
     * 设置XrefeshViewConfig
     */
    private void setXrefeshViewConfig() {
        //        设置刷新完成以后，headerview固定的时间
        rtefreshContent.setPinnedTime(2000);
        //        关闭上拉加载
        rtefreshContent.setPullLoadEnable(false);
        //        允许下拉刷新
        rtefreshContent.setPullRefreshEnable(true);
        //        设置是否可以在水平滑动视图时拦截上下滑动事件
        rtefreshContent.setMoveForHorizontal(false);
        rtefreshContent.setPinnedContent(true);
        rtefreshContent.enablePullUpWhenLoadCompleted(true);
        rtefreshContent.enableRecyclerViewPullUp(true);
        rtefreshContent.needAddFooterView();
        rtefreshContent.setSilenceLoadMore();
        //        设置自动加载更多
        rtefreshContent.setAutoLoadMore(true);
        // Two-column vertical grid. The adapter is created here, so this method must run before
        // any result callback touches adapter.
        mRecyclerview.setLayoutManager(new GridLayoutManager(thisRef, 2, LinearLayout.VERTICAL, false));
        mRecyclerview.addItemDecoration(new GridDivider(thisRef));
        adapter = new YellowSearchAdapter(thisRef);
        mRecyclerview.setAdapter(adapter);
        rtefreshContent.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 300 ms on a new Handler. It then reloads page 1 for the current
                // tab and keyword.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String key = et_key.getText().toString().trim();
                        pageNo = 1;
                        selectTable(1, selPosition, key);
                    }
                }, 300);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is raised before the request is sent. onGetYellowPagerListFailed steps
                // it back if the request fails.
                pageNo = pageNo + 1;
                loadMore(pageNo);
            }
        });
    }

    private void loadMore(int pageNo) {
        LogUtils.e("pageNo_ : " + pageNo);
        // A count that is a whole multiple of pageSize is taken to mean more pages may exist.
        // Example: 20 items with pageSize 10 requests the next page, 15 items stops loading, and 0
        // items also passes the test and sends a request.
        if (adapter.getAdapterItemCount() % pageSize == 0) {
            String key = et_key.getText().toString().trim();
            selectTable(pageNo, selPosition, key);
        } else {
            if (rtefreshContent != null) {
                rtefreshContent.stopLoadMore();
            }
        }
    }

    @Override
    public void onLoadMoreSuccess(List<YellowPageBean.DataList> list) {
        if (rtefreshContent != null) {
            rtefreshContent.stopLoadMore();
        }
        // Extra pages go to the adapter's load-more method, not to getAllList.
        adapter.getAllListLoadMore(list);
    }

    @Override
    public void onGetYellowPagerListFailed(String msg) {
        if (rtefreshContent != null) {
            rtefreshContent.stopRefresh();
            rtefreshContent.stopLoadMore();
        }
        // Stepping back lets the next load-more retry the same page. The check keeps the value
        // from going below 1.
        if (pageNo > 1) {
            pageNo = pageNo - 1;
        }
        showToast(msg);
    }

}
