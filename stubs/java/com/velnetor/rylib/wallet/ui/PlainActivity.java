// Stand-in for the rylib wallet library (not served): base of the wallet screens that are plain stand-ins (title
// bar with back and one text).
package com.velnetor.rylib.wallet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.wallet.widget.TitleBar;

abstract class PlainActivity extends BaseActivity {
    protected TextView tvContent;

    protected abstract int titleRes();

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_plain;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(getString(titleRes()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }
}
