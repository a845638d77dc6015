/*
 * Binds and releases MainThreeFragment's five annotated view fields. The constructor looks each
 * view up in source by id, and findRequiredViewAsType fails when a view is absent or of another
 * type. unbind nulls the same fields and clears target, so a second call throws
 * IllegalStateException.
 */
package com.dorrivik.mchat.ui_.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainThreeFragment_ViewBinding implements Unbinder {
    private MainThreeFragment target;

    @UiThread
    public MainThreeFragment_ViewBinding(MainThreeFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mbanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mbanner'", Banner.class);
        target.mGlodRv = Utils.findRequiredViewAsType(source, R.id.mGlodRv, "field 'mGlodRv'", RecyclerView.class);
        target.mPurRv = Utils.findRequiredViewAsType(source, R.id.mPurRv, "field 'mPurRv'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainThreeFragment target = this.target;
        // target serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mbanner = null;
        target.mGlodRv = null;
        target.mPurRv = null;
        target.mRecyclerView = null;
    }
}
