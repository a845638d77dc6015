/*
 * Looks up the twelve views of one list row inside source and stores them on a
 * MyEyeAdapter.FullDelDemoVH holder. The holder's constructor triggers this through
 * ButterKnife.bind(this, itemView). Each lookup throws if its id is missing from the row or has
 * another view type, and the message names the field. unbind clears all twelve fields and throws
 * on a second call.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class MyEyeAdapter$FullDelDemoVH_ViewBinding implements Unbinder {
  private MyEyeAdapter.FullDelDemoVH target;

  /**
   * source is the row's itemView, so each id is searched only within that row and never across the
   * whole screen.
   */
  @UiThread
  public MyEyeAdapter$FullDelDemoVH_ViewBinding(MyEyeAdapter.FullDelDemoVH target, View source) {
    this.target = target;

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
    MyEyeAdapter.FullDelDemoVH target = this.target;
    // A repeated unbind stops here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
