/*
 * Binds MemberRainActivity's eight view fields to views found under a root and sends clicks on
 * tv_right and iv_back to its onViewClicked. unbind nulls the fields and detaches both listeners,
 * and it may run only once.
 */
package com.dorrivik.mchat.ui_.member_redpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kd.easybarrage.BarrageView;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget_.redpacket.RedPacketTest;

public class MemberRainActivity_ViewBinding implements Unbinder {
  private MemberRainActivity target;

  /**
   * These are held so unbind can clear their listeners; the back view has no field on the
   * activity, so this is its only reference in the binding.
   */
  private View tvRightView;
  private View ivBackView;

  @UiThread
  public MemberRainActivity_ViewBinding(MemberRainActivity target) {
    // The decor view is the root, so the activity's content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberRainActivity_ViewBinding(final MemberRainActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A single lookup feeds both the field and the listener; the description string goes into the
    // exception if tv_right is missing.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a repeat click that arrives before the reset posted after the
    // previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    target.mRedPacketTest = Utils.findRequiredViewAsType(source, R.id.mRedPacketTest, "field 'mRedPacketTest'", RedPacketTest.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMjlNum = Utils.findRequiredViewAsType(source, R.id.tv_mjl_num, "field 'tvMjlNum'", TextView.class);
    target.tvYjlNum = Utils.findRequiredViewAsType(source, R.id.tv_yjl_num, "field 'tvYjlNum'", TextView.class);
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
    MemberRainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.barrageView = null;
    target.mRedPacketTest = null;
    target.tvTotalNum = null;
    target.tvNum = null;
    target.tvMjlNum = null;
    target.tvYjlNum = null;

    // Detaching the listeners drops their hold on the activity through the captured target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
