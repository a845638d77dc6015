/*
 * Connects ApplyWebDetailActivity's annotated fields to the views in a layout and sends taps on
 * four views to its onViewClicked. The constructor looks up each required view by id and casts it
 * to the field's type. It also keeps the four clickable views so that unbind can detach their
 * listeners later. unbind clears all of this once and throws if it is called a second time.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class ApplyWebDetailActivity_ViewBinding implements Unbinder {
  private ApplyWebDetailActivity target;

  private View tvAgreementView;
  private View icNextImageView;
  private View tvApplyView;
  private View icBackView;

  @UiThread
  public ApplyWebDetailActivity_ViewBinding(ApplyWebDetailActivity target) {
    // With no source view given, the lookups run against the activity window's decor view, so the
    // layout must already be set at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyWebDetailActivity_ViewBinding(final ApplyWebDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not found under source, so each of these ids
    // must exist in the layout; the quoted text names the field in that error.
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_next_image, "field 'ic_next_image' and method 'onViewClicked'");
    target.ic_next_image = Utils.castView(view, R.id.ic_next_image, "field 'ic_next_image'", ImageView.class);
    icNextImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    // ic_back has no field in the activity, so only the view reference is kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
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
    ApplyWebDetailActivity target = this.target;
    // Setting target to null first makes any second unbind call fail with this exception instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icTitle = null;
    target.mWebView = null;
    target.mCheckBox = null;
    target.tvAgreement = null;
    target.ic_next_image = null;
    target.tvApply = null;
    target.icNextText = null;

    // Removing the listeners ends the views' hold, through those anonymous listeners, on the
    // activity.
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    icNextImageView.setOnClickListener(null);
    icNextImageView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
