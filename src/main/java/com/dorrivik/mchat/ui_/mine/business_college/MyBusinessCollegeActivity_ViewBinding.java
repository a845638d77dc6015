/*
 * Connects MyBusinessCollegeActivity's annotated fields and click handler to the views in its
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it to the activity's field. For the three clickable views it also installs a debouncing listener
 * that forwards to onViewClicked, and keeps those views here so unbind can detach their listeners.
 * unbind may be called only once.
 */
package com.dorrivik.mchat.ui_.mine.business_college;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBusinessCollegeActivity_ViewBinding implements Unbinder {
  private MyBusinessCollegeActivity target;

  private View tvMineBuyView;
  private View tvMineLookView;
  private View ivBackView;

  @UiThread
  public MyBusinessCollegeActivity_ViewBinding(MyBusinessCollegeActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBusinessCollegeActivity_ViewBinding(final MyBusinessCollegeActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw if an id is absent from the inflated layout, so every view
    // bound here must exist in it.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_buy, "field 'tvMineBuy' and method 'onViewClicked'");
    target.tvMineBuy = Utils.castView(view, R.id.tv_mine_buy, "field 'tvMineBuy'", TextView.class);
    tvMineBuyView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_look, "field 'tvMineLook' and method 'onViewClicked'");
    target.tvMineLook = Utils.castView(view, R.id.tv_mine_look, "field 'tvMineLook'", TextView.class);
    tvMineLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.mNetstedGridView = Utils.findRequiredViewAsType(source, R.id.mNetstedGridView, "field 'mNetstedGridView'", NetstedGridView.class);
    // iv_back has no field on the activity; only its listener is bound, and the view is kept
    // solely so unbind can clear that listener.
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
    MyBusinessCollegeActivity target = this.target;
    // Setting target to null first makes a second unbind fail here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.tvTitle = null;
    target.tvMineBuy = null;
    target.tvMineLook = null;
    target.v1 = null;
    target.v2 = null;
    target.mNetstedGridView = null;

    // Detaching the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    tvMineBuyView.setOnClickListener(null);
    tvMineBuyView = null;
    tvMineLookView.setOnClickListener(null);
    tvMineLookView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
