/*
 * Attaches the fragment's banner view: the constructor finds R.id.mBanner in the source view as a
 * Banner, and unbind nulls it and the target, throwing if unbind is called twice.
 */
package com.dorrivik.mchat.new_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.youth.banner.Banner;

public class WsChatListFragment_ViewBinding implements Unbinder {
  private WsChatListFragment target;

  @UiThread
  public WsChatListFragment_ViewBinding(WsChatListFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WsChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
