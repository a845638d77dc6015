/*
 * Wires MakeListActivity's three view fields and the iv_back click to the activity, and undoes
 * that wiring in unbind. The one-argument constructor uses the window's decor view as the source
 * to search. Utils.findRequiredView and findRequiredViewAsType throw if an id is missing from the
 * layout. The back click goes through DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind may run only once, because the second call throws.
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

public class MakeListActivity_ViewBinding implements Unbinder {
  private MakeListActivity target;

  private View view2131296810;

  @UiThread
  public MakeListActivity_ViewBinding(MakeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeListActivity_ViewBinding(final MakeListActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The back view is kept in this field so unbind can detach its listener later.
    view2131296810 = view;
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
    MakeListActivity target = this.target;
    // The null target marks bindings that were already cleared, which makes a repeated unbind fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.tvTitle = null;
    target.mRecyclerView = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
