/*
 * Connects CardBagDetailActivity's annotated fields to views found under a root view, and routes
 * clicks on six views to the activity's onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. Each view that gets a listener is also kept in a field here,
 * so unbind can detach it. unbind nulls the activity's view fields and may run only once.
 */
package com.dorrivik.mchat.activity.cardbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class CardBagDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind call is detected.
   */
  private CardBagDetailActivity target;

  /**
   * This and the next five fields hold the views given click listeners (face image, back image,
   * right text, back icon, see-detail and close-detail). Only unbind reads them.
   */
  private View view2131296824;

  private View view2131296823;

  private View view2131298192;

  private View view2131296810;

  private View view2131298200;

  private View view2131296833;

  @UiThread
  public CardBagDetailActivity_ViewBinding(CardBagDetailActivity target) {
    // The decor view is the search root, so the activity's content view must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardBagDetailActivity_ViewBinding(final CardBagDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted string names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvCardName_ = Utils.findRequiredViewAsType(source, R.id.tv_card_name_, "field 'tvCardName_'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivCardQRCode_ = Utils.findRequiredViewAsType(source, R.id.iv_card_QRCode_, "field 'ivCardQRCode_'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.ivCardQRCode = Utils.findRequiredViewAsType(source, R.id.iv_card_QRCode, "field 'ivCardQRCode'", ImageView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.checkboxCardNum = Utils.findRequiredViewAsType(source, R.id.checkbox_card_num, "field 'checkboxCardNum'", CheckBox.class);
    target.tvCardRemark = Utils.findRequiredViewAsType(source, R.id.tv_card_remark, "field 'tvCardRemark'", TextView.class);
    target.checkboxCardRemark = Utils.findRequiredViewAsType(source, R.id.checkbox_card_remark, "field 'checkboxCardRemark'", CheckBox.class);
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_card_face, "field 'ivCardFace' and method 'onViewClicked'");
    target.ivCardFace = Utils.castView(view, R.id.iv_card_face, "field 'ivCardFace'", ImageView.class);
    view2131296824 = view;
    // Every listener forwards the clicked view to onViewClicked, which tells the six sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack' and method 'onViewClicked'");
    target.ivCardBack = Utils.castView(view, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llBaseMsg = Utils.findRequiredViewAsType(source, R.id.ll_base_msg, "field 'llBaseMsg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131298192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for clicks have no field on the activity, so these local fields are the
    // only references kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_detail, "method 'onViewClicked'");
    view2131298200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_detail, "method 'onViewClicked'");
    view2131296833 = view;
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
    CardBagDetailActivity target = this.target;
    // A second unbind throws instead of silently passing, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCardType = null;
    target.tvCardName_ = null;
    target.tvEndTime = null;
    target.ivCardQRCode_ = null;
    target.tvCardName = null;
    target.ivCardQRCode = null;
    target.tvCardNum = null;
    target.checkboxCardNum = null;
    target.tvCardRemark = null;
    target.checkboxCardRemark = null;
    target.ivCardFace = null;
    target.ivCardBack = null;
    target.llDetail = null;
    target.llBaseMsg = null;
    target.tvRight = null;

    // Removing each listener drops the callbacks that point back at the activity. The references
    // are then cleared as well.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131298192.setOnClickListener(null);
    view2131298192 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131298200.setOnClickListener(null);
    view2131298200 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
  }
}
