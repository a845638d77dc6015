/*
 * Lists a group's sign-in records for one date, ten per page, and opens a single member's records
 * for that date when a row is tapped. newInstance stores gid, master and createDate as arguments,
 * and initWidgets reads gid and createDate back, wires the refresh layout and triggers an
 * automatic load. Refresh and load-more both call the presenter with a leading 0, the date and an
 * empty uid. The result callbacks use the shared pageNo to finish the right gesture and to replace
 * or append rows.
 */
package com.dorrivik.mchat.fragment.grouppanel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.GroupSignDayRecordAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.httpbean.GroupSignDayRecord;
import com.dorrivik.mchat.presenter.GroupSignDayRecordPresenter;
import com.dorrivik.mchat.view.IGroupSignDayRecordView;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupSignDayRecordFragment extends BaseMVPFragment<IGroupSignDayRecordView, GroupSignDayRecordPresenter> implements View.OnClickListener, IGroupSignDayRecordView {

    /**
     * Bundle keys shared by newInstance and initWidgets; renaming one side alone would make the
     * read return null or 0.
     */
    private static final String MASTER = "master";
    private static final String GID = "gid";
    private static final String CREATEDATE = "createDate";
    private String gid,createDate;
    private ListView lv_record;
    private GroupSignDayRecordAdapter adapter;
    private List<GroupSignDayRecord.Record> list;
    private MaterialRefreshLayout refreshlayout;
    /**
     * 1-based number of the last page requested; the listener changes it and the callbacks read
     * it.
     */
    private int pageNo = 1;

    public static GroupSignDayRecordFragment newInstance(String gid, int master,String createDate) {
        GroupSignDayRecordFragment fragment = new GroupSignDayRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MASTER, master);
        bundle.putString(GID, gid);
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
        createDate = getArguments().getString(CREATEDATE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("打卡记录");
        refreshlayout = view.findViewById(R.id.refreshlayout);
        // Turns on the load-more gesture so onRefreshLoadMore can run.
        refreshlayout.setLoadMore(true);
        lv_record = view.findViewById(R.id.lv_record);
        // Listeners are attached before the automatic load starts, and initEvent needs both views
        // found above.
        initEvent(view);
        refreshlayout.autoRefresh();

    }

    private void initEvent(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                // The leading 0 and the empty last argument differ from
                // GroupSignUserDayRecordFragment, which passes 1 and a member uid to the same
                // presenter method.
                mPresenter.groupSignRecord(getHoldingActivity(),0, gid, pageNo, 10,createDate,"");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Raised before the request and lowered again in onGroupSignRecordFailed if it
                // fails, so a retry asks for the same page.
                pageNo++;
                mPresenter.groupSignRecord(getHoldingActivity(),0, gid, pageNo, 10,createDate,"");
            }
        });

        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores taps before any data has arrived. The tapped row's uid, together with
                // this screen's gid and date, selects that member's records.
                if (list != null && list.size() > 0) {
                    addFragment(GroupSignUserDayRecordFragment.newInstance(gid, list.get(position).getUid(),createDate));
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
    public void onGroupSignRecordSuccess(GroupSignDayRecord signRecord) {
        // pageNo equal to 1 means the pending gesture is a refresh; any higher value means a
        // load-more.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // A refresh discards the old rows, and later pages add to them; for example, two full
        // pages give 20 rows.
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(signRecord.getDataList());
        // The adapter is created on the first result and reused afterwards with the same list.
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
        // After a failed load-more, pageNo drops back, for example from 4 to 3, so the next pull
        // requests page 4 again.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
            pageNo--;
        }
        showToast(msg, false);
    }
}
