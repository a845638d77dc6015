/*
 * Lists notice-board entries fetched through AllHelpPresenter and opens a tapped entry's page in
 * WebViewActivity. initWidgets sets up the title, the pull-to-refresh layout and the back button,
 * then calls setContent, and each pull calls setContent again. Results come back through
 * onAllHelpSuccess or onAllHelpFailed, and both stop the refresh spinner. The version-code
 * callbacks belong to IAllHelpView and do nothing here.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.NoticeBoardAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.bean.httpbean.VersionBean;
import com.dorrivik.mchat.presenter.AllHelpPresenter;
import com.dorrivik.mchat.view.IAllHelpView;

import java.util.List;

/**
 * 公告栏
 */

public class NoticeBoardActivity extends BaseMVPActivity<IAllHelpView,AllHelpPresenter > implements  IAllHelpView,View.OnClickListener {
    private ListView listview_announcement;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    private NoticeBoardAdapter noticeBoardAdapter;
    private SwipeRefreshLayout swipeLayout_notic;

    /**
     * 跳转
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NoticeBoardActivity.class);
        context.startActivity(intent);
    }
    @Override
    public AllHelpPresenter createPresenter() {
        return new AllHelpPresenter(this);
    }
    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_notice_board;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        listview_announcement= (ListView) findViewById(R.id.listview_announcement);

        tv_title.setText("公告栏");
        swipeLayout_notic= (SwipeRefreshLayout) findViewById(R.id.swipeLayout_notic);
        swipeLayout_notic.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark );
        swipeLayout_notic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setContent();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);

        setContent();
    }

    private void setContent() {
        // The one request path for both the first load and pull-to-refresh; 1003 is the code this
        // list passes to getAllHelp.
        mPresenter.getAllHelp(this,1003);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onAllHelpSuccess(final List<AllHelpBean> allHelpBeanList) {
        // Stops the spinner whether the load came from a pull or from the first call in
        // initWidgets.
        swipeLayout_notic.setRefreshing(false);
        noticeBoardAdapter = new NoticeBoardAdapter(this, R.layout.list_noticeboard_item,allHelpBeanList);
        listview_announcement.setAdapter(noticeBoardAdapter);
        // The listener captures this call's list, so a position indexes the same list the adapter
        // was built from; a later load installs a new listener with its own list.
        listview_announcement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                WebViewActivity.startActivity(NoticeBoardActivity.this,allHelpBeanList.get(position).getVisitUrl(),allHelpBeanList.get(position).getName());


            }
        });
    }

    @Override
    public void onAllHelpFailed(String msg) {
        // Any adapter set by an earlier load stays in place, so old entries remain visible after a
        // failed refresh.
        swipeLayout_notic.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void onGetVersionCodeSuccess(VersionBean versionBean) {

    }

    @Override
    public void onGetVersionCodeFailed(String msg) {

    }
}
