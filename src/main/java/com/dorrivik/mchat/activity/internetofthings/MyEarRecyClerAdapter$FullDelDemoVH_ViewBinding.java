/*
 * ButterKnife view binding for MyEarRecyClerAdapter.FullDelDemoVH: the constructor finds each row
 * view in the inflated item layout and stores it in the holder's fields, and unbind clears them
 * again.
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

public class MyEarRecyClerAdapter$FullDelDemoVH_ViewBinding implements Unbinder {
  private MyEarRecyClerAdapter.FullDelDemoVH target;

  @UiThread
  public MyEarRecyClerAdapter$FullDelDemoVH_ViewBinding(MyEarRecyClerAdapter.FullDelDemoVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so every id listed here must exist in item_internet_delelte.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.itemSlidingEdit = Utils.findRequiredViewAsType(source, R.id.item_sliding_edit, "field 'itemSlidingEdit'", TextView.class);
    target.itemSlidingDelete = Utils.findRequiredViewAsType(source, R.id.item_sliding_delete, "field 'itemSlidingDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarRecyClerAdapter.FullDelDemoVH target = this.target;
    // unbind may run once only; a second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvLike = null;
    target.itemSlidingEdit = null;
    target.itemSlidingDelete = null;
  }
}
