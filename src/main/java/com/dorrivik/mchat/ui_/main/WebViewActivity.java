/*
 * Loads the URL from the webUrl extra into a WebView with JavaScript enabled, under the fixed
 * title 详情. The hardware back key steps back through the page history before it leaves the screen.
 */
package com.dorrivik.mchat.ui_.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

public class WebViewActivity extends EcBaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String webUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("详情");
        webUrl = getIntent().getStringExtra("webUrl");
        mWebView.getSettings().setJavaScriptEnabled(true); //设置使用够执行JS脚本
        mWebView.loadUrl(webUrl);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The on-screen back button finishes at once, even when the WebView still has history.
        AppLifeManager.getAppManager().finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while there is a page to return to. On the first page it falls through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //返回上一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
