/*
 * Connects MCardToWealthLoginActivity's annotated fields to views found under a root view and
 * sends clicks on tv_back and tv_commit to its onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. Each listener is a DebouncingOnClickListener and its view
 * is kept in a field so unbind can detach it. unbind also nulls the target's fields; it works once
 * per binding and throws IllegalStateException if called again.
 */
package com.dorrivik.mchat.ui_.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class MCardToWealthLoginActivity_ViewBinding implements Unbinder {
  private MCardToWealthLoginActivity target;

  /**
   * Holds the tv_back view so unbind can remove its click listener.
   */
  private View view2131297846;

  /**
   * Holds the tv_commit view for the same reason; the activity has no field for tv_commit.
   */
  private View view2131297918;

  @UiThread
  public MCardToWealthLoginActivity_ViewBinding(MCardToWealthLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCardToWealthLoginActivity_ViewBinding(final MCardToWealthLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.etPayPwd = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd, "field 'etPayPwd'", EditText.class);
    target.etPayPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd2, "field 'etPayPwd2'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode, "field 'etInviteCode'", EditText.class);
    // tv_back is both a field and a click source, so it is found once, cast for the field and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131297846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131297918 = view;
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
    MCardToWealthLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPayPwd = null;
    target.etPayPwd2 = null;
    target.etInviteCode = null;
    target.tvBack = null;

    // Clearing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listener classes.
    view2131297846.setOnClickListener(null);
    view2131297846 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
