/*
 * Binds the shop-entry form's views to fields of ShopEnterFirstActivity and routes its clickable
 * views to that activity's onViewClicked. The constructor looks up each view by id under a root
 * view, stores it on the activity and, for clickable ones, also keeps it here and attaches a
 * debouncing click listener. unbind reverses this: it nulls every activity field, detaches each
 * stored listener and clears the kept references. The bindings can be cleared only once.
 */
package com.dorrivik.mchat.ui_.shop;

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
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;

public class ShopEnterFirstActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; unbind sets it to null, and a null value
   * means the bindings were already cleared.
   */
  private ShopEnterFirstActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners later; ivBack and llIcon
   * have no field on the activity, so these fields are the only references to them.
   */
  private View tvRightView;

  private View tvLocationView;

  private View tvBusinessTypeView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View ivBackView;

  private View llIconView;

  @UiThread
  public ShopEnterFirstActivity_ViewBinding(ShopEnterFirstActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window;
    // the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEnterFirstActivity_ViewBinding(final ShopEnterFirstActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view so the same found view is cast into the activity
    // field, kept for unbind and given its listener.
    View view;
    // A required lookup throws, naming the quoted field, when the id is absent under source or the
    // view is not of the requested type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Each clickable view forwards to the same onViewClicked, which must tell the views apart by
    // id; the debouncing wrapper drops a further click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etServie = Utils.findRequiredViewAsType(source, R.id.et_servie, "field 'etServie'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_business_type, "field 'tvBusinessType' and method 'onViewClicked'");
    target.tvBusinessType = Utils.castView(view, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    tvBusinessTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", NetstedGridView.class);
    target.tvBaseText = Utils.findRequiredViewAsType(source, R.id.tv_base_text, "field 'tvBaseText'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvBusinessText = Utils.findRequiredViewAsType(source, R.id.tv_business_text, "field 'tvBusinessText'", TextView.class);
    target.tvPhotoText = Utils.findRequiredViewAsType(source, R.id.tv_photo_text, "field 'tvPhotoText'", TextView.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.llShopType = Utils.findRequiredViewAsType(source, R.id.ll_shop_type, "field 'llShopType'", LinearLayout.class);
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    // Back and icon views are bound for their click only, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_icon, "method 'onViewClicked'");
    llIconView = view;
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
    ShopEnterFirstActivity target = this.target;
    // A second unbind fails here instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.ivIcon = null;
    target.etName = null;
    target.etServie = null;
    target.etPhone = null;
    target.tvLocation = null;
    target.etAddress = null;
    target.tvBusinessType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.mGridView = null;
    target.tvBaseText = null;
    target.llName = null;
    target.tvBusinessText = null;
    target.tvPhotoText = null;
    target.v1 = null;
    target.llShopType = null;
    target.v2 = null;

    // Listeners are removed so the views no longer hold the anonymous callbacks, which reference
    // the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvBusinessTypeView.setOnClickListener(null);
    tvBusinessTypeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llIconView.setOnClickListener(null);
    llIconView = null;
  }
}
