/*
 * Binds ApplyFourActivity's title, two edit texts and header next controls to its fields, and
 * sends clicks on ic_back and tv_next to its onViewClicked(View). unbind clears those fields and
 * removes both listeners.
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

public class ApplyFourActivity_ViewBinding implements Unbinder {
  private ApplyFourActivity target;

  /**
   * These are kept only so unbind can remove their listeners. The activity holds no fields for
   * these two views.
   */
  private View icBackView;
  private View tvNextView;

  @UiThread
  public ApplyFourActivity_ViewBinding(ApplyFourActivity target) {
    // Searches from the decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFourActivity_ViewBinding(final ApplyFourActivity target, View source) {
    this.target = target;

    View view;
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    // ic_back is required in the layout, and lookup throws if it is missing, even though only its
    // click is used.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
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
    ApplyFourActivity target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icTitle = null;
    target.et1 = null;
    target.et2 = null;
    target.icNextText = null;
    target.icNextImage = null;

    // Removing the listeners releases the anonymous classes' references to the activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
