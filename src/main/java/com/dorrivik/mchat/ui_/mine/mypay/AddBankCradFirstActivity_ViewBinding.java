/*
 * Connects AddBankCradFirstActivity's annotated fields and click handler to its views. The
 * constructor looks up the four text views by id, and each required lookup fails if the view is
 * missing. Clicks on iv_back and tv_next go to onViewClicked through DebouncingOnClickListener.
 * unbind reverses all of this once, clearing the fields and detaching both listeners.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class AddBankCradFirstActivity_ViewBinding implements Unbinder {
  private AddBankCradFirstActivity target;

  /**
   * Keeps the iv_back view so unbind can remove its click listener.
   */
  private View view2131296810;

  /**
   * Keeps the tv_next view so unbind can remove its click listener.
   */
  private View view2131298099;

  @UiThread
  public AddBankCradFirstActivity_ViewBinding(AddBankCradFirstActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCradFirstActivity_ViewBinding(final AddBankCradFirstActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view2131298099 = view;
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
    AddBankCradFirstActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etCode = null;
    target.etPhone = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131298099.setOnClickListener(null);
    view2131298099 = null;
  }
}
