/*
 * Connects InfoSupplyDemandActivity's @BindView fields and its onViewClicked handler to views in
 * the layout, and unbind undoes this. The one-argument constructor searches the activity's decor
 * view. The two-argument constructor looks up each id in source, and each required lookup throws
 * if the view is missing or has the wrong type. Clicks on the back and next-text views go through
 * DebouncingOnClickListener to onViewClicked, and both views are kept so unbind can remove their
 * listeners.
 */
package com.dorrivik.mchat.activity.information;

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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;

public class InfoSupplyDemandActivity_ViewBinding implements Unbinder {
    private InfoSupplyDemandActivity target;

    /**
     * These views are held only so unbind can detach the click listeners set below.
     */
    private View icNextTextView;
    private View icBackView;

    @UiThread
    public InfoSupplyDemandActivity_ViewBinding(InfoSupplyDemandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoSupplyDemandActivity_ViewBinding(final InfoSupplyDemandActivity target, View source) {
        this.target = target;

        View view;
        target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
        // ic_next_text is both a bound field and a click source, so the view is found once, cast
        // for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
        target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
        icNextTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
        target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
        target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
        // ic_back has no field; it is looked up only so the click handler can be attached to it.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        icBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoSupplyDemandActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null, so the activity must not touch these
        // views once unbind has run.
        target.icTitle = null;
        target.icNextText = null;
        target.mRadioGroup = null;
        target.tvLine1 = null;
        target.tvLine2 = null;
        target.tvLine3 = null;
        target.mBGARefreshLayout = null;
        target.mRecyclerView = null;
        target.icNextImage = null;

        icNextTextView.setOnClickListener(null);
        icNextTextView = null;
        icBackView.setOnClickListener(null);
        icBackView = null;
    }
}
