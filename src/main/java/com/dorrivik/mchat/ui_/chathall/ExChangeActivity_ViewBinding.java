/*
 * Generated ButterKnife binding for ExChangeActivity. The constructor finds each annotated view
 * under a root and writes it into the activity's fields. Clicks on tv_right, tv_exchange_out and
 * iv_back go to onViewClicked through debouncing listeners. unbind clears the fields and listeners
 * again.
 */
package com.dorrivik.mchat.ui_.chathall;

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

public class ExChangeActivity_ViewBinding implements Unbinder {
  private ExChangeActivity target;

  private View tvRightView;

  private View tvExchangeOutView;

  private View ivBackView;

  @UiThread
  public ExChangeActivity_ViewBinding(ExChangeActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExChangeActivity_ViewBinding(final ExChangeActivity target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent or has the wrong type, and the quoted text names
    // the field or method in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is found once and cast for the field. It is
    // also kept in a private field so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    tvRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExchangeIn = Utils.findRequiredViewAsType(source, R.id.tv_exchange_in, "field 'tvExchangeIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_out, "field 'tvExchangeOut' and method 'onViewClicked'");
    target.tvExchangeOut = Utils.castView(view, R.id.tv_exchange_out, "field 'tvExchangeOut'", TextView.class);
    tvExchangeOutView = view;
    tvExchangeOutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v1 and v2 are typed as plain View, so no cast is needed.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // source is reused for the back view after every other lookup, so a lookup added below would
    // search inside iv_back instead of the root.
    source = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExChangeActivity target = this.target;
    // Unbinding twice throws. target is nulled first, so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvExchangeIn = null;
    target.tvExchangeOut = null;
    target.v1 = null;
    target.v2 = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvExchangeOutView.setOnClickListener(null);
    tvExchangeOutView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
