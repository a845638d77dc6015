/*
 * Connects CompanyEnterThirdActivity to its views. The constructor looks up seven required views
 * and stores them in the activity's fields. It then puts debounced click listeners on three more
 * views, and all three call target.onViewClicked with the clicked view. Those three views are kept
 * in fields so that unbind can detach their listeners. unbind then nulls the activity fields and
 * the kept views, and a binding can be unbound only once.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

/**
 * Implements ButterKnife's Unbinder. target is non-null from construction until unbind runs, and
 * unbind checks exactly that state.
 */
public class CompanyEnterThirdActivity_ViewBinding implements Unbinder {
  private CompanyEnterThirdActivity target;

  private android.view.View view2131296810;

  private android.view.View view2131297621;

  private android.view.View view2131298196;

  @UiThread
  public CompanyEnterThirdActivity_ViewBinding(CompanyEnterThirdActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyEnterThirdActivity_ViewBinding(final CompanyEnterThirdActivity target,
      android.view.View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source, and castView throws when the view
    // is not of the given class. The quoted text names the field or method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_LicenseImg, "field 'ivLegalCardFrontImg'");
    target.ivLegalCardFrontImg = Utils.castView(view, R.id.iv_LicenseImg, "field 'ivLegalCardFrontImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_card_name, "field 'etCardName'");
    target.etCardName = Utils.castView(view, R.id.et_card_name, "field 'etCardName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_card_no, "field 'etCardNo'");
    target.etCardNo = Utils.castView(view, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_location, "field 'etLocation'");
    target.etLocation = Utils.castView(view, R.id.et_location, "field 'etLocation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_normal_lince, "field 'ivNormalLince'");
    target.ivNormalLince = Utils.castView(view, R.id.iv_normal_lince, "field 'ivNormalLince'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept only so that unbind can remove this listener later.
    view2131296810 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_normal_lince, "method 'onViewClicked'");
    view2131297621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131298196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEnterThirdActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.ivLegalCardFrontImg = null;
    target.tvAdd = null;
    target.etCardName = null;
    target.etCardNo = null;
    target.etLocation = null;
    target.ivNormalLince = null;

    // Removing the listeners drops the anonymous classes, which hold the final target reference
    // captured in the constructor.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131297621.setOnClickListener(null);
    view2131297621 = null;
    view2131298196.setOnClickListener(null);
    view2131298196 = null;
  }
}
