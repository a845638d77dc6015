/*
 * Base for activities that either supply a layout resource id or, when that id is 0, build their
 * content view in code through getLayoutView. onCreate binds views with ButterKnife, creates a
 * non-cancelable progress dialog, and then runs initViews, initEvent and initData in that order.
 * The show, dismiss and query methods all act on that one dialog, so they can only be used once
 * onCreate has run.
 */
package com.dorrivik.mchat.base_;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.dorrivik.mchat.widget_.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    private static int count = 1;
    private FragmentManager fragmentManager;
    MyProgressDialog progressDialog;
    private BaseFragment showFragment;
    private FragmentTransaction transaction;
    private Map<String, String> fragmentMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        // An id of 0 selects the code-built view, and getLayoutId is called twice, so a subclass
        // should return the same value on each call.
        if(getLayoutId() != 0)
            setContentView(getLayoutId());
        else
            setContentView(getLayoutView());
        ButterKnife.bind(this);
        // The dialog is created before the init hooks, so a subclass may already show it from
        // initData.
        progressDialog = new MyProgressDialog(this);
        progressDialog.setCancelable(false);
        initViews(savedInstanceState);
        initEvent();
        initData();
    }


    protected View getLayoutView() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    public void onClick(View v) {

    }

    /**
     * 是否显示进度条
     */
    public boolean isShowingProgressDialog() {
        return progressDialog.isShowing();
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        progressDialog.showProgress();
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        progressDialog.dismissProgress();
    }
}
