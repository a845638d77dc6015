/*
 * Binds BusinessCollegeActivity's refresh layout, title views, banner, list and grid to its fields
 * and routes clicks on three views to its onViewClicked method. The constructor finds each view by
 * id under a root view and throws if a required one is missing. The three clickable views are kept
 * here so unbind can remove their listeners. A binding can be unbound only once.
 */
package com.dorrivik.mchat.ui_.mine.business_college;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class BusinessCollegeActivity_ViewBinding implements Unbinder {
  private BusinessCollegeActivity target;

  private View viewTvRight;

  private View viewIvBack;

  private View viewTvCallConnet;

  @UiThread
  public BusinessCollegeActivity_ViewBinding(BusinessCollegeActivity target) {
    // With no root given, the window's decor view is used, so ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCollegeActivity_ViewBinding(BusinessCollegeActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is both a field and a click target, so it is found once, cast for the field, and
    // kept uncast in viewTvRight.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // Clicks go through a DebouncingOnClickListener, so rapid repeat taps are filtered before
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mbanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mbanner'", Banner.class);
    target.freeRecyclerView = Utils.findRequiredViewAsType(source, R.id.freeRecyclerView, "field 'freeRecyclerView'", RecyclerView.class);
    target.mNetstedGridView = Utils.findRequiredViewAsType(source, R.id.mNetstedGridView, "field 'mNetstedGridView'", NetstedGridView.class);
    // iv_back and tv_call_connet only receive clicks and have no activity field, so only the saved
    // views reach them again.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_connet, "method 'onViewClicked'");
    viewTvCallConnet = view;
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
    BusinessCollegeActivity target = this.target;
    // A second unbind throws here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, so after unbind the activity can no longer reach
    // these views through its fields.
    target.mSmartRefreshLayout = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mbanner = null;
    target.freeRecyclerView = null;
    target.mNetstedGridView = null;

    // Listeners are removed through the saved views because two of them never had activity fields.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCallConnet.setOnClickListener(null);
    viewTvCallConnet = null;
  }
}
