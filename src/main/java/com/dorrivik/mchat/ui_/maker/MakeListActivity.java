/*
 * Shows a pull-to-refresh list of maker posts fetched from the server, optionally filtered by the
 * typeId and sortType extras. initViews reads the extras and builds the adapter. initEvent makes a
 * pull-down clear the rows and call initData again. initData sends the request and fills the
 * adapter from the callback. The refresh listener and the callback both use the adapter field, so
 * initMainRecyClerView must run before either fires. Tapping a row opens MakerDetailActivity with
 * that row's id.
 */
package com.dorrivik.mchat.ui_.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MarkerData;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 创客发布
 */

public class MakeListActivity extends EcBaseActivity {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String typeId;
    private String sortType;
    private Context context;
    /**
     * The adapter is shared by the refresh listener and the request callback, which clear it and
     * refill it.
     */
    private RecyclerAdapter<MarkerData.MakerListEntity> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("创客发布列表");
        typeId = getIntent().getStringExtra("typeId");
        sortType = getIntent().getStringExtra("sortType");

        initMainRecyClerView();
    }

    private void initMainRecyClerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each bound row fills four text views and two Glide images. The type name is wrapped in
        // hashes, so a type "Design" shows "#Design#".
        adapter = new RecyclerAdapter<MarkerData.MakerListEntity>(context, R.layout.item_maker_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MarkerData.MakerListEntity item) {

                ImageView imageView = helper.getView(R.id.iv_icon);
                ImageView ivPerIcon = helper.getView(R.id.iv_per_icon);

                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_introduct, item.getBriefIntro());
                helper.setText(R.id.tv_user_name, item.getUsername());
                helper.setText(R.id.tv_type, "#" + item.getTypeName() + "#");
                Glide.with(context).load(item.getImage()).into(imageView);
                Glide.with(context).load(item.getHeadImg()).into(ivPerIcon);
                // A fresh listener is set each time a row is bound, replacing the one left from
                // the recycled view. It captures this row's item, so the id passed on matches what
                // is shown.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String  id= item.getId();
                        Intent intent = new Intent(context, MakerDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });
            }


        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are cleared while the list reloads.
                adapter.clear();
                initData();
            }
        });
        // Load-more is off: the whole list arrives in one request, and only pull-down refresh
        // fetches again.
        mSmartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // A null extra is simply left out of the params, so either filter, or both, may be absent
        // from the request.
        if (typeId != null) {
            ajaxParams.put("typeId", typeId);
        }
        if (sortType != null) {
            ajaxParams.put("sortType", sortType);
        }

        // getUrlParams turns the collected params into the RequestBody map that the Retrofit call
        // takes.
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<MarkerData.MakerListEntity>>> call = RetrofitFactory.getInstance(context).getMakerListEntity(urlParams);
        // handleResponse ends in exactly one of two calls: onSuccess, with the list and an info
        // string, or onFailure, with a message.
        BaseCallback<List<MarkerData.MakerListEntity>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<List<MarkerData.MakerListEntity>>() {
            @Override
            public void onSuccess(List<MarkerData.MakerListEntity> makerListEntities, String info) {

                // Replaces whatever the adapter holds, so overlapping reloads do not list the
                // entries twice.
                adapter.clear();
                adapter.addAll(makerListEntities);

                // onSuccess and onFailure both call ScrollDragUtils.cancleRefush. The refresh
                // layout is therefore handled the same way whichever way the request ends.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                // A failed refresh leaves the list empty, because the refresh listener already
                // cleared the adapter before calling initData.
                showToast(info);

                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
