/*
 * Loads link entries page by page into a shared list shown as a four-column grid, lets the user
 * flag entries by tapping them, and sends the flagged ids in one request. Pull-down and pull-up
 * both lead into loadPage, which reads the single pageNo counter. The two BGARefreshLayout
 * delegate methods set that counter first, and the response handler lowers it again when a page is
 * empty or fails. The list lives here but is handed to WebAppAdapter, so every change to it is
 * followed by a notify call on the adapter.
 */
package com.dorrivik.mchat.activity.web_app;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.WebAppAdapter;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.bean.LinkList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import retrofit2.Call;

/**
 * Picks web apps (link entries of type 1101) to add to the user's app matrix. Apps already in the matrix come in
 * the "isAddobjId" extra and cannot be picked. "完成" adds the picked ones and returns RESULT_OK to
 * WebAppListActivity, which reloads its grid.
 */
public class AddWebAppActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Sent both when listing and when adding, so the grid and the add request refer to the same
     * kind of link.
     */
    private static final int TYPE = 1101;
    private static final int PAGE_SIZE = 20;

    /**
     * The same instance is given to WebAppAdapter. loadPage fills it and addPicked reads each
     * element's isIsAdd flag, so it is only cleared and refilled, never replaced.
     */
    private final List<LinkList.DataBean> list = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    private WebAppAdapter adapter;
    /**
     * The 1-based page to request. It is raised before a load-more request and lowered again if
     * that page turns out empty or fails.
     */
    private int pageNo = 1;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_web_app);
        ((TextView) findViewById(R.id.tv_title)).setText("添加应用");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("完成");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicked();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.define_sliding_bga);
        refreshLayout.setRefreshViewHolder(new DefineBAGRefreshWithLoadView(this, true, true));
        refreshLayout.setDelegate(this);

        // May be null when the caller sends no extra. The cast is unchecked because
        // getSerializableExtra returns a plain Serializable.
        List<LinkList.DataBean> added = (List<LinkList.DataBean>) getIntent().getSerializableExtra("isAddobjId");
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new WebAppAdapter(this, list, added);
        adapter.setOnItemClickListener(new WebAppAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int postion, boolean isAdd) {
                // Flips the flag from the state the adapter reports for that cell and redraws only
                // that cell. addPicked later collects every element whose flag is set.
                list.get(postion).setIsAdd(!isAdd);
                adapter.notifyItemChanged(postion);
            }
        });
        recyclerView.setAdapter(adapter);
        loadPage();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        // Going back to page 1 makes the success handler clear the list before adding, so a
        // refresh replaces rather than appends.
        pageNo = 1;
        loadPage();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        pageNo++;
        loadPage();
        // Returning true keeps the load-more indicator showing until endLoading stops it in the
        // response handler.
        return true;
    }

    private void loadPage() {
        AjaxParams params = new AjaxParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        params.put("isMind", false);
        params.put("type", TYPE);
        Call<HttpBaseBean<LinkList>> call = RetrofitFactory.getInstance(this).getLinkList(params.getUrlParams());
        new BaseCallback<LinkList>(call).handleResponse(new BaseCallback.ResponseListener<LinkList>() {
            @Override
            public void onSuccess(LinkList linkList) {
                // Both indicators are stopped because the handler cannot tell whether a refresh or
                // a load-more started the request.
                endLoading();
                List<LinkList.DataBean> page = linkList == null ? null : linkList.getData();
                // Only a page-1 response clears the list. After pages 1 and 2 (40 items), a
                // refresh leaves just the new first 20, while a page-3 response appends up to 20
                // more.
                if (pageNo == 1) {
                    list.clear();
                }
                if (page == null || page.isEmpty()) {
                    // An empty later page undoes the increment: if page 3 is empty, pageNo drops
                    // to 2 and the next pull asks for page 3 again. An empty page 1 leaves the
                    // list cleared.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                } else {
                    list.addAll(page);
                }
                // One full redraw covers the clear, the append and the empty case alike.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                endLoading();
                // Same rollback as an empty page. A failed page-1 refresh keeps the items already
                // shown.
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtils.show(AddWebAppActivity.this, msg);
            }
        });
    }

    private void endLoading() {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    private void addPicked() {
        // Only entries from pages loaded so far can be flagged, so only their objIds can be sent.
        List<Integer> objId = new ArrayList<>();
        for (LinkList.DataBean app : list) {
            if (app.isIsAdd()) {
                objId.add(app.getObjId());
            }
        }
        // Returns without a request when nothing is flagged.
        if (objId.isEmpty()) {
            ToastUtils.show(this, "请选择要添加的应用");
            return;
        }
        AjaxParams params = new AjaxParams();
        // All picked ids go in one call, and the same endpoint is called here with isDel false.
        params.put("objId", objId);
        params.put("type", TYPE);
        params.put("isDel", false);
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).addDelLinkList(params.getUrlParams());
        new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.show(AddWebAppActivity.this, "添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the screen stays open with the flags intact, so tapping the button
                // again resends the same ids.
                ToastUtils.show(AddWebAppActivity.this, msg);
            }
        });
    }
}
