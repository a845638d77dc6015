/*
 * Shows the link entries of the type taken from the intent in a single-column list, fetched 20 at
 * a time. The refresh and load-more callbacks set pageNo and call loadPage. The response handler
 * clears the adapter for page 1, appends later pages, and steps pageNo back when a page is empty
 * or fails. Each row shows its entry's name and image and opens WebAppDetailActivity with that
 * entry's url and name.
 */
package com.dorrivik.mchat.activity.web_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.bean.LinkList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import retrofit2.Call;

/**
 * Paged list of the link entries of one type (the "type" extra; the Found tab's education tile passes 1102).
 * Pull down reloads page 1, pulling up loads the next page; tapping an entry opens it in WebAppDetailActivity.
 */
public class EducationListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final int PAGE_SIZE = 20;

    private BGARefreshLayout refreshLayout;
    private RecyclerAdapter<LinkList.DataBean> adapter;
    /**
     * The link type sent with every page request, read once in onCreate.
     */
    private int type;
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_list);
        ((TextView) findViewById(R.id.tv_title)).setText("教育");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title set above stays "教育" whatever type arrives.
        type = getIntent().getIntExtra("type", 1102);

        refreshLayout = findViewById(R.id.define_sliding_bga);
        refreshLayout.setRefreshViewHolder(new DefineBAGRefreshWithLoadView(this, true, true));
        refreshLayout.setDelegate(this);

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This adapter keeps its own item list, so pages are cleared and added through
        // adapter.clear and adapter.addAll rather than through a field of this class.
        adapter = new RecyclerAdapter<LinkList.DataBean>(this, R.layout.item_education_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final LinkList.DataBean item) {
                helper.setText(R.id.tv_name, item.getName());
                Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_img));
                // The listener is set on every bind because rows are recycled. The final item
                // captured here makes a reused row open the entry it now shows.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebAppDetailActivity.class);
                        intent.putExtra("url", item.getUrl());
                        intent.putExtra("title", item.getName());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        loadPage();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        // Page 1 makes the handler clear the adapter, so a refresh replaces the rows.
        pageNo = 1;
        loadPage();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        pageNo++;
        loadPage();
        // Returning true keeps the load-more indicator up until endLoading stops it.
        return true;
    }

    private void loadPage() {
        AjaxParams params = new AjaxParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        params.put("isMind", false);
        params.put("type", type);
        Call<HttpBaseBean<LinkList>> call = RetrofitFactory.getInstance(this).getLinkList(params.getUrlParams());
        new BaseCallback<LinkList>(call).handleResponse(new BaseCallback.ResponseListener<LinkList>() {
            @Override
            public void onSuccess(LinkList linkList) {
                endLoading();
                List<LinkList.DataBean> page = linkList == null ? null : linkList.getData();
                // A refresh replaces rows from pages 1 to 3 (60 items) with the new first 20,
                // while any page above 1 appends.
                if (pageNo == 1) {
                    adapter.clear();
                }
                if (page == null || page.isEmpty()) {
                    // When there is nothing more, pageNo goes back to the last page that had data
                    // and a "no more" toast shows. An empty page 1 leaves the list empty and shows
                    // no toast.
                    if (pageNo > 1) {
                        pageNo--;
                        ToastUtils.show(EducationListActivity.this, "没有更多了");
                    }
                    // Returns before addAll, since there is nothing to add.
                    return;
                }
                adapter.addAll(page);
            }

            @Override
            public void onFailure(String msg) {
                endLoading();
                // A failed page-1 request keeps the existing rows. A failed later page is
                // requested again on the next pull.
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtils.show(EducationListActivity.this, msg);
            }
        });
    }

    private void endLoading() {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }
}
