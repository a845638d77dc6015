/*
 * Sets the title and routes two clicks: back closes the screen through AppLifeManager and tv_enter
 * opens ShopEnterFirstActivity; initEvent and initData do nothing.
 */
package com.dorrivik.mchat.ui_.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

/**
 * Describe: 联盟商家说明页
 */
public class NotEnterActivity extends EcBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mWebView)
    WebView mWebView;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_enter;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // The title is fixed text, not taken from the intent.
        tvTitle.setText("联盟商家");

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_enter})
    public void onViewClicked(View view) {
        // Both ids share one handler, so the view id picks the action; no other id reaches it.
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_enter:
                gotoActivity(ShopEnterFirstActivity.class);
                break;
        }
    }
}
