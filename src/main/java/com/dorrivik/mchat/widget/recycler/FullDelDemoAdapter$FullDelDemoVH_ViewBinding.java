/*
 * Connects the views of one adapter row holder to its fields. The constructor looks up each view
 * by id in the row's view and stores it in the holder, and unbind sets those fields to null again.
 */
package com.dorrivik.mchat.widget.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class FullDelDemoAdapter$FullDelDemoVH_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null to mark the bindings as cleared.
   */
  private FullDelDemoAdapter.FullDelDemoVH target;

  @UiThread
  public FullDelDemoAdapter$FullDelDemoVH_ViewBinding(FullDelDemoAdapter.FullDelDemoVH target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes the lookup fail, and
    // the quoted field name appears in the error message.
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_headIcon, "field 'ivHeadIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.itemSlidingEdit = Utils.findRequiredViewAsType(source, R.id.item_sliding_edit, "field 'itemSlidingEdit'", TextView.class);
    target.itemSlidingDelete = Utils.findRequiredViewAsType(source, R.id.item_sliding_delete, "field 'itemSlidingDelete'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullDelDemoAdapter.FullDelDemoVH target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is set to null so the holder no longer points at the row's views.
    target.ivHeadIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTag = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.ivImg = null;
    target.llMain = null;
    target.itemSlidingEdit = null;
    target.itemSlidingDelete = null;
    target.tvType = null;
    target.tvStatus = null;
  }
}
