/*
 * Lists one member's sign-in records in a group for a given date, ten per page, and opens a map
 * screen for the tapped record. newInstance stores gid, uid and createDate as arguments, which
 * initWidgets reads back before wiring the refresh layout and starting an automatic load. Refresh
 * and load-more both call the presenter with a leading 1 plus the date and uid. The callbacks use
 * the shared pageNo to finish the right gesture and to replace or append rows.
 */
package com.dorrivik.mchat.fragment.grouppanel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupSignMapShowActivity;
import com.dorrivik.mchat.adapter.GroupSignDayRecordAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.httpbean.GroupSignDayRecord;
import com.dorrivik.mchat.presenter.GroupSignDayRecordPresenter;
import com.dorrivik.mchat.view.IGroupSignDayRecordView;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupSignUserDayRecordFragment extends BaseMVPFragment<IGroupSignDayRecordView, GroupSignDayRecordPresenter> implements View.OnClickListener, IGroupSignDayRecordView {

    /**
     * Bundle keys used by both newInstance and initWidgets.
     */
    private static final String UID = "uid";
    private static final String GID = "gid";
    private static final String CREATEDATE = "createDate";
    private String gid,uid,createDate;
    private ListView lv_record;
    private GroupSignDayRecordAdapter adapter;
    private List<GroupSignDayRecord.Record> list;
    private MaterialRefreshLayout refreshlayout;
    /**
     * 1-based number of the last page requested, shared by the listener and the result callbacks.
     */
    private int pageNo = 1;

    public static GroupSignUserDayRecordFragment newInstance(String gid, String uid,String createDate) {
        GroupSignUserDayRecordFragment fragment = new GroupSignUserDayRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GID, gid);
        bundle.putString(UID, uid);
        bundle.putString(CREATEDATE, createDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public GroupSignDayRecordPresenter createPresenter() {
        return new GroupSignDayRecordPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group_sign_record;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        gid = getArguments().getString(GID);
        uid = getArguments().getString(UID);
        createDate = getArguments().getString(CREATEDATE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("打卡记录");
        refreshlayout = view.findViewById(R.id.refreshlayout);
        // Enables the load-more gesture so onRefreshLoadMore can be triggered.
        refreshlayout.setLoadMore(true);
        lv_record = view.findViewById(R.id.lv_record);
        // initEvent needs refreshlayout and lv_record, so they are looked up first, and listeners
        // are set before the automatic load.
        initEvent(view);
        refreshlayout.autoRefresh();

    }

    private void initEvent(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                // Unlike GroupSignDayRecordFragment, this call passes 1 and the member uid,
                // limiting the list to that member.
                mPresenter.groupSignRecord(getHoldingActivity(), 1, gid, pageNo, 10,createDate,uid);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Raised before the request; onGroupSignRecordFailed lowers it again when the
                // request fails.
                pageNo++;
                mPresenter.groupSignRecord(getHoldingActivity(), 1, gid, pageNo, 10,createDate,uid);
            }
        });

        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped record's uid, coordinates and location text are handed to
                // GroupSignMapShowActivity.
                GroupSignMapShowActivity.startActivity(getHoldingActivity(), list.get(position).getUid(), list.get(position).getLongitude(), list.get(position).getLatitude(), list.get(position).getLocation());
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
    public void onGroupSignRecordSuccess(GroupSignDayRecord signRecord) {
        // A pageNo of 1 means a refresh is pending, and any higher value means a load-more.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // A refresh replaces the rows and later pages append; for example, page 3 after two full
        // pages brings the list to 30 rows if it is full.
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(signRecord.getDataList());
        // The adapter is built once and then reused with the same list on later results.
        if (adapter == null) {
            adapter = new GroupSignDayRecordAdapter(getHoldingActivity(), list);
            lv_record.setAdapter(adapter);
        } else {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupSignRecordFailed(String msg) {
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
        }
        // pageNo never goes below 1. A failed page-2 load returns it to 1, so the next pull asks
        // for page 2 again, while a failed refresh leaves it at 1.
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(msg, false);
    }
}
