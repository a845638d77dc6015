/*
 * Activity base for MVP screens. It loads a shared frame layout, creates the presenter, and wraps
 * the subclass's content layout in a status layout manager that can swap in empty, error, loading
 * and network-error views. The manager's root goes in as the first child of the frame's linear
 * layout, and its retry button calls the subclass's retryForData. Subclasses supply the content
 * layout id and the presenter, and finish setup in initWidgets, which runs after both exist. The
 * presenter is detached when the activity is destroyed.
 */
package com.dorrivik.mchat.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.statuslayout.OnRetryListener;
import com.dorrivik.mchat.widget.statuslayout.OnShowHideViewListener;
import com.dorrivik.mchat.widget.statuslayout.StatusLayoutManager;

public abstract class BaseMVPActivity<V extends IBaseView, P extends IBasePresenter<V>> extends BaseActivity implements IBaseDelegate<V, P> {
    protected P mPresenter;

    protected StatusLayoutManager statusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_mvp_activity_layout);
        // Created before the status views and initWidgets, so both can use it.
        mPresenter = createPresenter();
        LinearLayout baseLinearLayout = (LinearLayout) findViewById(R.id.base_mvp_ll);

        // retryViewId names the button inside the status layouts that fires onRetry. The
        // empty-data ids name the icon and text inside the empty view.
        statusLayoutManager = StatusLayoutManager.newBuilder(this).contentView(setContentView4ResId())
                .emptyDataView(R.layout.activity_status_emptydata)
                .errorView(R.layout.activity_status_error).loadingView(R.layout.activity_status_loading)
                .netWorkErrorView(R.layout.activity_status_networkerror)
                .retryViewId(R.id.button_try)
                .emptyDataIconImageId(R.id.icon_imageview)
                .emptyDataTextTipId(R.id.textview_content)
                .onShowHideViewListener(new OnShowHideViewListener() {
                    @Override
                    public void onShowView(View view, int id) {

                    }

                    @Override
                    public void onHideView(View view, int id) {

                    }
                }).onRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        retryForData();
                    }
                }).build();
        // Index 0 places the status area ahead of any children the frame layout already declares.
        baseLinearLayout.addView(statusLayoutManager.getRootLayout(), 0);
        initWidgets(savedInstanceState);
    }

    /**
     * Hook for subclasses, called last in onCreate once the content is in place.
     */
    protected void initWidgets(Bundle savedInstanceState) {

    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract void retryForData();

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showToast(String msg, boolean toast) {
        ToastUtils.show(this, msg, toast);
    }

    protected abstract int setContentView4ResId();

    /**
     * Does nothing when no view with that id exists.
     */
    protected void setTextViewText(@IdRes int resId, String content) {
        TextView tv = (TextView) findViewById(resId);
        setTextViewText(tv, content);
    }

    protected void setTextViewText(TextView tv, String content) {
        if (tv != null) {
            tv.setText(content);
        }
    }

}
