/*
 * Connects AddMakerInfoActivity's view fields and click handlers to its layout, and undoes that on
 * unbind. The one-argument constructor uses the window's decor view as the root for lookups. Each
 * lookup is required, so a missing id in the layout fails at bind time. The four clickable views
 * all call onViewClicked through DebouncingOnClickListener, which drops rapid repeat taps. unbind
 * clears the fields and removes the listeners.
 */
package com.dorrivik.mchat.activity.maker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

public class AddMakerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AddMakerInfoActivity target;

  /**
   * Kept so unbind can detach their click listeners.
   */
  private View ivBackView;
  private View rlBusinessTypeView;
  private View rlTypeView;
  private View tvCommitView;

  @UiThread
  public AddMakerInfoActivity_ViewBinding(AddMakerInfoActivity target) {
    // Binds against the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMakerInfoActivity_ViewBinding(final AddMakerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etIntrol = Utils.findRequiredViewAsType(source, R.id.et_introl, "field 'etIntrol'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivPickerView = Utils.findRequiredViewAsType(source, R.id.iv_picker_view, "field 'ivPickerView'", ImageShowPickerView.class);
    target.ivPickerView2 = Utils.findRequiredViewAsType(source, R.id.iv_picker_view2, "field 'ivPickerView2'", ImageShowPickerView.class);
    target.llSupply = Utils.findRequiredViewAsType(source, R.id.ll_supply, "field 'llSupply'", LinearLayout.class);
    // Click targets are looked up as plain views, since only the listener is needed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_type, "method 'onViewClicked'");
    rlBusinessTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onViewClicked'");
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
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
    AddMakerInfoActivity target = this.target;
    // Unbinding twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etTitle = null;
    target.etIntrol = null;
    target.etContent = null;
    target.tvBusinessType = null;
    target.tvType = null;
    target.ivPickerView = null;
    target.ivPickerView2 = null;
    target.llSupply = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlBusinessTypeView.setOnClickListener(null);
    rlBusinessTypeView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
