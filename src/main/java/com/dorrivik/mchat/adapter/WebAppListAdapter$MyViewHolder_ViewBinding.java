/*
 * Wires the image, name and check views of WebAppListAdapter.MyViewHolder to a row's children, and
 * nulls them on unbind. The image must be a CircleImageView, or the lookup fails.
 */
package com.dorrivik.mchat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WebAppListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WebAppListAdapter.MyViewHolder target;

  @UiThread
  public WebAppListAdapter$MyViewHolder_ViewBinding(WebAppListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The field names passed to each lookup appear in the error if that view is missing or of the
    // wrong type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppListAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.ivCheck = null;
  }
}
