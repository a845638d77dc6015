/*
 * Shows the user's own entries as a paged list fetched with getSupplyDemandList, with a radio
 * group that switches the isSupply filter, pull-to-refresh, load-more and swipe actions on each
 * row. Every load goes through handler: message 0 reloads from page 1 and message 1 appends page
 * pageNo, and both call setData, which shares pageNo, loadSeq and list with the adapter. The type
 * extra read at start decides the title, whether the filter tabs show, which editor the publish
 * button and edit action open, and whether item clicks check audit status. Editors are started
 * with request code 0, and a RESULT_OK return reloads page 1 after 500 ms.
 */
package com.dorrivik.mchat.activity.supplydemand;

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
import com.dorrivik.mchat.activity.information.InfoAddSupplyDemandActivity;
import com.dorrivik.mchat.activity.maker.AddMakerInfoActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.dorrivik.mchat.widget.recycler.FullDelDemoAdapter;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MineSupplyDemandActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FullDelDemoAdapter.onSwipeListener {
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    /**
     * Page that setData requests next. It is reset to 1 before each message 0, raised by load-more
     * and lowered again when an append fails.
     */
    private int pageNo = 1;
    /**
     * Counts page 1 requests, and each response compares it with the value captured at request
     * time. Example: a refresh sends page 1 (loadSeq 1), then a tab switch sends page 1 (loadSeq
     * 2). The first response carries seq 1, not 2, so it is dropped.
     */
    private int loadSeq;
    private int pageSize = 10;
    private FullDelDemoAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Sent as the isSupply query value. The radio group sets it, and it starts as true.
     */
    private boolean isSupply = true;
    private Context context;
    /**
     * Read from the "type" extra, defaulting to 0. With a value other than 1101, 1102 or 1103, the
     * publish button and the edit action do nothing.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_supply_demand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        type = getIntent().getIntExtra("type", 0);
        if (type == 1103) {
            mRadioGroup.setVisibility(View.GONE);
            tvLine1.setVisibility(View.GONE);
            tvLine2.setVisibility(View.GONE);
        }
        initView();
        setBgaRefreshLayout();
        setRecyclerCommadapter();
        // First load. pageNo is still 1 here, and no loading dialog is shown.
        handler.sendEmptyMessage(0);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (type == 1103) {
            icTitle.setText("我的创客");
        } else {
            icTitle.setText("我的供求");
        }
        icNextImage.setVisibility(View.GONE);
        icNextText.setText("发布");
        // Without this delegate the refresh and load-more callbacks below would never be called.
        mBGARefreshLayout.setDelegate(this);
    }

    private void setBgaRefreshLayout() {
         mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context,true,true);
        // 设置下拉刷新和上拉加载更多的风格
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);

        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    private void setRecyclerCommadapter() {
        // The adapter is given the same list instance that setData and onDelete change, so those
        // only need to notify it. list is a field initializer, so it already exists here.
        adapter = new FullDelDemoAdapter(context, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelListener(this);

    }

    /**
     * what 0 loads pageNo, which callers set to 1 first, and replaces the rows with it. what 1 appends
     * page pageNo. Any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setData();
                    // The binding's unbind sets this field to null, so a message handled after
                    // that would otherwise throw.
                    if (mBGARefreshLayout != null) {
                        mBGARefreshLayout.endRefreshing();
                    }

                    break;

                case 1:

                    setData();
                    if (mBGARefreshLayout != null) {
                        mBGARefreshLayout.endLoadingMore();
                    }
                    break;
            }

        }
    };

    List<SupplyDemandList.DataBean> list = new ArrayList<>();

    /**
     * Requests one page and appends it to list. A page 1 response replaces the rows, and responses
     * from before the latest page 1 request are ignored. Both callbacks dismiss loadingDialog.
     */
    private void setData() {
        // Captured because pageNo can change before the callback runs: load-more raises it and a
        // failure lowers it.
        final int requestPage = pageNo;
        if (requestPage == 1) {
            loadSeq++;
        }
        final int seq = loadSeq;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("type", type);
        ajaxParams.put("isMind", true);
        ajaxParams.put("isSupply", isSupply);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<SupplyDemandList>> call = RetrofitFactory.getInstance(this).getSupplyDemandList(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<SupplyDemandList>() {
            @Override
            public void onSuccess(SupplyDemandList result) {
                loadingDialog.dismiss();
                // Stale responses still dismiss the dialog above but leave the rows alone.
                if (seq != loadSeq) {
                    return;
                }
                List<SupplyDemandList.DataBean> data = result.getData();
                if (requestPage == 1) {
                    list.clear();
                }
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                // Rolls back only an append that is still current and whose page has not moved
                // since. Example: page 3 fails while pageNo is 3, so pageNo becomes 2 and the next
                // load-more asks for 3 again. If a refresh has reset pageNo to 1 in between,
                // nothing changes.
                if (seq == loadSeq && requestPage > 1 && pageNo == requestPage) {
                    pageNo--;
                }
                showToast(msg);
            }
        });
    }

    @Override
    protected void initEvent() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Both tabs reset to page 1 so that message 0 replaces the rows rather than
                // appending to them. Any other checked id does nothing.
                if (checkId == R.id.btn_supply) {
                    tvLine1.setVisibility(View.VISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    isSupply = true;
                    pageNo = 1;
                    loadingDialog.show();
                    handler.sendEmptyMessage(0);

                } else if (checkId == R.id.btn_demand) {
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.VISIBLE);
                    isSupply = false;
                    pageNo = 1;
                    loadingDialog.show();
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        // Drops pending messages, including the 500 ms and 1000 ms delayed ones, so setData does
        // not run after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.ic_back, R.id.ic_next_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                // Each editor is opened with request code 0, so a RESULT_OK return reloads through
                // onActivityResult. Only AddSupplyDemandActivity is given a type extra, set to 0.
                if (type == 1101) {
                    Intent intent = new Intent(this, AddSupplyDemandActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 0);
                } else if (type == 1102) {
                    Intent intent = new Intent(this, InfoAddSupplyDemandActivity.class);
                    startActivityForResult(intent, 0);
                } else if (type == 1103) {
                    Intent intent = new Intent(this, AddMakerInfoActivity.class);
                    startActivityForResult(intent, 0);
                }

                break;
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        // Set before the message so that case 0 replaces the rows. The reload runs 1000 ms later.
        pageNo = 1;

        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is raised at once, and setData lowers it again if this page fails. Returning true
        // leaves the layout loading until message 1 calls endLoadingMore.
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 500);
        return true;
    }

    /**
     * 删除
     */
    @Override
    public void onDelete(int pos) {
        // The second delUpdate argument is true here, while onItemclick passes false. The row is
        // removed only after the call succeeds, found again by its entry, as an earlier delete may
        // have moved it.
        final SupplyDemandList.DataBean item = list.get(pos);
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this)
                .delUpdate(item.getObjId(), true);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                showToast("删除成功");

                list.remove(item);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * 编辑
     */
    @Override
    public void onEdit(int pos) {
        // For 1101 and 1102, the row is passed to the editor and the layout returned by
        // SwipeMenuLayout.getViewCache is closed when there is one.
        if (type == 1101) {
            Intent intent = new Intent(this, AddSupplyDemandActivity.class);
            intent.putExtra("objId", list.get(pos).getObjId());
            intent.putExtra("isSupply", list.get(pos).isSupply());
            intent.putExtra("dataBeen",list.get(pos));
            startActivityForResult(intent, 0);
            SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
            if (viewCache != null) {
                viewCache.smoothClose();
            }
        } else if (type == 1102) {
            Intent intent = new Intent(this, InfoAddSupplyDemandActivity.class);
            intent.putExtra("dataBeen",list.get(pos));
            startActivityForResult(intent, 0);
            SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
            if (viewCache != null) {
                viewCache.smoothClose();
            }
        } else if (type == 1103) {
            // Status 1201 only shows a toast. No editor opens and the swipe menu is not closed.
            if (list.get(pos).getAuditStatus() == 1201) {
                showToast("审核中");
            } else {
                Intent intent = new Intent(this, AddMakerInfoActivity.class);
                intent.putExtra("objId", list.get(pos).getObjId());
                intent.putExtra("dataBeen",list.get(pos));
                startActivityForResult(intent, 0);
                SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                if (viewCache != null) {
                    viewCache.smoothClose();
                }
            }
        }

    }

    /**
     * 点击详情
     */
    @Override
    public void onItemclick(int pos) {
        if (type == 1103) {
            int auditStatus = list.get(pos).getAuditStatus();
            // Status 1401 calls delUpdate with false, and the detail screen opens only when that
            // call succeeds.
            if (auditStatus == 1401) {
                loadingDialog.show();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this)
                        .delUpdate(list.get(pos).getObjId(), false);
                new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
                        SupplyDemandList.DataBean dataBean = list.get(pos);
                        // The increment is made on the row object held in list, so it stays in
                        // this screen's data as well as in the extra.
                        dataBean.setViewNum(dataBean.getViewNum()+1);
                        intent.putExtra("detail", dataBean);
                        startActivity(intent);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        loadingDialog.dismiss();
                    }
                });
            } else if (auditStatus == 1201) {
                showToast("审核中");
            } else if (auditStatus == 1301) {
                showToast("审核不通过,请重新编辑");
                Intent intent = new Intent(this, AddMakerInfoActivity.class);
                intent.putExtra("objId", list.get(pos).getObjId());
                intent.putExtra("dataBeen",list.get(pos));
                startActivityForResult(intent, 0);
            }
        } else {
            // For the other types there is no status check, so every click makes the call and then
            // opens details.
            loadingDialog.show();
            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this)
                    .delUpdate(list.get(pos).getObjId(), false);
            new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                @Override
                public void onSuccess(Object result) {
                    Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
                    SupplyDemandList.DataBean dataBean = list.get(pos);
                    dataBean.setViewNum(dataBean.getViewNum()+1);
                    intent.putExtra("detail", dataBean);
                    startActivity(intent);
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                    loadingDialog.dismiss();
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every editor here uses request code 0, so any editor that returns RESULT_OK triggers
        // this reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:

                    mDefineBAGRefreshWithLoadView.showLoadingMoreImg();

                    // Reset so that message 0 replaces the rows. The reload runs 500 ms later, and
                    // no loading dialog is shown.
                    pageNo = 1;

                    handler.sendEmptyMessageDelayed(0, 500);
                    break;
            }
        }
    }
}
