/*
 * Binds MyMakerActivity's annotated fields to views looked up by id in the layout, and routes
 * clicks on four views to target.onViewClicked. The one-argument constructor uses the window's
 * decor view as the root for every lookup. unbind reverses this work: it nulls the fields,
 * detaches the click listeners and drops its own references, and it can succeed only once.
 */
package com.dorrivik.mchat.ui_.maker;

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

public class MyMakerActivity_ViewBinding implements Unbinder {
  private MyMakerActivity target;

  /**
   * Kept so unbind can detach the listeners; iv_back has no field on the activity, so ivBackView
   * is its only reference.
   */
  private View tvRightView;
  private View tvMinePlushView;
  private View tvMineConnectView;
  private View ivBackView;

  @UiThread
  public MyMakerActivity_ViewBinding(MyMakerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMakerActivity_ViewBinding(final MyMakerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is of the
    // wrong class, and the quoted description names the field in the error.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap on the publish button doesn't start the publish screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_plush, "field 'tvMinePlush' and method 'onViewClicked'");
    target.tvMinePlush = Utils.castView(view, R.id.tv_mine_plush, "field 'tvMinePlush'", TextView.class);
    tvMinePlushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_connect, "field 'tvMineConnect' and method 'onViewClicked'");
    target.tvMineConnect = Utils.castView(view, R.id.tv_mine_connect, "field 'tvMineConnect'", TextView.class);
    tvMineConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    // iv_back is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMakerActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mRecyclerView = null;
    target.tvMinePlush = null;
    target.tvMineConnect = null;
    target.v1 = null;
    target.v2 = null;

    // Detaching the listeners stops the views from calling into an activity that is being
    // discarded.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvMinePlushView.setOnClickListener(null);
    tvMinePlushView = null;
    tvMineConnectView.setOnClickListener(null);
    tvMineConnectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
