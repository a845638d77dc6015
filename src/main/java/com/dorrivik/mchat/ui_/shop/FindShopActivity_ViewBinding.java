/*
 * Connects FindShopActivity's annotated fields and back-button handler to its layout. The
 * constructor finds each required view by id under the source view, assigns it to the activity,
 * and wires iv_back to onViewClicked. unbind clears those fields and the listener, and a second
 * call throws.
 */
package com.dorrivik.mchat.ui_.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class FindShopActivity_ViewBinding implements Unbinder {
  private FindShopActivity target;

  /**
   * Kept so unbind can remove the back-button listener.
   */
  private View view2131296810;

  @UiThread
  public FindShopActivity_ViewBinding(FindShopActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindShopActivity_ViewBinding(final FindShopActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the view is missing or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.mExListView, "field 'mExListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    // The debouncing listener drops further clicks until it re-enables on the next main-thread
    // pass, so a quick double tap calls onViewClicked once.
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
    FindShopActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mExListView = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
