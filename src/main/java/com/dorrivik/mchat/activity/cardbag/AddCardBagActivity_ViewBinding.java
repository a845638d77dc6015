/*
 * Connects AddCardBagActivity to its layout. The constructor finds each required view by id under
 * a root view, assigns it to the activity's field, and routes clicks on five views to
 * onViewClicked. It keeps the target and each clicked view so that unbind can later detach the
 * listeners and null every field it set. unbind works only once.
 */
package com.dorrivik.mchat.activity.cardbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class AddCardBagActivity_ViewBinding implements Unbinder {
  private AddCardBagActivity target;

  private View view2131297826;

  private View view2131296810;

  private View view2131297584;

  private View view2131297624;

  private View view2131297625;

  @UiThread
  public AddCardBagActivity_ViewBinding(AddCardBagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardBagActivity_ViewBinding(final AddCardBagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.ivPhotoFace = Utils.findRequiredViewAsType(source, R.id.iv_photo_face, "field 'ivPhotoFace'", ImageView.class);
    target.ivCamara1 = Utils.findRequiredViewAsType(source, R.id.iv_camara1, "field 'ivCamara1'", ImageView.class);
    target.ivPhotoBack = Utils.findRequiredViewAsType(source, R.id.iv_photo_back, "field 'ivPhotoBack'", ImageView.class);
    target.ivCamara2 = Utils.findRequiredViewAsType(source, R.id.iv_camara2, "field 'ivCamara2'", ImageView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'll2'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    // tv_add is both a field and a click target, so it is found once, cast to TextView and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131297826 = view;
    // DebouncingOnClickListener ignores a further click on any debounced view until the current
    // one has been handled, so a quick double tap on the add button submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are click targets only; each is stored solely so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onViewClicked'");
    view2131297584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo1, "method 'onViewClicked'");
    view2131297624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo2, "method 'onViewClicked'");
    view2131297625 = view;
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
    AddCardBagActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.etName = null;
    target.etNumber = null;
    target.etRemark = null;
    target.ivPhotoFace = null;
    target.ivCamara1 = null;
    target.ivPhotoBack = null;
    target.ivCamara2 = null;
    target.ll2 = null;
    target.ll4 = null;
    target.llPhoto = null;
    target.tvAdd = null;

    // Removing the listeners drops their reference to the activity.
    view2131297826.setOnClickListener(null);
    view2131297826 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131297624.setOnClickListener(null);
    view2131297624 = null;
    view2131297625.setOnClickListener(null);
    view2131297625 = null;
  }
}
