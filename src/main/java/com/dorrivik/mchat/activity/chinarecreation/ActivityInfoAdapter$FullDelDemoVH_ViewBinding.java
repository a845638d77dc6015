/*
 * Fills the eight view fields of an ActivityInfoAdapter row holder from the holder's item view and
 * clears them again on unbind. The holder's constructor creates this binding through
 * ButterKnife.bind, so each row view is bound once, when it is first inflated. No click listeners
 * are set here, because the adapter attaches them itself on every bind.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class ActivityInfoAdapter$FullDelDemoVH_ViewBinding implements Unbinder {
  private ActivityInfoAdapter.FullDelDemoVH target;

  /**
   * The source is the row's item view, not a window, so there is no one-argument constructor.
   * Every id must exist in the row layout, or the lookup throws.
   */
  @UiThread
  public ActivityInfoAdapter$FullDelDemoVH_ViewBinding(ActivityInfoAdapter.FullDelDemoVH target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvV = Utils.findRequiredViewAsType(source, R.id.tv_v, "field 'tvV'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvIsRun = Utils.findRequiredViewAsType(source, R.id.tv_isRun, "field 'tvIsRun'", TextView.class);
    target.itemSlidingEdit = Utils.findRequiredViewAsType(source, R.id.item_sliding_edit, "field 'itemSlidingEdit'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInfoAdapter.FullDelDemoVH target = this.target;
    // A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvV = null;
    target.tvLike = null;
    target.tvIsRun = null;
    target.itemSlidingEdit = null;
    target.llMain = null;
  }
}
