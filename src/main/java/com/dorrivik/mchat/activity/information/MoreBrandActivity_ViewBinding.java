/*
 * Connects MoreBrandActivity's annotated fields to views found by id and sends clicks on the
 * cancel, search and back views to its onViewClicked; unbind undoes both. The constructor must run
 * before the activity uses any bound field. unbind may run only once, because a second call finds
 * target null and throws.
 */
package com.dorrivik.mchat.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.ClearableEditText;

public class MoreBrandActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null means the bindings are already cleared.
   */
  private MoreBrandActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners. The back view is held only
   * for this, since the activity has no field for it.
   */
  private View tvCancelView;

  private View ivSearchView;

  private View ivBackView;

  @UiThread
  public MoreBrandActivity_ViewBinding(MoreBrandActivity target) {
    // Looks up ids in the window's decor view, so a view can be anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreBrandActivity_ViewBinding(final MoreBrandActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the field when the id is missing or
    // the view has another type.
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", ClearableEditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.define_sliding_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    MoreBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    target.icTitle = null;
    target.etKey = null;
    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;
    target.tvCancel = null;
    target.ivSearch = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold through target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
