/*
 * Shows a paged grid of card images fetched ten at a time by CardCloudPresenter, for one of two
 * tabs chosen by the page argument. Pull-to-refresh resets pageNo to 1 and load-more increments
 * it. The success callback then replaces or extends the shared list and feeds the adapter, while
 * the failure callback rolls pageNo back. The fragment also listens on EventBus, reacting only
 * when an event's type equals its page. SelCardCloudEvent toggles selection flags in the adapter,
 * and SendCardCloudEvent gathers the selected users' uids for the OnSelListClickListener.
 */
package com.dorrivik.mchat.fragment.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardCloudInfoActivity;
import com.dorrivik.mchat.adapter.CardCloudAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.SelCardCloudEvent;
import com.dorrivik.mchat.bean.event.SendCardCloudEvent;
import com.dorrivik.mchat.bean.httpbean.CardCloud;
import com.dorrivik.mchat.presenter.CardCloudPresenter;
import com.dorrivik.mchat.view.ICardCloudView;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名片图片展示
 */
public class TabCardCloudFragment extends BaseMVPFragment<ICardCloudView, CardCloudPresenter> implements ICardCloudView {
    private static final String PAGE = "page";
    private MaterialRefreshLayout refreshlayout;
    /**
     * A 1-based page counter shared by the refresh listener and the result callbacks. A value of 1
     * marks a refresh and anything higher marks a load-more.
     */
    private int pageNo = 1;
    private GridView gv_card;
    private CardCloudAdapter adapter;
    /**
     * Stays null until the first success, and the same instance is handed to the adapter.
     */
    private List<CardCloud.Card> list;
    /**
     * Reused as a buffer: it is cleared and refilled on each collection, and the same instance is
     * passed to the listener every time.
     */
    private List<String> selUidList;

    /**
     * Page 0 requests type 1 and any other value requests type 2. The value is also matched
     * against incoming event types.
     */
    private int page = 0;

    private OnSelListClickListener onSelListClickListener;

    public static TabCardCloudFragment newInstance(int page) {
        TabCardCloudFragment fragment = new TabCardCloudFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_card_cloud;
    }

    @Override
    public CardCloudPresenter createPresenter() {
        return new CardCloudPresenter(this);
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, so this check lets
        // initWidgets run again for a recreated view.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        page = getArguments().getInt(PAGE);

        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setLoadMore(true);
        gv_card = view.findViewById(R.id.gv_card);

        initEvent();
        // initEvent runs first so the refresh listener is already attached when the refresh
        // starts.
        refreshlayout.autoRefresh();
    }

    private void initEvent() {
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                mPresenter.cardCloud(getHoldingActivity(), pageNo, 10, (page == 0 ? 1 : 2));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The counter is advanced before the request. If pageNo was 3, page 4 is
                // requested, and a failure sets pageNo back to 3.
                pageNo++;
                mPresenter.cardCloud(getHoldingActivity(), pageNo, 10, (page == 0 ? 1 : 2));
            }
        });

        gv_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list != null && list.size() > 0) {
                    CardCloudInfoActivity.startActivity(getHoldingActivity(), list.get(position).getUserUid(), list.get(position).getImageFront(), list.get(position).getImageBack());
                }
            }
        });
    }

    @Override
    public void onGetCardCloudSuccess(CardCloud cardCloud) {
        // The same pageNo test picks which refresh indicator to close.
        if (pageNo == 1)
            refreshlayout.finishRefresh();
        else
            refreshlayout.finishRefreshLoadMore();
        if (list == null)
            list = new ArrayList<>();
        // A refresh replaces the contents, while later pages append. After pages 1 and 2 the list
        // holds up to 20 cards.
        if (pageNo == 1)
            list.clear();
        list.addAll(cardCloud.getDataList());

        // The adapter is built once around the list and is only refreshed after that.
        if (adapter == null) {
            adapter = new CardCloudAdapter(getHoldingActivity(), list);
            gv_card.setAdapter(adapter);
        } else {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCardCloudFailed(String msg) {
        // On page 1 nothing is undone. On later pages the increment is reverted so the next
        // load-more retries the same page.
        if (pageNo == 1)
            refreshlayout.finishRefresh();
        else {
            refreshlayout.finishRefreshLoadMore();
            pageNo--;
        }
        showToast(msg, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选中标志
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelFlagEvent(SelCardCloudEvent selCardCloudEvent) {
        // The type check keeps the other tab's fragment from reacting to the same event.
        if (selCardCloudEvent.getType() == page && adapter != null) {
            adapter.setSelFlag(selCardCloudEvent.isSelFlag());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 得到 选中的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetListEvent(SendCardCloudEvent sendCardCloudEvent) {

        if (sendCardCloudEvent.getType() == page) {
            getSelList();

        }
    }

    /**
     * 选中的数据
     */
    private void getSelList() {
        if (selUidList == null)
            selUidList = new ArrayList<>();
        selUidList.clear();
        // If nothing has loaded yet, the loop body never runs and an empty uid list is still
        // delivered.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isSelFlag())
                selUidList.add(list.get(i).getUserUid());
        }
        // Without a listener the uids are collected but go nowhere.
        if (onSelListClickListener != null)
            onSelListClickListener.onSelListClick(page, selUidList);
    }

    /**
     * 获取选中的接口
     */
    public interface OnSelListClickListener {
        /**
         * Receives the fragment's page value and the uids of the selected cards.
         */
        void onSelListClick(int page, List<String> list);
    }

    public void setOnSelListClickListener(OnSelListClickListener onSelListClickListener) {
        this.onSelListClickListener = onSelListClickListener;
    }
}
