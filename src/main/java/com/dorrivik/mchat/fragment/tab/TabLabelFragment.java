/*
 * Lists the labels for one page from LabelPresenter, using the request code 1102 for page 0 and
 * 1101 otherwise, with a loading dialog around each fetch and delete. Tapping a row opens
 * LabelInfoActivity, the add button opens LabelAddActivity with the page, and a row's delete
 * button calls deleteLabel. The list returned by a delete replaces the shown one. The fragment
 * stays registered on EventBus from initWidgets to onDestroy and reloads on every
 * RefreshLabelsEvent, as well as on pull-to-refresh.
 */
package com.dorrivik.mchat.fragment.tab;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LabelAddActivity;
import com.dorrivik.mchat.activity.LabelInfoActivity;
import com.dorrivik.mchat.adapter.LabelAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.RefreshLabelsEvent;
import com.dorrivik.mchat.bean.httpbean.LabelTitle;
import com.dorrivik.mchat.presenter.LabelPresenter;
import com.dorrivik.mchat.view.ILabelView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.QQListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabLabelFragment extends BaseMVPFragment<ILabelView, LabelPresenter> implements View.OnClickListener, ILabelView, SwipeRefreshLayout.OnRefreshListener {
    private static final String PAGE = "page";
    private QQListView lv_label;

    private int page;
    private LabelAdapter labelAdapter;
    /**
     * Replaced, not copied, by each list response and used to resolve clicked positions. It is
     * null until the first load.
     */
    private List<LabelTitle> list;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swipeLayout_lable;

    public static TabLabelFragment newInstance(int page) {
        TabLabelFragment tabLabelFragment = new TabLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        tabLabelFragment.setArguments(bundle);
        return tabLabelFragment;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_label;
    }

    @Override
    public LabelPresenter createPresenter() {
        return new LabelPresenter(this);
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // The check keeps a second initWidgets on this instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeLayout_lable = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout_lable);
        swipeLayout_lable.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        swipeLayout_lable.setOnRefreshListener(this);

        page = getArguments().getInt(PAGE);
        lv_label = (QQListView) view.findViewById(R.id.lv_label);
        initEvent(view);
        getLabelList();
    }

    /**
     * Every reload shows the dialog, pull-to-refresh included; the list success and failure
     * callbacks dismiss it.
     */
    private void getLabelList() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHoldingActivity());
        }
        loadingDialog.show();
        mPresenter.getLabelList(getHoldingActivity(), page == 0 ? 1102 : 1101);
    }

    private void initEvent(View view) {
        view.findViewById(R.id.tv_add).setOnClickListener(this);

        lv_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click arriving before the first load or on an empty list.
                if (list != null && list.size() > 0) {
                    LabelInfoActivity.startActivity(getHoldingActivity(), list.get(position).getId(), list.get(position).getRealOrNick());
                }

            }
        });

        lv_label.setDelButtonClickListener(new QQListView.DelButtonClickListener() {
            @Override
            public void clickHappend(int position) {
                // A delete is only reachable after a non-empty load, which means labelAdapter
                // already exists when onDeleteLabelSuccess updates it.
                if (list != null && list.size() > 0) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getHoldingActivity());
                    }
                    loadingDialog.show();
                    mPresenter.deleteLabel(getHoldingActivity(), list.get(position).getId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Passes the page so that the add screen works on the same label set.
                LabelAddActivity.startActivity(getHoldingActivity(), page);
                break;
        }
    }

    @Override
    public void onLabelListSuccess(List<LabelTitle> list) {
        this.list = list;
        // An empty result shows a toast but still reaches the adapter below, so old rows are
        // cleared.
        if (list.size() == 0) {
            showToast("暂无标签", false);
        }
        swipeLayout_lable.setRefreshing(false);
        // The adapter is created on the first load; later loads swap its data and notify it.
        if (labelAdapter == null) {
            labelAdapter = new LabelAdapter(getHoldingActivity(), list);
            lv_label.setAdapter(labelAdapter);
        } else {
            labelAdapter.setDatas(list);
            labelAdapter.notifyDataSetChanged();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLabelListFailed(String msg) {
        swipeLayout_lable.setRefreshing(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);

    }

    @Override
    public void onDeleteLabelSuccess(List<LabelTitle> list) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast("删除成功", false);
        // A null list from the server leaves the current rows as they are.
        if (list != null) {
            this.list = list;
            labelAdapter.setDatas(list);
            labelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteLabelFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLabelsEvent(RefreshLabelsEvent event) {
        // Both branches reload, so every RefreshLabelsEvent triggers a reload whatever its page.
        if (event.getPage() == page) {
            getLabelList();
        } else {
            getLabelList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration made in initWidgets.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the group tab, a pull-to-refresh here also shows the loading dialog.
        getLabelList();
    }
}
