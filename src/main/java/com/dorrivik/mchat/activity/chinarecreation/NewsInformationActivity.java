/*
 * Shows a paged list of announcements (type 1100) or news items (type 1101) fetched from the
 * server, with radio tabs that filter by recommended, most viewed or newest. Every reload or page
 * load is posted to the handler with a 500 ms delay: message 0 rebuilds the list from page 1, and
 * message 1 appends the next page. setData builds the request from pageNo, pageSize, infoType and
 * the active filter flag, and its callback appends results to both list and the adapter.
 * listGeneration is shared between the handler and the callbacks so that a response to a request
 * made before the latest reload is discarded.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.information.AddNotictionActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class NewsInformationActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerAdapter<InformationList.DataBean> activityAdapter;
    /**
     * Server setting from getBaseSetInfo; when true, the top-right text action is shown and opens
     * AddNotictionActivity.
     */
    private boolean publish;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.btn_isRecommend)
    RadioButton btnIsRecommend;
    @BindView(R.id.btn_isHighPopularity)
    RadioButton btnIsHighPopularity;
    @BindView(R.id.btn_isNew)
    RadioButton btnIsNew;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    private Context context;
    LoadingDialog loadingDialog;

    /**
     * Page being requested, starting at 1; load-more raises it before the request, and a failed
     * request steps it back.
     */
    private int pageNo = 1;
    /**
     * Raised on every full reload. Each request captures it, and onSuccess ignores a response
     * whose captured value no longer matches. Example: a reload at generation 3 is in flight, the
     * user picks another tab, and the handler raises it to 4. The late generation-3 response is
     * then dropped instead of mixing into the new list.
     */
    private int listGeneration;
    private int pageSize = 10;
    /**
     * Sent as classifyId only while above 0.
     */
    private int classifyId = 0;
    /**
     * Read from the type extra, defaulting to 0. Only 1100 and 1101 set the title and tab labels;
     * any other value leaves the layout's text and is still sent as the request type.
     */
    private int infoType;
    /**
     * At most one of these three is true at a time, set by the radio group; all stay false until a
     * tab is checked.
     */
    private boolean isRecommend;
    private boolean isHighPopularity;
    private boolean isNew;
    /**
     * Backing list handed to the adapter; each reload clears it together with the adapter.
     */
    List<InformationList.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        infoType = getIntent().getIntExtra("type", 0);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // For 1100 the text action stays hidden until getBaseSetInfo returns and its publish flag
        // decides visibility; on failure it remains hidden and a toast shows the message.
        switch (infoType) {
            case 1100:
                icTitle.setText("公告列表");
                btnIsRecommend.setText("推荐公告");
                btnIsHighPopularity.setText("浏览最多");
               Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(this).getBaseSetInfo();
                new BaseCallback<BaseSet>(info).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
                    @Override
                    public void onSuccess(BaseSet baseSet) {
                        publish = baseSet.isPublish();
                        if (publish){
                            icNextText.setVisibility(View.VISIBLE);
                            icNextText.setText("发布");
                        }else {
                            icNextText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });

                break;
            case 1101:
                icTitle.setText("资讯列表");
                btnIsRecommend.setText("推荐资讯");
                btnIsHighPopularity.setText("浏览最多");
                icNextText.setVisibility(View.GONE);
                break;
        }
        initView();
        // Besides configuring the refresh view, this call starts the first load.
        setBgaRefreshLayout();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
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

        // The setData callback dismisses this dialog on failure, and on success unless the
        // response has been superseded.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        pageNo = 1;
        // The delayed message 0 reaches handleMessage, which uses activityAdapter, so initEvent
        // must have created the adapter before these 500 ms pass.
        handler.sendEmptyMessageDelayed(0, 500);

    }

    @Override
    protected void initEvent() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Each tab sets exactly one filter flag; an unknown id leaves the flags as they
                // were but still reloads.
                if (checkId == R.id.btn_isRecommend) {
                    isRecommend = true;
                    isHighPopularity = false;
                    isNew = false;
                } else if (checkId == R.id.btn_isHighPopularity) {
                    isRecommend = false;
                    isHighPopularity = true;
                    isNew = false;
                } else if (checkId == R.id.btn_isNew) {
                    isRecommend = false;
                    isHighPopularity = false;
                    isNew = true;
                }

                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // Reloading from page 1 through message 0 raises listGeneration, so a request for
                // the previous tab still in flight cannot append to the new list.
                pageNo = 1;
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });
        activityAdapter = new RecyclerAdapter<InformationList.DataBean>(this, R.layout.china_news_msg, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final InformationList.DataBean item) {
                ImageView ivIvon = helper.getItemView().findViewById(R.id.iv_icon);
                // Shows the first image when the item has any, otherwise the placeholder resource,
                // so a recycled row never keeps the previous item's picture.
                if (item.getImg().size() > 0) {
                    Glide.with(context)
                            .load(item.getImg().get(0))
                            .into(ivIvon);
                } else {
                    ivIvon.setImageResource(R.mipmap.ic_normal_bg);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_introduce, item.getIntroduce());
                // Concatenating an empty string turns the count and the time into text for
                // setText.
                helper.setText(R.id.tv_v, item.getNumVisit() + "");
                helper.setText(R.id.tv_time, item.getCreateTimeStr() + "");
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                                // Opens the item's visitUrl in WebViewMessageActivity with its
                                // share value; only type 1100 adds a title extra.
                                Intent intent = new Intent(context,WebViewMessageActivity.class);
                                String visitUrl = item.getVisitUrl();
                                if (infoType == 1100){
                                    intent.putExtra("title","公告详情");
                                }
                                intent.putExtra("visitUrl",visitUrl);
                                intent.putExtra("share",item.getShare());
                                startActivity(intent);

                    }
                });
            }
        };
        mRecyclerView.setAdapter(activityAdapter);
    }

    @Override
    protected void initData() {

    }
    /**
     * Reads pageNo and the filter fields at call time, so the caller must set them first; the
     * handler calls it 500 ms after they were set.
     */
    private void setData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("type", infoType);
        if (classifyId > 0) {
            ajaxParams.put("classifyId", classifyId);
        }
        // Filter flags are sent only when true; a false flag is left out rather than sent as
        // false.
        if (isRecommend) {
            ajaxParams.put("isRecommend", isRecommend);
        }
        if (isHighPopularity) {
            ajaxParams.put("isHighPopularity", isHighPopularity);
        }
        if (isNew) {
            ajaxParams.put("isNew", isNew);
        }


        // Captured before the asynchronous call so the callbacks compare against the state at
        // request time, not when the response arrives.
        final int generation = listGeneration;
        final int requestedPage = pageNo;
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<InformationList>> call = RetrofitFactory.getInstance(this).getInformationList(urlParams);
        new BaseCallback<InformationList>(call)
                .handleResponse(new BaseCallback.ResponseListener<InformationList>() {
                    @Override
                    public void onSuccess(InformationList activityList) {
                        if (generation != listGeneration) {
                            return;
                        }
                        List<InformationList.DataBean> data = activityList.getData();
                        list.addAll(data);
                        activityAdapter.addAll(data);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Rolls back a failed load-more so the next attempt asks for the same
                        // page: requesting page 3 and failing returns pageNo to 2. It is skipped
                        // for page 1, which keeps pageNo at least 1. It is also skipped when
                        // pageNo has changed since the request, for example after a refresh reset
                        // it to 1.
                        if (requestedPage > 1 && pageNo == requestedPage) {
                            pageNo--;
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        showToast(msg);

                    }
                });
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 through the delayed message 0.
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Built while the activity is constructed, so it uses that thread's looper and its messages
     * run on the main thread, where views and the adapter may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Raising the generation before clearing makes any response to an earlier
                    // request drop out in onSuccess.
                    listGeneration++;
                    list.clear();
                    activityAdapter.clear();
                    setData();
                    if (mBGARefreshLayout != null) {
                        // The refresh indicator ends as soon as the request is issued, not when
                        // the response arrives; the loading dialog, if shown, covers the wait.
                        mBGARefreshLayout.endRefreshing();
                    }

                    break;
                case 1:
                    // Message 1 keeps the current items and appends the page that
                    // onBGARefreshLayoutBeginLoadingMore selected.
                    setData();
                    if (mBGARefreshLayout != null) {
                        mBGARefreshLayout.endLoadingMore();
                    }
                    break;
            }
        }
    };
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo advances before the delayed request; if that request fails, onFailure steps it
        // back.
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 500);
        // Returning true tells BGARefreshLayout that more data is being loaded; the handler later
        // calls endLoadingMore.
        return true;
    }
    @Override
    protected void onDestroy() {
        // Drops pending delayed messages so no setData runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                // Request code 0 comes from AddNotictionActivity; a successful result reloads from
                // page 1 so the new entry appears.
                case 0:
                    pageNo = 1;
                    handler.sendEmptyMessageDelayed(0, 500);
                    break;
                default:
                    break;
            }
        }
    }
    @OnClick({R.id.ic_back, R.id.ic_next_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                // Reachable only while the text action is visible, which happens only for type
                // 1100 when publish is true.
                startActivityForResult(new Intent(this, AddNotictionActivity.class),0);
                break;
        }
    }
}
