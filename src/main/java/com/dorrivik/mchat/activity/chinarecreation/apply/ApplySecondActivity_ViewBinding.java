/*
 * Wires ApplySecondActivity's annotated fields and click handler to its layout through
 * ButterKnife. The constructor looks up each view by id, stores it in the matching activity field,
 * and attaches listeners to three views that all call onViewClicked. unbind reverses this by
 * nulling the fields and detaching those listeners. The three click views are also kept here, so
 * unbind can still reach them after the activity's references are cleared.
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

public class ApplySecondActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private ApplySecondActivity target;

  /**
   * Each of these three fields holds a view that has a click listener, so that unbind can remove
   * the listener later.
   */
  private View view2131296735;

  private View view2131296733;

  private View view2131298099;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found by id.
   */
  @UiThread
  public ApplySecondActivity_ViewBinding(ApplySecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySecondActivity_ViewBinding(final ApplySecondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another class. The
    // quoted description names the field in that error.
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    // ic_next_text is both a field and a click target. It is looked up once as a plain View, then
    // cast and stored, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    view2131296735 = view;
    // The listener only forwards the clicked view to onViewClicked, which dispatches on its id.
    // Its debouncing base ignores further clicks until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    target.etHealth = Utils.findRequiredViewAsType(source, R.id.et_health, "field 'etHealth'", EditText.class);
    target.etMarry = Utils.findRequiredViewAsType(source, R.id.et_marry, "field 'etMarry'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.et99 = Utils.findRequiredViewAsType(source, R.id.et_99, "field 'et99'", EditText.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    // ic_back and tv_next are click targets only; the activity has no field for either.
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
    ApplySecondActivity target = this.target;
    // A second call to unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and detaching the listeners drops the references between the views and
    // the activity once the bindings are released.
    target.icTitle = null;
    target.icNextText = null;
    target.et1 = null;
    target.et2 = null;
    target.etHealth = null;
    target.etMarry = null;
    target.etHeight = null;
    target.etWeight = null;
    target.et99 = null;
    target.etQq = null;
    target.icNextImage = null;

    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131298099.setOnClickListener(null);
    view2131298099 = null;
  }
}
