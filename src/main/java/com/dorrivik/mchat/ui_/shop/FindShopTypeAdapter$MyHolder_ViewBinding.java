/*
 * Connects a FindShopTypeAdapter.MyHolder to its row view for Butter Knife: the constructor finds
 * R.id.tv_name under the row and stores it in tvName, and unbind releases it again.
 */
package com.dorrivik.mchat.ui_.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class FindShopTypeAdapter$MyHolder_ViewBinding implements Unbinder {
  private FindShopTypeAdapter.MyHolder target;

  @UiThread
  public FindShopTypeAdapter$MyHolder_ViewBinding(FindShopTypeAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Fails at once if the row has no tv_name TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindShopTypeAdapter.MyHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
