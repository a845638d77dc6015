/*
 * Binds ConfirmPayActivity's layout views to its fields and sends clicks on the two payment
 * options, the pay button and the back button to onViewClicked. The two-argument constructor finds
 * each view by id and throws if a required one is missing. It keeps the four clickable views so
 * that unbind can later detach their listeners. unbind clears every field and listener and throws
 * if it runs a second time.
 */
package com.dorrivik.mchat.ui_.mine.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class ConfirmPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private ConfirmPayActivity target;

  /**
   * Each stored view holds one click listener so that unbind can remove it; the fields stay set
   * until unbind.
   */
  private View view2131298275;

  private View view2131297835;

  private View view2131298132;

  private View view2131296810;

  @UiThread
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    this.target = target;

    View view;
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvMonney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMonney'", TextView.class);
    // findRequiredView throws, using this description, when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_wechatpay, "field 'tvWechatpay' and method 'onViewClicked'");
    target.tvWechatpay = Utils.castView(view, R.id.tv_wechatpay, "field 'tvWechatpay'", TextView.class);
    view2131298275 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on pay runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view2131297835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view2131298132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is bound to the method only, so no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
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
    ConfirmPayActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.tvMsg = null;
    target.tvMonney = null;
    target.tvWechatpay = null;
    target.tvAlipay = null;
    target.tvPay = null;

    view2131298275.setOnClickListener(null);
    view2131298275 = null;
    view2131297835.setOnClickListener(null);
    view2131297835 = null;
    view2131298132.setOnClickListener(null);
    view2131298132 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
