/*
 * Binds MemberDialogActivity's three view fields to views found under a root and clears them in
 * unbind; no click listeners are attached, so unbind only nulls the fields.
 */
package com.dorrivik.mchat.ui_.member_redpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class MemberDialogActivity_ViewBinding implements Unbinder {
  private MemberDialogActivity target;

  @UiThread
  public MemberDialogActivity_ViewBinding(MemberDialogActivity target) {
    // The search starts at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDialogActivity_ViewBinding(MemberDialogActivity target, View source) {
    this.target = target;

    target.ivTimer = Utils.findRequiredViewAsType(source, R.id.iv_timer, "field 'ivTimer'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDialogActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTimer = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
