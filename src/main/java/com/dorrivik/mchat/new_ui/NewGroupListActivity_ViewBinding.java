/*
 * Connects NewGroupListActivity's views and click handlers. The constructor looks up each required
 * view in the source view, casts it into the activity's fields, and attaches a debouncing click
 * listener to iv_back and tv_title that forwards to onViewClicked. unbind reverses this by nulling
 * the fields and detaching the listeners, and it can succeed only once. The one-argument
 * constructor uses the window's decor view as the source, so it must run after the activity's
 * layout is set.
 */
package com.dorrivik.mchat.new_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewGroupListActivity_ViewBinding implements Unbinder {
    private NewGroupListActivity target;

    /**
     * These two views are kept so that unbind can remove their click listeners.
     */
    private View ivBackView;
    private View tvTitleView;

    @UiThread
    public NewGroupListActivity_ViewBinding(NewGroupListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewGroupListActivity_ViewBinding(final NewGroupListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is absent from the layout; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewGroupListActivity target = this.target;
        // A second unbind call fails here instead of clearing an activity that was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.radioGroup = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
    }
}
