/*
 * Shows a two-column grid of brands loaded page by page from the brand-list endpoint, filtered by
 * one of three radio options and an optional search keyword. Every load goes through the handler:
 * callers set pageNo and post message 0 (clear and fetch) or message 1 (append the next page) with
 * a 500 ms delay. setData then builds the request from the current flags, keyword and page.
 * Results are added to both the backing list and the adapter, and tapping a brand opens its visit
 * URL in a web view screen.
 */
package com.dorrivik.mchat.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BrandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.ClearableEditText;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MoreBrandActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.et_key)
    ClearableEditText etKey;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Built in setRecyclerAdapter over the same list object; the handler calls it, so it must be
     * set before any message is handled.
     */
    private RecyclerAdapter<BrandList.DataBean> adapter;
    /**
     * Page index sent with each request, starting at 1; it is reset to 1 before every message 0
     * and incremented before every message 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    List<BrandList.DataBean> list = new ArrayList<>();
    /**
     * Filter flags. All three start false, so the first load sends no filter. The radio listener
     * sets exactly one of them for the three known buttons, and setData only adds a flag to the
     * request when it is true.
     */
    private boolean isRecommend;
    private boolean isHighPopularity;
    private boolean isNew;
    private Context context;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private LoadingDialog loadingDialog;
    /**
     * Trimmed search text; null or empty means no keyWord parameter is sent.
     */
    String keyWord;
    /**
     * Created as the activity is constructed on the main thread, so messages run there and may
     * touch views and the adapter. Message 0 clears the current items and requests page pageNo
     * (always 1 when posted), then ends the pull-down indicator. Message 1 requests page pageNo
     * and appends it, then ends the load-more indicator.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    list.clear();
                    adapter.clear();
                    setData();
                    // The layout field can be null once the view bindings have been cleared, and a
                    // delayed message can still arrive after that.
                    if (mBGARefreshLayout!=null){
                        mBGARefreshLayout.endRefreshing();
                    }
                    break;
                case 1:
                    setData();
                    if (mBGARefreshLayout!=null){
                        mBGARefreshLayout.endLoadingMore();
                    }
                    break;
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_brand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // initView must run first because it creates loadingDialog, which setBgaRefreshLayout
        // shows.
        initView();
        setBgaRefreshLayout();
        // The adapter is built after the first load was posted. This works because that message is
        // delayed and handled on this same thread after initViews returns, and by then adapter is
        // set.
        setRecyclerAdapter();
    }

    private void initView() {
        icTitle.setText("更多品牌");
        loadingDialog = new LoadingDialog(this);
        mBGARefreshLayout.setDelegate(this);
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        // Two brands per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context,2));
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        if (loadingDialog!=null){
            loadingDialog.show();
        }
        pageNo = 1;
        // Initial load: page 1, cleared and fetched after 500 ms.
        handler.sendEmptyMessageDelayed(0,500);
    }

    private void setRecyclerAdapter() {
        // The adapter gets the activity's list, and setData also calls adapter.addAll, so both are
        // changed together to keep the same items.
        adapter = new RecyclerAdapter<BrandList.DataBean>(context,R.layout.brand_item2,list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final BrandList.DataBean item) {
                ImageView ivImg = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                // Each bind reloads the logo and replaces the click listener, because recycled
                // item views still carry the previous brand's image and listener.
                Glide.with(context).load(item.getLogo()).into(ivImg);
                helper.setText(R.id.tv_name,item.getName());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewMessageActivity.class);
                        intent.putExtra("title","品牌详情");
                        intent.putExtra("visitUrl",item.getVisitUrl());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Any change of selection goes back to page 1 and reloads. An id outside the three buttons
        // leaves the flags unchanged but still reloads.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.btn_isRecommend){
                    isRecommend = true;
                    isHighPopularity = false;
                    isNew = false;
                }else if (checkedId==R.id.btn_isHighPopularity){
                    isRecommend = false;
                    isHighPopularity = true;
                    isNew = false;
                }else if (checkedId==R.id.btn_isNew){
                    isRecommend = false;
                    isHighPopularity = false;
                    isNew = true;
                }
                if (loadingDialog!=null){
                    loadingDialog.show();
                }
                pageNo = 1;
                handler.sendEmptyMessageDelayed(0,500);
            }
        });
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWord = s.toString().trim();
                pageNo = 1;
                // Removing a pending message 0 debounces typing. For three characters typed 100 ms
                // apart, the first two scheduled loads are cancelled, so one fetch runs 500 ms
                // after the last keystroke with the full keyword.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,500);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the query from pageNo, pageSize and any active filter and keyword, then calls
     * getBrandList. For example, page 2 with the new-brands filter and keyword "ab" sends
     * pageNo=2, pageSize=10, isNew=true, keyWord=ab.
     */
    private void setData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        if (isRecommend){
            ajaxParams.put("isRecommend",isRecommend);
        }
        if (isHighPopularity){
            ajaxParams.put("isHighPopularity",isHighPopularity);
        }
        if (isNew){
            ajaxParams.put("isNew",isNew);
        }
        if (!TextUtils.isEmpty(keyWord)){
            ajaxParams.put("keyWord",keyWord);
        }
        ConcurrentHashMap<String, Object> map = ajaxParams.getUrlParams();
        Call<HttpBaseBean<BrandList>> call = RetrofitFactory.getInstance(this).getBrandList(map);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<BrandList>() {
            @Override
            public void onSuccess(BrandList brandList) {
                if (brandList!=null){
                    List<BrandList.DataBean> data = brandList.getData();
                    // On a reset the handler has already emptied both the list and the adapter, so
                    // these calls refill them in step.
                    list.addAll(data);
                    adapter.addAll(data);
                }
                // A null body or an empty page shows the no-more toast; a non-empty page does not.
                if (brandList==null || brandList.getData().size()<1){
                    showToast("没有更多了");
                }
                // The dialog is closed on both success and failure, so it does not stay on screen
                // after any load.
                loadingDialog.dismiss();
            }
            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh takes the same clear-and-fetch path as the first load.
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0,500);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before message 1 is posted. After the first page, pageNo becomes 2
        // and the request asks for page 2 at pageSize 10.
        pageNo++;
        handler.sendEmptyMessageDelayed(1,500);
        // Returning true leaves the layout in its loading-more state until the handler calls
        // endLoadingMore.
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Hides the search icon and title and shows the keyword box and cancel button in
                // their place.
                ivSearch.setVisibility(View.GONE);
                etKey.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                icTitle.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                etKey.setVisibility(View.GONE);
                icTitle.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                // Clearing the text fires afterTextChanged, which stores an empty keyword and
                // schedules a reset load without the keyword filter. keyWord is then also set to
                // empty directly.
                etKey.getText().clear();
                keyWord = "";
                break;
        }
    }
}
