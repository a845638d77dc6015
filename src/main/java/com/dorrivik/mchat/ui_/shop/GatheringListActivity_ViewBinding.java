/*
 * Binds GatheringListActivity's title, list and refresh-layout fields to views in its layout and
 * sends back-icon clicks to onViewClicked. unbind undoes all of it, nulling the fields and
 * removing the click listener, and can run only once per binding.
 */
package com.dorrivik.mchat.ui_.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GatheringListActivity_ViewBinding implements Unbinder {
  private GatheringListActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View ivBack;

  @UiThread
  public GatheringListActivity_ViewBinding(GatheringListActivity target) {
    // The decor view is the window's root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatheringListActivity_ViewBinding(final GatheringListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // Debounced, so rapid repeated taps on back are collapsed instead of each calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatheringListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
