/*
 * Opens a layout with a title, a vertically laid-out list and a back button that closes the screen
 * through AppLifeManager.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

public class PurchaseDetailActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // Only the layout manager is set here. The list gets no adapter in this class.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
