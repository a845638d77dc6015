/*
 * Wires the four view fields of WebAppAdapter.ViewHolder to the matching children of a row view,
 * and clears them again on unbind. Each lookup in the constructor fails if its id is missing or
 * has the wrong view type. unbind may be called only once.
 */
package com.dorrivik.mchat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class WebAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebAppAdapter.ViewHolder target;

  @UiThread
  public WebAppAdapter$ViewHolder_ViewBinding(WebAppAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup carries the field's name, so a failed lookup reports which field could not be
    // bound.
    target.tvIsCheck = Utils.findRequiredViewAsType(source, R.id.tv_isCheck, "field 'tvIsCheck'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIsCheck = null;
    target.ivImg = null;
    target.tvName = null;
    target.llItem = null;
  }
}
