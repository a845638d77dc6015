/*
 * Attaches and releases the mPasswordView field of SetPayPwdSecondActivity through ButterKnife's
 * helpers. The one-argument constructor searches the activity's decor view. unbind clears both the
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget_.password.PasswordView;

public class SetPayPwdSecondActivity_ViewBinding implements Unbinder {
  private SetPayPwdSecondActivity target;

  @UiThread
  public SetPayPwdSecondActivity_ViewBinding(SetPayPwdSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdSecondActivity_ViewBinding(SetPayPwdSecondActivity target, View source) {
    this.target = target;

    // Fails if the source has no view with this id, or if that view is not a PasswordView.
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.mPasswordView, "field 'mPasswordView'", PasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView = null;
  }
}
