/*
 * Binds AddSupplyDemandActivity with Butter Knife. The constructor looks up fourteen views in
 * source and assigns them to the activity's fields. It then attaches debounced click listeners to
 * four views, and each of them forwards to target.onViewClicked. unbind reverses both steps,
 * clearing the fields and detaching the listeners. It can run only once, because a second call
 * throws.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

public class AddSupplyDemandActivity_ViewBinding implements Unbinder {
  private AddSupplyDemandActivity target;

  /**
   * These four fields keep the views that received click listeners, so unbind can remove those
   * listeners later.
   */
  private View view2131296810;

  private View view2131297603;

  private View view2131297918;

  private View view2131297588;

  @UiThread
  public AddSupplyDemandActivity_ViewBinding(AddSupplyDemandActivity target) {
    // The one-argument form searches from the window's decor view, so every lookup covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSupplyDemandActivity_ViewBinding(AddSupplyDemandActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llSupply = Utils.findRequiredViewAsType(source, R.id.ll_supply, "field 'llSupply'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.btnSupply = Utils.findRequiredViewAsType(source, R.id.btn_supply, "field 'btnSupply'", RadioButton.class);
    target.etIntrol = Utils.findRequiredViewAsType(source, R.id.et_introl, "field 'etIntrol'", EditText.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivPickerView = Utils.findRequiredViewAsType(source, R.id.iv_picker_view, "field 'ivPickerView'", ImageShowPickerView.class);
    target.ivPickerView2 = Utils.findRequiredViewAsType(source, R.id.iv_picker_view2, "field 'ivPickerView2'", ImageShowPickerView.class);
    // All four views send their clicks to the same onViewClicked method. The view passed in is the
    // only way that method can tell the sources apart.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, which keeps a double tap from
    // running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_type, "method 'onViewClicked'");
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    view2131297588 = view;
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
    AddSupplyDemandActivity target = this.target;
    // After the first unbind, target is null, so any further call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes the guard above work for later calls.
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llSupply = null;
    target.mRadioGroup = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.etTitle = null;
    target.btnSupply = null;
    target.etIntrol = null;
    target.tvBusinessType = null;
    target.tvAddress = null;
    target.ivPickerView = null;
    target.ivPickerView2 = null;

    // Detaching the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
    view2131297588.setOnClickListener(null);
    view2131297588 = null;
  }
}
