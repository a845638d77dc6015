/*
 * Connects the views of ApplyFirstActivity's layout to the activity's fields and sends clicks on
 * four of those views to its onViewClicked(View). The two-argument constructor looks each id up
 * under the given root view, and Butter Knife's Utils raises an exception if a required view is
 * absent or has the wrong type. unbind undoes the work: it clears the fields and removes the click
 * listeners, and it may run only once per binding.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class ApplyFirstActivity_ViewBinding implements Unbinder {
  private ApplyFirstActivity target;

  /**
   * These references exist only so unbind can detach the listeners. iv_back and tv_next have no
   * matching field in the activity, so they are reachable only through these.
   */
  private View tvSexView;
  private View tvBrithdayView;
  private View ivBackView;
  private View tvNextView;

  @UiThread
  public ApplyFirstActivity_ViewBinding(ApplyFirstActivity target) {
    // Looks up views in the whole window's decor view, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFirstActivity_ViewBinding(final ApplyFirstActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The description string appears only in the error message when the view is missing or cannot
    // be cast.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // The debouncing listener ignores any further click until the main thread has handled the
    // current one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brithday, "field 'tvBrithday' and method 'onViewClicked'");
    target.tvBrithday = Utils.castView(view, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    tvBrithdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etNation = Utils.findRequiredViewAsType(source, R.id.et_nation, "field 'etNation'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNative = Utils.findRequiredViewAsType(source, R.id.et_native, "field 'etNative'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // Bound for its click only. The activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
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
    ApplyFirstActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.tvSex = null;
    target.tvBrithday = null;
    target.etIdNum = null;
    target.etCountry = null;
    target.etNation = null;
    target.etPhone = null;
    target.etNative = null;
    target.etEmail = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so a view
    // that lives longer than the activity does not keep it in memory.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBrithdayView.setOnClickListener(null);
    tvBrithdayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
