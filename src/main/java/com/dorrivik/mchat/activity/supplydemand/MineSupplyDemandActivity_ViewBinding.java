/*
 * Binds MineSupplyDemandActivity's annotated view fields to views found under a source view, and
 * wires the back and publish clicks to onViewClicked. unbind undoes both. Butter Knife's
 * findRequired helpers throw when an id is missing or has the wrong type, so every bound id must
 * exist in the layout.
 */
package com.dorrivik.mchat.activity.supplydemand;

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

public class MineSupplyDemandActivity_ViewBinding implements Unbinder {
  private MineSupplyDemandActivity target;

  private View icNextTextView;

  private View icBackView;

  @UiThread
  public MineSupplyDemandActivity_ViewBinding(MineSupplyDemandActivity target) {
    // Uses the window's decor view as the source, so ids anywhere in the activity's content
    // resolve. The content view must therefore already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSupplyDemandActivity_ViewBinding(final MineSupplyDemandActivity target, View source) {
    this.target = target;

    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    View view;
    // ic_next_text is both a field and a click target, so it is looked up once and then cast. The
    // reference is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    icNextTextView = view;
    // Butter Knife's debouncing listener, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.define_sliding_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    // ic_back has no field. Only its view is kept, so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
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
    MineSupplyDemandActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.mRadioGroup = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    icNextTextView.setOnClickListener(null);
    icNextTextView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
