/*
 * Connects ApplyThirdActivity's annotated fields and onViewClicked to its layout with ButterKnife,
 * in the same shape as the second step's binding. The constructor resolves eleven views, stores
 * nine in activity fields, and gives three of them listeners that are also kept here. unbind nulls
 * the target and every field and detaches those listeners, and it may be called only once.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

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

public class ApplyThirdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private ApplyThirdActivity target;

  /**
   * Views that have listeners, held here so unbind can detach the listeners after the activity
   * fields are cleared.
   */
  private View view2131296735;

  private View view2131296733;

  private View view2131298099;

  @UiThread
  public ApplyThirdActivity_ViewBinding(ApplyThirdActivity target) {
    // Searches the whole window through its decor view, which covers both the title bar and the
    // form inputs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyThirdActivity_ViewBinding(final ApplyThirdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or belongs to another widget
    // class, naming the field in the message.
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    // The skip button is fetched once as a View, so the same object is stored in icNextText and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.etSpecial = Utils.findRequiredViewAsType(source, R.id.et_special, "field 'etSpecial'", EditText.class);
    target.etWork = Utils.findRequiredViewAsType(source, R.id.et_work, "field 'etWork'", EditText.class);
    target.etWorkMain = Utils.findRequiredViewAsType(source, R.id.et_work_main, "field 'etWorkMain'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etStrong = Utils.findRequiredViewAsType(source, R.id.et_strong, "field 'etStrong'", EditText.class);
    // ic_back and tv_next have no field in the activity. They appear here only as click sources
    // routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    view2131296733 = view;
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
    ApplyThirdActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icNextImage = null;
    target.icTitle = null;
    target.icNextText = null;
    target.etSchool = null;
    target.etSpecial = null;
    target.etWork = null;
    target.etWorkMain = null;
    target.etAddress = null;
    target.etStrong = null;

    // Removing the listeners stops these views from holding anonymous listener objects that
    // capture the activity.
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131298099.setOnClickListener(null);
    view2131298099 = null;
  }
}
