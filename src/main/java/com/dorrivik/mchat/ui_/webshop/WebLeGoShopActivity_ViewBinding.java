/*
 * ButterKnife binder that looks up the required mWebView view in the activity's view tree, assigns
 * it to the activity's field, and clears it again on unbind.
 */
package com.dorrivik.mchat.ui_.webshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class WebLeGoShopActivity_ViewBinding implements Unbinder {
  private WebLeGoShopActivity target;

  @UiThread
  public WebLeGoShopActivity_ViewBinding(WebLeGoShopActivity target) {
    // The one-argument form searches from the window's decor view, so it must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebLeGoShopActivity_ViewBinding(WebLeGoShopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a WebView, naming the field
    // in its message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebLeGoShopActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
