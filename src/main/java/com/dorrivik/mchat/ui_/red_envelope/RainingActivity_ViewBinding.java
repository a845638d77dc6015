/*
 * Wires RainingActivity's annotated fields and click handler to its layout. The constructor looks
 * up each required view by id and assigns it to the activity, routing taps on tv_right and iv_back
 * through onViewClicked. unbind clears those fields and listeners and may run only once per
 * binding.
 */
package com.dorrivik.mchat.ui_.red_envelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget_.redpacket.RedPacketTest;

public class RainingActivity_ViewBinding implements Unbinder {
  private RainingActivity target;

  private View tvRightView;

  private View ivBackView;

  @UiThread
  public RainingActivity_ViewBinding(RainingActivity target) {
    // The one-argument form searches the activity window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RainingActivity_ViewBinding(final RainingActivity target, View source) {
    this.target = target;

    View view;
    target.mRedPacketTest = Utils.findRequiredViewAsType(source, R.id.mRedPacketTest, "field 'mRedPacketTest'", RedPacketTest.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is both a field and a click target, so it is looked up once, cast, and kept in
    // tvRightView for unbind.
    view =Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener filters rapid repeat taps; doClick then passes the view to
    // onViewClicked, whose switch on the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onViewClicked(p0);
      }
    });
    target.tvGetTimes = Utils.findRequiredViewAsType(source, R.id.tv_get_times, "field 'tvGetTimes'", TextView.class);
    target.tvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'tvGetNum'", TextView.class);
    target.tvCountTimer = Utils.findRequiredViewAsType(source, R.id.tv_count_timer, "field 'tvCountTimer'", TextView.class);
    // iv_back has no field, only the click handler, so it is kept only in ivBackView.
    view =Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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
    RainingActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRedPacketTest = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvGetTimes = null;
    target.tvGetNum = null;
    target.tvCountTimer = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
