/*
 * Binds ApplyListActivity's title, RecyclerView and BGARefreshLayout to its fields, and sends
 * clicks on iv_back to its no-argument onViewClicked(). unbind clears the three fields and
 * detaches that listener.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;

public class ApplyListActivity_ViewBinding implements Unbinder {
  private ApplyListActivity target;

  /**
   * This is kept only so unbind can detach the listener, because the activity has no field for the
   * back view.
   */
  private View ivBackView;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListActivity_ViewBinding(final ApplyListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.define_sliding_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The activity's delayed handler messages check this field for null, because unbind sets it to
    // null.
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, because the activity's handler takes no View.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call throws.
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
