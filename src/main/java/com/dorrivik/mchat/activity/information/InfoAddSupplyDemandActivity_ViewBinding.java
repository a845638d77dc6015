/*
 * Connects the activity's annotated view fields and its onViewClicked handler to the layout. The
 * constructor looks up each required view in source, which defaults to the window's decor view,
 * assigns it to the matching field, and attaches debouncing click listeners to ic_next_text,
 * ic_back and ll_type. unbind reverses this by nulling the fields and removing the listeners, and
 * it can succeed only once.
 */
package com.dorrivik.mchat.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

public class InfoAddSupplyDemandActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are already cleared.
   */
  private InfoAddSupplyDemandActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View icNextTextView;
  private View icBackView;
  private View llTypeView;

  @UiThread
  public InfoAddSupplyDemandActivity_ViewBinding(InfoAddSupplyDemandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoAddSupplyDemandActivity_ViewBinding(final InfoAddSupplyDemandActivity target,
      View source) {
    this.target = target;

    View view;
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    // ic_next_text both fills a field and gets a click handler, so it is looked up as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    icNextTextView = view;
    // The debouncing listener filters rapid repeat clicks before passing the clicked view to
    // onViewClicked, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    target.ivPickerView = Utils.findRequiredViewAsType(source, R.id.iv_picker_view, "field 'ivPickerView'", ImageShowPickerView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.rdbSupply = Utils.findRequiredViewAsType(source, R.id.rdb_supply, "field 'rdbSupply'", RadioButton.class);
    target.rdbDemand = Utils.findRequiredViewAsType(source, R.id.rdb_demand, "field 'rdbDemand'", RadioButton.class);
    target.tvTypeId = Utils.findRequiredViewAsType(source, R.id.tv_typeId, "field 'tvTypeId'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etIntrol = Utils.findRequiredViewAsType(source, R.id.et_introl, "field 'etIntrol'", EditText.class);
    // ic_back and ll_type only get click handlers and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    llTypeView = view;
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
    InfoAddSupplyDemandActivity target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.ivPickerView = null;
    target.mRadioGroup = null;
    target.rdbSupply = null;
    target.rdbDemand = null;
    target.tvTypeId = null;
    target.etTitle = null;
    target.etIntrol = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    icNextTextView.setOnClickListener(null);
    icNextTextView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
