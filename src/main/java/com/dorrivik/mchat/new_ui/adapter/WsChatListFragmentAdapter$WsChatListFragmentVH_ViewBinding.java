/*
 * Binds a chat row's views onto its view holder. The constructor finds each required id in the row
 * view, typed as the swipe container, round avatar, name, time, message and unread-count texts,
 * the main LinearLayout, and the delete and pin icons, then stores it on the holder. unbind drops
 * the holder and nulls all nine fields.
 */
package com.dorrivik.mchat.new_ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.RoundImageView;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

public class WsChatListFragmentAdapter$WsChatListFragmentVH_ViewBinding implements Unbinder {
  private WsChatListFragmentAdapter.WsChatListFragmentVH target;

  @UiThread
  public WsChatListFragmentAdapter$WsChatListFragmentVH_ViewBinding(WsChatListFragmentAdapter.WsChatListFragmentVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, so every
    // one of these ids must exist in the row layout.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", SwipeMenuLayout.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.itemSlidingDelete = Utils.findRequiredViewAsType(source, R.id.item_sliding_delete, "field 'itemSlidingDelete'", ImageView.class);
    target.itemTopping = Utils.findRequiredViewAsType(source, R.id.item_topping, "field 'itemTopping'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WsChatListFragmentAdapter.WsChatListFragmentVH target = this.target;
    // The target is cleared before the fields, so a second unbind hits this check and throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.civHeader = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvMessage = null;
    target.msgCount = null;
    target.llMain = null;
    target.itemSlidingDelete = null;
    target.itemTopping = null;
  }
}
