/*
 * Generated ButterKnife binding for BuyInActivity. The constructor finds each annotated view under
 * a root, stores it in the activity's fields, and routes clicks on tv_pay and iv_back to
 * onViewClicked. unbind undoes all of it.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class BuyInActivity_ViewBinding implements Unbinder {
  private BuyInActivity target;

  private View tvPayView;

  private View ivBackView;

  @UiThread
  public BuyInActivity_ViewBinding(BuyInActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyInActivity_ViewBinding(final BuyInActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMjlNum = Utils.findRequiredViewAsType(source, R.id.tv_mjl_num, "field 'tvMjlNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // The debouncing listener ignores clicks that come too close together.
    tvPayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // source is reused for the back view, so a lookup added after this line would search inside
    // iv_back instead of the root.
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
    BuyInActivity target = this.target;
    // A second unbind throws. target is cleared first, which marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMjlNum = null;
    target.tvPrice = null;
    target.tvRate = null;
    target.tvPay = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
