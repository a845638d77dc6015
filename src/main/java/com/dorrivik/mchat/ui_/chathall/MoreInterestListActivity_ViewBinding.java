/*
 * Connects MoreInterestListActivity's @BindView fields and its back-button handler to views in the
 * activity's layout, and undoes this in unbind. The one-argument constructor searches from the
 * window's decor view, and every lookup is "required". unbind may run only once: it clears target
 * first, so a second call throws IllegalStateException.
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

public class MoreInterestListActivity_ViewBinding implements Unbinder {
  private MoreInterestListActivity target;

  private View ivBackView;

  @UiThread
  public MoreInterestListActivity_ViewBinding(MoreInterestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreInterestListActivity_ViewBinding(final MoreInterestListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // iv_back has no field in the activity, so the view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener keeps rapid repeated taps from calling onViewClicked more than
    // once.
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
    MoreInterestListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
