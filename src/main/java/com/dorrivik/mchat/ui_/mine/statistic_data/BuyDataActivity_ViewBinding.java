/*
 * Connects BuyDataActivity to its layout. The constructor looks up the title, area-choice, email
 * and pay views by id and stores them in the activity's fields. It also sends clicks on the
 * area-choice, pay and back views to the single onViewClicked method, which tells them apart by
 * view id. unbind undoes this by nulling the activity's fields and detaching the three listeners,
 * and it may run only once per binding.
 */
package com.dorrivik.mchat.ui_.mine.statistic_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class BuyDataActivity_ViewBinding implements Unbinder {
  private BuyDataActivity target;

  /**
   * These are kept only so unbind can remove their click listeners; the back view has no field on
   * the activity, so this is its only reference.
   */
  private View tvAreaChooseView;
  private View tvPayView;
  private View ivBackView;

  @UiThread
  public BuyDataActivity_ViewBinding(BuyDataActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyDataActivity_ViewBinding(final BuyDataActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_area_choose, "field 'tvAreaChoose' and method 'onViewClicked'");
    target.tvAreaChoose = Utils.castView(view, R.id.tv_area_choose, "field 'tvAreaChoose'", TextView.class);
    tvAreaChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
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
    BuyDataActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAreaChoose = null;
    target.etEmail = null;
    target.tvPay = null;

    tvAreaChooseView.setOnClickListener(null);
    tvAreaChooseView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
