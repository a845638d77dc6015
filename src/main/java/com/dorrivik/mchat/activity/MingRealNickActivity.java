/*
 * Shows a paged grid that holds either card templates or yellow-page directory entries, chosen by
 * the type extra. Type 1103 asks the presenter for yellow pages filtered by industry and area; any
 * other type asks for templates by typeId. Pull-to-refresh resets pageNo to 1 and load-more
 * increments it. The presenter answers through the IRealNickModleView callbacks, which read the
 * same pageNo to decide between replacing and appending, and roll it back when a later page comes
 * back empty or fails. Typing in the search box reruns the template query from page 1 with the
 * typed text.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeHuangYeActivity;
import com.dorrivik.mchat.adapter.RealNickAdapter;
import com.dorrivik.mchat.adapter.YellowDirectoryAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;
import com.dorrivik.mchat.presenter.RealNickPresenter;
import com.dorrivik.mchat.view.IRealNickModleView;
import com.dorrivik.mchat.widget.ClearableEditText;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MingRealNickActivity extends BaseMVPActivity<IRealNickModleView, RealNickPresenter> implements IRealNickModleView, View.OnClickListener {


    private ImageView icNextImage;
    private TextView icNextText;
    private GridView gridview_realnick;
    private MaterialRefreshLayout refreshlayout_ming;
    private LinearLayout linearMing;
    private ClearableEditText linear_search;//搜索
    private int type; //-1 模板购买；1103 黄页
    private int typeId; //模板ID
    /**
     * Page currently requested, starting at 1. It is shared by the refresh listener, the search
     * watcher and the result callbacks, which decrement it to undo an unsuccessful load-more.
     */
    private int pageNo = 1;
    private TextView icTitle;
    private String name; //标题
    private RealNickAdapter realNickAdapter;
    private List<RealNickModleBean.DataList> list;
    /**
     * Saved when scrolling stops and restored after each adapter rebuild, so adding a page keeps
     * the grid where the user left it.
     */
    private int position;//item对应的position值
    private YellowDirectoryAdapter yellowDirectoryAdapter;
    private int industryId, areaId;
    private String area, industry;

    /**
     * typeId, name and title are not put here, so initView's lookups for them fall back to
     * defaults: typeId keeps its current value, and getStringExtra returns null for name and the
     * title text.
     */
    public static void startActivity(Context mContext,int type,int industryId, int areaId, String area, String industry) {
        Intent intent = new Intent(mContext, MingRealNickActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("industryId", industryId);
        intent.putExtra("areaId", areaId);
        intent.putExtra("area", area);
        intent.putExtra("industry", industry);
        mContext.startActivity(intent);
    }
    private static final String TAG = "MingRealNickActivity";
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        gridview_realnick = (GridView) findViewById(R.id.gridview_realnick);
        refreshlayout_ming = (MaterialRefreshLayout) findViewById(R.id.refreshlayout_ming);
        linearMing = (LinearLayout) findViewById(R.id.linear_ming);
        linear_search = (ClearableEditText) findViewById(R.id.linear_search);
        initView();
        setContent();
    }

    private void initView() {
        Intent intent = getIntent();
        // getIntExtra's default is the field's current value, which is 0 on a fresh instance. A
        // missing extra therefore leaves type at 0, and the title falls through to the directory
        // heading.
        type = intent.getIntExtra("type", type);
        typeId = intent.getIntExtra("typeId", typeId);
        name = intent.getStringExtra("name");
        String flText = intent.getStringExtra("title");
        industryId = intent.getIntExtra("industryId", industryId);
        areaId = intent.getIntExtra("areaId", areaId);
        area = intent.getStringExtra("area");
        industry = intent.getStringExtra("industry");
        Log.e(TAG, "initView: " + industryId);
        Log.e(TAG, "initView: " + areaId);
        Log.e(TAG, "initView: " + area);
        Log.e(TAG, "initView: " + industry);
        if (list == null) {
            list = new ArrayList<>();
        }
        // The template-purchase entry (-1) records buy_key as "true" in the ruzhuAndBuy
        // preferences; commit writes synchronously before continuing.
        if (type == -1) {
            icTitle.setText("铭片模板购买");
            SharedPreferences sp = getSharedPreferences("ruzhuAndBuy", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("buy_key", "true");
            editor.commit();
        } else {
            if (type == 1102) {
                // Builds a breadcrumb such as A>B from the title extra and name, the same way for
                // 1101 and 1102.
                icTitle.setText(flText + ">" + name);
            } else if (type == 1101) {
                icTitle.setText(flText + ">" + name);
            } else {
                icTitle.setText("黄页目录");
            }
        }
        refreshlayout_ming.setLoadMore(true);
        refreshlayout_ming.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh always restarts at page 1, which the template success callback takes
                // as the cue to clear the list before adding.
                pageNo = 1;
                setContent();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before the request so the callbacks see the page that was asked for.
                // An empty or failed reply decrements it again, e.g. page 3 coming back empty
                // returns pageNo to 2, so the next pull asks for 3 again.
                pageNo++;
                setContent();
            }
        });
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        linear_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke resets to page 1 and queries with the current text; 10 is the
                // page size used by every query in this class.
                pageNo = 1;
                mPresenter.getSearchModleList(MingRealNickActivity.this, typeId, 10, pageNo, String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void retryForData() {
        pageNo = 1;
        setContent();
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_ming_real_nick;
    }

    @Override
    public RealNickPresenter createPresenter() {
        return new RealNickPresenter(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }
    }

    private void setContent() {
        // 1103 selects the yellow-page query with the industry and area read from the intent; any
        // other type queries templates with an empty keyword.
        if (type == 1103) {
            mPresenter.getyellowPager(MingRealNickActivity.this, pageNo, 10, industryId, areaId);
        } else {
            mPresenter.getSearchModleList(MingRealNickActivity.this, typeId, 10, pageNo, "");
        }
    }

    @Override
    public void onGetRealNickModleListSuccess(List<RealNickModleBean.DataList> dataListList) {

        // A non-empty page makes the grid container visible. Page 1 replaces the accumulated list,
        // and any later page is appended to it.
        if (dataListList.size() > 0) {
            linearMing.setVisibility(View.VISIBLE);
            if (pageNo == 1) {
                refreshlayout_ming.finishRefresh();
                list.clear();
            } else {
                refreshlayout_ming.finishRefreshLoadMore();
            }
            list.addAll(dataListList);
            // A new adapter is built over the whole list on every reply, which resets the grid's
            // scroll, so the position saved when scrolling last stopped is restored below with
            // setSelection.
            realNickAdapter = new RealNickAdapter(this, R.layout.activity_realnick_item, list);
            gridview_realnick.setAdapter(realNickAdapter);
            gridview_realnick.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    //这是滑动停止时的item
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // Only the idle state updates position, so the value is where the user
                        // stopped rather than each row passed on the way.
                        position = gridview_realnick.getFirstVisiblePosition();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            gridview_realnick.setSelection(position);
        } else {
            // An empty reply stops whichever indicator is spinning; on a later page it also undoes
            // the increment, so the same page is requested again next time.
            if (pageNo == 1) {
                refreshlayout_ming.finishRefresh();
            } else {
                refreshlayout_ming.finishRefreshLoadMore();
                pageNo--;
            }
            showToast("暂无结果");
        }
    }

    @Override
    public void onGetRealNickModleListFailed(String msg) {
        // A failed first page switches the status layout to its empty state; a failed later page
        // keeps what is shown and rolls pageNo back.
        if (pageNo == 1) {
            refreshlayout_ming.finishRefresh();
            statusLayoutManager.showEmptyData();
        } else {
            refreshlayout_ming.finishRefreshLoadMore();
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void onLoadMoreSuccess(List<YellowPageBean.DataList> list) {

    }

    @Override
    public void onGetYellowPagerListSuccess(List<YellowPageBean.DataList> firstList) {
        // Each non-empty reply becomes the grid's whole content: the adapter is built from this
        // page alone, and list is not used.
        if (firstList.size() > 0) {
            yellowDirectoryAdapter = new YellowDirectoryAdapter(this, R.layout.activity_realnick_item, firstList);
            gridview_realnick.setAdapter(yellowDirectoryAdapter);
            gridview_realnick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MingRealNickActivity.this, QiYeHuangYeActivity.class);
                    // The clicked row's id goes out as uid and its user uid as userid for the
                    // company yellow-page screen; position here is the click's own parameter, not
                    // the field of the same name.
                    intent.putExtra("uid", firstList.get(position).getId());
                    intent.putExtra("userid",firstList.get(position).getUserUid());
                    startActivity(intent);
                }
            });
            if (pageNo == 1) {
                refreshlayout_ming.finishRefresh();
            } else {
                refreshlayout_ming.finishRefreshLoadMore();
            }

        } else {
            // As with templates, an empty reply stops the spinner and, past page 1, rolls pageNo
            // back so the same page is requested again.
            if (pageNo == 1) {
                refreshlayout_ming.finishRefresh();
            } else {
                refreshlayout_ming.finishRefreshLoadMore();
                pageNo--;
            }
            showToast("暂无结果");
        }
    }

    @Override
    public void onGetYellowPagerListFailed(String msg) {
        if (pageNo == 1) {
            refreshlayout_ming.finishRefresh();
            statusLayoutManager.showEmptyData();
        } else {
            refreshlayout_ming.finishRefreshLoadMore();
            pageNo--;
        }
        showToast(msg);
    }
}
