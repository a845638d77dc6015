/*
 * Generated ButterKnife binding for ExChangeOutActivity. It fills the title, balance and both
 * input fields from a root view, and routes iv_back and tv_commit clicks to onViewClicked. unbind
 * undoes both.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class ExChangeOutActivity_ViewBinding implements Unbinder {
  private ExChangeOutActivity target;

  private View ivBackView;

  private View tvCommitView;

  @UiThread
  public ExChangeOutActivity_ViewBinding(ExChangeOutActivity target) {
    // The decor view is the default root, so binding needs the content view already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExChangeOutActivity_ViewBinding(final ExChangeOutActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etMjl = Utils.findRequiredViewAsType(source, R.id.et_mjl, "field 'etMjl'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etYjl = Utils.findRequiredViewAsType(source, R.id.et_yjl, "field 'etYjl'", EditText.class);
    // One local serves both click views. Each view is also kept in its own field so unbind can
    // remove its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    // The debouncing listener ignores clicks that come too close together.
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
    ExChangeOutActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etMjl = null;
    target.tvMoney = null;
    target.etYjl = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
