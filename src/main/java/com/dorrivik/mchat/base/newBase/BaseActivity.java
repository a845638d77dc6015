/*
 * Base for activities built from a layout resource id: onCreate inflates the layout, binds views
 * with ButterKnife, then runs the three abstract init hooks in a fixed order.
 */
package com.dorrivik.mchat.base.newBase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

@SuppressWarnings("ALL")
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initViews(savedInstanceState);
        initEvent();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    public void onClick(View v) {

    }

}
