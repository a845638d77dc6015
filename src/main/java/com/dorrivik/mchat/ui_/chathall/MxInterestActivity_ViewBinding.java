/*
 * Connects MxInterestActivity's six @BindView fields to views in its layout and sends taps on
 * tv_hot, tv_new and iv_back to a single onViewClicked(View), which tells them apart by view id.
 * The one-argument constructor searches from the window's decor view, and every lookup is
 * "required". unbind detaches all three listeners and nulls the fields. It works only once: a
 * second call throws IllegalStateException.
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
import com.youth.banner.Banner;

public class MxInterestActivity_ViewBinding implements Unbinder {
  private MxInterestActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners.
   */
  private View tvHotView;

  private View tvNewView;

  private View ivBackView;

  @UiThread
  public MxInterestActivity_ViewBinding(MxInterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MxInterestActivity_ViewBinding(final MxInterestActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mbanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mbanner'", Banner.class);
    // A single lookup serves both the tvHot field, through castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onViewClicked'");
    target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    tvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because the shared handler switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // iv_back is bound only as a click target; the activity has no field for it.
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
    MxInterestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which makes the guard above reject any later unbind.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.tvTitle = null;
    target.mbanner = null;
    target.tvHot = null;
    target.tvNew = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    tvHotView.setOnClickListener(null);
    tvHotView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
