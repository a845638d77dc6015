/*
 * Shows a paged list of activities fetched from the server, either filtered by one of three
 * radio-group choices or limited to the user's own, as picked by the intent's "type" extra. Every
 * load goes through the handler: message 0 clears the list and fetches page 1, and message 1
 * fetches the next page and appends it. setData builds the query from the shared flag fields and
 * pageNo. Its callbacks compare loadGen to ignore replies from an earlier reload. The adapter's
 * edit, click and like callbacks read items from the same list by position.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.ActivityList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * 活动页
 * */

public class ActivityInformationActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, ActivityInfoAdapter.onSwipeListener {
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private Context context;
    LoadingDialog loadingDialog;
    /**
     * Each of these four flags is put into the request only when true, so a false flag is left out
     * of the query rather than sent as false.
     */
    private boolean isRecommend; //是否推荐
    private boolean isHighPopularity; //是否高人气
    private boolean isMind; //是否我的活动
    private boolean isNew; //是否最新活动
    private int type = -1; // 0 相关活动列表 1.我的活动
    /**
     * Page that the next request asks for. It is set to 1 before every full reload and raised by
     * one before each load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int loadGen; // raised on every full reload; older responses are dropped

    List<ActivityList.DataBean> list = new ArrayList<>();
    private ActivityInfoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = ActivityInformationActivity.this;
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
        // Any other value, including the default -1 when the extra is absent, leaves the title
        // unchanged and all flags false, so the request carries only paging.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            icTitle.setText("活动列表");
            isMind = false;
        } else if (type == 1) {
            icTitle.setText("我的活动");
            mRadioGroup.setVisibility(View.GONE);
            isMind = true;
            isNew = true;
        }
        // These calls must come after the type branch because the adapter is built with isMind.
        initView();
        setBgaRefreshLayout();
    }

    private void initView() {
        mBGARefreshLayout.setDelegate(this);
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // The dialog shown above is dismissed by the callbacks of the first request, which handler
        // message 0 starts after 500 ms.
        adapter = new ActivityInfoAdapter(ActivityInformationActivity.this, list,isMind);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelListener(ActivityInformationActivity.this);
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void initEvent() {
        // A recognised choice sets one of the three filter flags and clears the other two, leaving
        // isMind as it is. It then restarts from page 1 through a delayed full reload.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_isRecommend) {
                    isRecommend = true;
                    isHighPopularity = false;
                    isNew = false;
                } else if (checkedId == R.id.btn_isHighPopularity) {
                    isRecommend = false;
                    isHighPopularity = true;
                    isNew = false;
                } else if (checkedId == R.id.btn_isNew) {
                    isRecommend = false;
                    isHighPopularity = false;
                    isNew = true;
                }
                loadingDialog.show();
                pageNo = 1;
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void setData() {
        // Both values are captured now, so the callbacks can tell whether a reload or a page
        // change happened while the request was in flight.
        final int gen = loadGen;
        final int requestedPage = pageNo;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        if (isMind) {
            ajaxParams.put("isMind", isMind);
        }
        if (isRecommend) {
            ajaxParams.put("isRecommend", isRecommend);
        }
        if (isHighPopularity){
            ajaxParams.put("isHighPopularity", isHighPopularity);
        }
        if (isNew){
            ajaxParams.put("isNew", isNew);
        }

        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ActivityList>> call = RetrofitFactory.getInstance(this).getAcitivityList(urlParams);
        BaseCallback<ActivityList> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<ActivityList>() {
            @Override
            public void onSuccess(ActivityList activityList) {
                // Example: a page 2 reply arrives after a pull-to-refresh has raised loadGen from
                // 3 to 4. Here gen is 3, so the stale page is not appended to the fresh list.
                if (gen != loadGen) {
                    return;
                }
                List<ActivityList.DataBean> data = activityList.getData();
                list.addAll(data);
                adapter.notifyDataSetChanged();
                if (list.size() < 1) {
                    mDefineBAGRefreshWithLoadView.updateLoadingMoreText("没有更多了");
                }
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                // requestedPage > 1 keeps a failed first page from lowering pageNo to 0. pageNo ==
                // requestedPage skips the step back when a reload has reset pageNo, or another
                // load-more has raised it, since the request was sent. Example: load-more raises
                // pageNo to 3, page 3 fails, and pageNo returns to 2.
                if (requestedPage > 1 && pageNo == requestedPage) {
                    pageNo--;
                }
                showToast(msg);
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads are posted here with a delay rather than called directly. what 0 selects a full reload
     * and what 1 selects the next page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Raising loadGen before clearing makes any reply still in flight for the old
                    // list drop itself in onSuccess.
                    loadGen++;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    setData();
                    if (null != mBGARefreshLayout) {
                        // The refresh indicator is closed as soon as the request is sent, not when
                        // its reply arrives.
                        mBGARefreshLayout.endRefreshing();
                    }
                    break;
                case 1:
                    // There is no clear and no loadGen change here, so the reply is still accepted
                    // and appended after the current items.
                    setData();
                    if (null != mBGARefreshLayout) {
                        mBGARefreshLayout.endLoadingMore();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        // Pull-to-refresh waits 1000 ms, longer than the 500 ms used by the other reloads.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is raised before the request. A failed page lowers it again, so the next
        // load-more asks for that page once more.
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 500);
        return true;
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed loads so that none runs setData after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDelete(int pos) {

    }

    @Override
    public void onEdit(int pos) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra("objId", list.get(pos).getObjId());
        // onActivityResult reloads from page 1 whatever the result, so changes made in the editor
        // show up when it closes.
        startActivityForResult(intent, 0);
        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
        if (viewCache != null) {
            viewCache.smoothClose();
        }
    }

    @Override
    public void onItemclick(int pos) {
        Intent intent = new Intent(context, ActivityInfoDetailActivity.class);
        int objId = list.get(pos).getObjId();
        intent.putExtra("objId", objId);
        startActivity(intent);
    }

    @Override
    public void onLikeclick(int position) {
        loadingDialog.show();
        AjaxParams ajaxParams = new AjaxParams();
        // The item and its praise state are taken before the call, so the reply updates that item
        // object relative to its state when tapped.
        final ActivityList.DataBean dataBean = list.get(position);
        ajaxParams.put("activityId", dataBean.getObjId());
        ajaxParams.put("praise", true);
        final boolean isPraise = list.get(position).isPraise();
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> votePraise = RetrofitFactory.getInstance(context).doVotePraise(urlParams);
        BaseCallback<Object> baseCallback = new BaseCallback<>(votePraise);
        baseCallback.handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
               // The request always sends praise=true. The local count moves against the state
               // read before the call: a praised item with 5 becomes unpraised with 4, and an
               // unpraised one with 5 becomes praised with 6.
               if (isPraise){
                    showToast("取消点赞");
                    dataBean.setPraiseNum(dataBean.getPraiseNum()-1);
                    dataBean.setPraise(false);
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }else {
                    showToast("点赞成功");
                    dataBean.setPraiseNum(dataBean.getPraiseNum() + 1);
                    dataBean.setPraise(true);
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result, including a cancelled editor, and always reloads
        // from page 1.
        loadingDialog.show();
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500);
    }
}
