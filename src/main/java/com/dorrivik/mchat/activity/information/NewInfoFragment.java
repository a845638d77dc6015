/*
 * Paged list of information items for one category, with pull-to-refresh and load-more. The
 * category comes from the classifyId argument, where 0 selects popular items. The refresh and
 * load-more callbacks set pageNo and post a Handler message. Message 0 clears the adapter before
 * fetching, while message 1 only fetches, so results are appended. setData builds the query from
 * pageNo, appends the returned items, and ends both layout indicators. The first load is posted
 * 500 ms after initViews, so activityAdapter from initEvent must exist before it fires.
 */
package com.dorrivik.mchat.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.newBase.BaseFragment;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyGridView;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class NewInfoFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{


    private Context context;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private RecyclerAdapter<InformationList.DataBean> activityAdapter;
    private LoadingDialog loadingDialog;
    /**
     * 0 means the popular list, and any other value is a category id sent as classifyId.
     */
    private int classifyId;

    /**
     * The id travels in the arguments Bundle, which the fragment manager keeps when it recreates
     * the fragment.
     */
    public static Fragment getInstance(int classifyId){
        NewInfoFragment fragment = new NewInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classifyId",classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_info;
    }

    @Override
    protected void initViews(View view) {
        context = getBaseActivity();
        // The default of 1 applies only when the key is absent. getInstance always sets it.
        classifyId = getArguments().getInt("classifyId",1);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        initView();
        setBgaRefreshLayout();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Pages are 1-based. pageSize is fixed at 10 and sent with every request.
     */
    private int pageNo = 1, pageSize = 10;

    private void initView() {
        mBGARefreshLayout.setDelegate(this);
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        // Message 0 clears the adapter and fetches page 1. The delay gives initEvent time to
        // create the adapter first.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Reads pageNo when the request is built, so callers set the page before posting the handler
     * message.
     */
    private void setData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("type",1102);
        // The popular list is requested with isHighPopularity. A category is requested with
        // classifyId plus isNew.
        if (classifyId == 0) {
            //查询热门
            ajaxParams.put("isHighPopularity", true);
        } else {
            ajaxParams.put("classifyId",classifyId);
            ajaxParams.put("isNew",true);
        }
        // Captured so a failed response can roll back only the page it asked for, even if pageNo
        // has changed since.
        final int requestedPage = pageNo;
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<InformationList>> call = RetrofitFactory.getInstance(context).getInformationList(urlParams);
        new BaseCallback<InformationList>(call).handleResponse(new BaseCallback.ResponseListener<InformationList>() {
            @Override
            public void onSuccess(InformationList activityList) {
                List<InformationList.DataBean> data = activityList.getData();
                // The items are always appended. On a refresh the list was already cleared by
                // message 0, so page 1 replaces the old content.
                activityAdapter.addAll(data);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                endLoading();
            }

            @Override
            public void onFailure(String msg) {
                // Example: a load-more moves pageNo from 2 to 3 and fails, so pageNo goes back to
                // 2 and the next load-more asks for page 3 again. A failed first page needs no
                // rollback, and a newer refresh that changed pageNo is left alone.
                if (requestedPage > 1 && pageNo == requestedPage)
                    pageNo = requestedPage - 1;
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                endLoading();
                // The indicators are ended on failure as well, so the layout does not stay stuck
                // in its refreshing or loading state.
                ToastUtils.show(context, msg);
            }
        });
    }

    private void endLoading() {
        // Responses can arrive after unbind, which sets this view to null.
        if (mBGARefreshLayout != null) {
            mBGARefreshLayout.endRefreshing();
            mBGARefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        // The page is reset before posting so setData asks for the first page.
        pageNo = 1;
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is incremented before the request. onFailure undoes this if that page cannot be
        // loaded.
        pageNo++;
        handler.sendEmptyMessage(1);
        // Returning true tells the layout a load-more has started and will be ended when the
        // response arrives.
        return true;
    }

    // 0: reload from the first page, 1: append the next page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Clearing before the fetch makes a refresh replace the list instead of
                    // extending it.
                    activityAdapter.clear();

                    setData();
                    break;
                case 1:
                    setData();
                    break;
            }
        }
    };

    @Override
    protected void initEvent() {

        // list is a field initialized when the fragment is constructed, so it already exists when
        // initEvent runs.
        activityAdapter = new RecyclerAdapter<InformationList.DataBean>(context, R.layout.china_news_msg,list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final InformationList.DataBean item) {
                ImageView ivIvon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                MyGridView mGridView = (MyGridView)helper.getItemView().findViewById(R.id.mGridView);
                List<String> img = item.getImg();
                // Several images are shown in a grid, otherwise one image in the icon; an item
                // without images shows none.
                if(img.size()>1){
                    mGridView.setVisibility(View.VISIBLE);
                    ivIvon.setVisibility(View.GONE);
                    // A new grid adapter is built on each bind because a recycled row may now hold
                    // another item's images.
                    Adapter<String> adapter = new Adapter<String>(context,R.layout.china_news_img,img) {
                        @Override
                        protected void convert(AdapterHelper helper, String item) {
                            ImageView ivIvon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                            Glide.with(context).load( item).into(ivIvon);
                        }
                    };
                    mGridView.setAdapter(adapter);
                }else {
                    mGridView.setVisibility(View.GONE);
                    ivIvon.setVisibility(View.VISIBLE);
                    // An empty image list passes null to Glide instead of indexing past the end.
                    Glide.with(context).load(img.isEmpty() ? null : img.get(0)).into(ivIvon);
                }
                helper.setText(R.id.tv_title,item.getTitle());
                helper.setText(R.id.tv_introduce,item.getIntroduce());

                // Adding an empty string turns the value into a String for setText.
                helper.setText(R.id.tv_v, item.getNumVisit() + "");
                helper.setText(R.id.tv_time, item.getCreateTimeStr() + "");
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The clicked item's visitUrl and share data travel to
                        // WebViewMessageActivity as extras.
                        Intent intent = new Intent(context, WebViewMessageActivity.class);
                        String visitUrl = item.getVisitUrl();
                        intent.putExtra("visitUrl", visitUrl);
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
     * Backing list handed to activityAdapter. Refreshes clear it through the adapter and results
     * are added through the adapter.
     */
    List<InformationList.DataBean> list = new ArrayList<>();

}
