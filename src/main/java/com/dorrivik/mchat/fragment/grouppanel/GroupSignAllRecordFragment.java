/*
 * Shows a group's sign-in records as a paged list of ten rows per page, and opens the per-day
 * record screen for a tapped row. initWidgets reads back the arguments stored by newInstance,
 * wires the refresh layout and starts an automatic load. A pull-to-refresh resets pageNo to 1, a
 * load-more advances it, and both ask the presenter for that page. The presenter answers through
 * onGroupSignRecordSuccess or onGroupSignRecordFailed, which read the shared pageNo to decide
 * which gesture to finish and whether to replace or append rows.
 */
package com.dorrivik.mchat.fragment.grouppanel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.GroupSignAllRecordAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.httpbean.GroupSignAllRecord;
import com.dorrivik.mchat.presenter.GroupSignAllRecordPresenter;
import com.dorrivik.mchat.view.IGroupSignAllRecordView;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupSignAllRecordFragment extends BaseMVPFragment<IGroupSignAllRecordView, GroupSignAllRecordPresenter> implements View.OnClickListener, IGroupSignAllRecordView {

    /**
     * Bundle keys written by newInstance and read by initWidgets, so both sides must use the same
     * constants.
     */
    private static final String MASTER = "master";
    private static final String GID = "gid";
    private int master;
    private String gid;
    private ListView lv_record;
    private GroupSignAllRecordAdapter adapter;
    private List<GroupSignAllRecord.Record> list;
    private MaterialRefreshLayout refreshlayout;
    /**
     * 1-based number of the last page requested, shared between the refresh listener and the
     * result callbacks.
     */
    private int pageNo = 1;

    /**
     * Values travel as fragment arguments, so initWidgets can read them back through getArguments.
     */
    public static GroupSignAllRecordFragment newInstance(String gid, int master) {
        GroupSignAllRecordFragment fragment = new GroupSignAllRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MASTER, master);
        bundle.putString(GID, gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public GroupSignAllRecordPresenter createPresenter() {
        return new GroupSignAllRecordPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group_sign_record;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        master = getArguments().getInt(MASTER);
        gid = getArguments().getString(GID);
        ((TextView) view.findViewById(R.id.tv_title)).setText("打卡记录");
        refreshlayout = view.findViewById(R.id.refreshlayout);
        // Enables the load-more gesture, without which onRefreshLoadMore would not be triggered.
        refreshlayout.setLoadMore(true);
        lv_record = view.findViewById(R.id.lv_record);
        // initEvent uses refreshlayout and lv_record, so both lookups above must come first.
        initEvent(view);
        refreshlayout.autoRefresh();

    }

    private void initEvent(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                mPresenter.groupSignRecord(getHoldingActivity(), gid, pageNo, 10);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advanced before the request. If the request fails, onGroupSignRecordFailed steps
                // it back, so the next load-more asks for the same page again; for example, a
                // failure on page 3 returns pageNo to 2, and the next pull requests 3.
                pageNo++;
                mPresenter.groupSignRecord(getHoldingActivity(), gid, pageNo, 10);
            }
        });

        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores taps while no rows are loaded. The tapped record's createTime tells the
                // day screen which date to list.
                if (list != null && list.size() > 0) {
                    addFragment(GroupSignDayRecordFragment.newInstance(gid, master, list.get(position).getCreateTime()));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                removeFragment();
                break;
        }
    }

    @Override
    public void onGroupSignRecordSuccess(GroupSignAllRecord signRecord) {
        // pageNo shows which gesture is pending: 1 means a refresh, and anything higher means a
        // load-more.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // A refresh replaces the rows and later pages append to them; for example, page 2 with 10
        // rows after page 1 with 10 leaves 20 rows.
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(signRecord.getDataList());
        // The adapter is built on the first result only; later results hand it the same list and
        // redraw.
        if (adapter == null) {
            adapter = new GroupSignAllRecordAdapter(getHoldingActivity(), list);
            lv_record.setAdapter(adapter);
        } else {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupSignRecordFailed(String msg) {
        // A failed refresh leaves pageNo at 1, while a failed load-more undoes the increment made
        // before the request.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
            pageNo--;
        }
        showToast(msg, false);
    }
}
