/*
 * Shows the page named by the webUrl extra in a WebView with JavaScript enabled and no bridge to
 * the app. A WebViewClient keeps every link navigation inside the same WebView, and the back key
 * walks its history before finishing the activity.
 */
package com.dorrivik.mchat.ui_.webshop;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;

public class WebStaticDataActivity extends EcBaseActivity {

    private String webUrl;

    @BindView(R.id.mWebView)
    WebView mWebView;

    private Context context;
    private static final int REQUEST_CODE = 1101;
    private static final int REQUEST_PERMISSION = 1102;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_static_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        webUrl = getIntent().getStringExtra("webUrl");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Loading each requested URL in this view and returning true keeps navigation inside the
        // app instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(webUrl);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Back returns to the previous page while history exists. Otherwise it finishes the activity
     * and still passes the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean updated = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            updated = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) finish();
            updated = super.onKeyDown(keyCode, event);

        }
        return updated;
    }

}
