/*
 * Shows the user's web-app links of type 1101 as a four-column grid that ends in an "添加" tile, and
 * lets the user open, add or delete them. Every load goes through the handler: message 0 empties
 * list and calls setData, which fetches the links, appends the add tile and dismisses the loading
 * dialog. Startup, a successful return from AddWebAppActivity and a successful delete all send
 * message 0. Edit mode is not kept in a field but read from the title-bar text, where "取消" means
 * editing and "编辑" means normal. While editing, tile clicks and the select-all button rebuild and
 * toggle objId, which is sent with isDel true once the delete sheet item is confirmed.
 */
package com.dorrivik.mchat.activity.web_app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.WebAppListAdapter;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.LinkList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class WebAppListActivity extends MPBaseActivity {
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_selete_all)
    TextView tvSeleteAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private WebAppListAdapter adapter;
    private Context context;
    /**
     * Ids sent with the delete request. Entering edit mode fills it with every tile's objId. A
     * tile click with isCheck true removes that id, and with false adds it. The select-all button
     * either clears it or refills it with every id.
     */
    List<Integer> objId = new ArrayList<>();
    /**
     * Backing list shared with the adapter, so it is changed in place and only assigned in
     * setRecyclerCommadapter. After each successful load its last entry is the add tile, whose img
     * is empty.
     */
    private List<LinkList.DataBean> list;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_app_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        icTitle.setText("应用矩阵");
        icNextText.setText("编辑");
        icNextImage.setVisibility(View.GONE);
        // initView must come first, because setBgaRefreshLayout shows loadingDialog, which
        // initView creates.
        initView();
        //刷新控件
        setBgaRefreshLayout();
        //适配器
        setRecyclerCommadapter();
    }

    private void initView() {
        context = this;
        //默认隐藏全选删除栏
        llDelete.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this);
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        //    设置整体布局对齐方式,布局样式
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        //请求数据
        loadingDialog.show();
        // The message is handled only after initViews returns, so list and adapter, which
        // setRecyclerCommadapter creates next, exist by the time the handler uses them.
        handler.sendEmptyMessage(0);
    }

    private void setRecyclerCommadapter() {
        list = new ArrayList<>();

        adapter = new WebAppListAdapter(this, list);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both AddWebAppActivity launches use request code 0, so a RESULT_OK return from either
        // clears and refetches the grid after 500 ms.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    //添加成功
                    loadingDialog.show();
                    handler.sendEmptyMessageDelayed(0, 500);
                    break;
            }
        }

    }

    @Override
    protected void initEvent() {
        adapter.setDeleteOnItemClick(new WebAppListAdapter.DeleteOnItemClickListenter() {
            @Override
            public void onItemClick(int position, boolean isCheck) {
                // Edit mode is recognised by the title-bar text reading "取消", which onViewClicked
                // sets when editing starts.
                if (icNextText.getText().toString().equals("取消")) {
                    //编辑状态
                    if (list.get(position).getImg().equals("")) {
                        //添加
                        Intent intent = new Intent(WebAppListActivity.this, AddWebAppActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        if (isCheck) {
                            // The boxed argument removes the element equal to the tile's objId, not
                            // the element at an index.
                            objId.remove((Integer) list.get(position).getObjId());
                        } else {
                            objId.add(list.get(position).getObjId());
                        }
                    }
                    //切换选中状态
                    list.get(position).setIsAdd(isCheck ? false : true);
                    adapter.notifyDataSetChanged();
                } else {
                    //点击跳转webView
                    if (list.get(position).getImg().equals("")) {
                        //添加
                        Intent intent = new Intent(WebAppListActivity.this, AddWebAppActivity.class);
                        // Outside edit mode the add screen receives the whole current list under
                        // "isAddobjId". The cast succeeds because list is an ArrayList.
                        intent.putExtra("isAddobjId",(Serializable) list);
                        startActivityForResult(intent, 0);
                    } else {
                        // A normal tile opens WebAppDetailActivity with its url, and with its name
                        // as the title.
                        String url = list.get(position).getUrl();
                        String name = list.get(position).getName();
                        Intent intent = new Intent(context, WebAppDetailActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", name);
                        startActivity(intent);
                    }

                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending reload messages, including the 500 ms delayed ones, so handleMessage
        // cannot run setData after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.ic_back, R.id.ic_next_text, R.id.tv_selete_all, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                // Entering edit mode starts objId as every tile's id, the add tile's included, and
                // shows the select-all and delete bar. Leaving edit mode hides the bar but leaves
                // objId as it is.
                if (icNextText.getText().toString().equals("编辑")) {
                    adapter.setVisibility(true);
                    icNextText.setText("取消");
                    objId.clear();
                    for (int i = 0; i < list.size(); i++) {
                        objId.add(list.get(i).getObjId());
                    }
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    adapter.setVisibility(false);
                    icNextText.setText("编辑");
                    llDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_selete_all:
                // The button's own text records its state. From "全选", objId is emptied and
                // setSeleted(true) is called. Otherwise objId is refilled with every id and
                // setSeleted(false) is called.
                if (tvSeleteAll.getText().toString().equals("全选")) {
                    objId.clear();
                    adapter.setSeleted(true);
                    tvSeleteAll.setText("全不选");
                } else {
                    objId.clear();
                    for (int i = 0; i < list.size(); i++) {
                        objId.add(list.get(i).getObjId());
                    }
                    adapter.setSeleted(false);
                    tvSeleteAll.setText("全选");
                }
                break;
            case R.id.tv_delete:

                // Only asks for confirmation; the request is built in the sheet item's callback.
                setDialog();
                break;
        }
    }

    public void setDialog() {
        new ActionSheetDialog(this).builder().
                setCancelable(true).
                setCanceledOnTouchOutside(true).
                addSheetItem(getString(R.string.is_delete), ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //删除

                        AjaxParams ajaxParams = new AjaxParams();
                        // The guard skips the removal when objId or list is empty.
                        if (objId.size() > 0 && list.size() > 0) {

                            // The "添加" tile is the last entry in list; its objId is removed by
                            // value, if objId holds it.
                            objId.remove((Integer) list.get(list.size() - 1).getObjId());
                        }
                        // The id list is sent under a single key, with type 1101 (the same type
                        // setData fetches) and isDel true, as the URL parameters of
                        // addDelLinkList.
                        ajaxParams.put("objId", objId);
                        ajaxParams.put("type", 1101);
                        ajaxParams.put("isDel", true);
                        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).addDelLinkList(urlParams);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
                            @Override
                            public void onSuccess(Object o) {
                                // Leaves edit mode the same way the title button does, also resets
                                // the adapter's selection, then reloads after 500 ms.
                                showToast("删除成功");
                                adapter.setVisibility(false);
                                icNextText.setText("编辑");
                                llDelete.setVisibility(View.GONE);
                                adapter.setSeleted(false);
                                loadingDialog.show();
                                handler.sendEmptyMessageDelayed(0, 500);
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On failure, edit mode and objId stay as they were, so the user
                                // can retry.
                                showToast(msg);
                            }
                        });


                    }
                }).show();


    }

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so list
     * changes and adapter notifications run on that thread. What 0 clears the grid before
     * fetching. What 1 fetches and appends onto the existing list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Clearing first drops the old add tile; otherwise setData would append a
                    // second one after the refetched links.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    setData();
                    break;
                case 1:
                    setData();
                    break;
            }
        }
    };

    /**
     * Appends rather than replaces, so any caller that wants a fresh grid must clear list first,
     * as message 0 does.
     */
    private void setData() {
        Call<HttpBaseBean<List<LinkList.DataBean>>> call = RetrofitFactory.getInstance(this).getMyLinkList(1101);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<LinkList.DataBean>>() {
            @Override
            public void onSuccess(List<LinkList.DataBean> linkList) {
                // Fetched links go in first. An empty result leaves only the add tile.
                if (linkList.size() > 0) {
                    list.addAll(linkList);

                }
                LinkList.DataBean webApp = new LinkList.DataBean();
                webApp.setImg("");
                webApp.setName("添加");
                // Adding at index list.size() is a plain append, which keeps the add tile last.
                // The delete callback relies on this when it removes the last entry's objId.
                list.add(list.size(), webApp);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
                // The null check covers a layout field that the binding's unbind has already set
                // to null.
                if (mBGARefreshLayout != null) {
                    mBGARefreshLayout.endRefreshing();
                    mBGARefreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onFailure(String msg) {
                // After a failed message-0 reload the grid stays empty, with no add tile, until
                // another reload succeeds.
                showToast(msg);
                loadingDialog.dismiss();
                if (mBGARefreshLayout != null) {
                    mBGARefreshLayout.endRefreshing();
                    mBGARefreshLayout.endLoadingMore();
                }
            }
        });
    }
}
