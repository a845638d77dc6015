/*
 * ButterKnife binder for WebStaticDataActivity: it fills the mWebView field from the view with id
 * mWebView under the given root, and unbind sets the field back to null.
 */
package com.dorrivik.mchat.ui_.webshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class WebStaticDataActivity_ViewBinding implements Unbinder {
  private WebStaticDataActivity target;

  @UiThread
  public WebStaticDataActivity_ViewBinding(WebStaticDataActivity target) {
    // Uses the decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebStaticDataActivity_ViewBinding(WebStaticDataActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebStaticDataActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
