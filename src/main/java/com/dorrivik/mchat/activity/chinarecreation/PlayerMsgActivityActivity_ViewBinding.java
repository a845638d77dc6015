/*
 * Connects PlayerMsgActivityActivity's annotated fields to views found by ID under a root view. It
 * also routes clicks on the back button and the header image to the activity's onViewClicked. The
 * constructor must run before any bound field is used, and unbind undoes the wiring exactly once.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerMsgActivityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect that it has already run.
   */
  private PlayerMsgActivityActivity target;

  /**
   * Views kept only so unbind can remove the click listeners set on them.
   */
  private View ivHeadIconView;
  private View ivBackView;

  @UiThread
  public PlayerMsgActivityActivity_ViewBinding(PlayerMsgActivityActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerMsgActivityActivity_ViewBinding(final PlayerMsgActivityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the ID is absent or the view has
    // a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_headIcon, "field 'ivHeadIcon' and method 'onViewClicked'");
    target.ivHeadIcon = Utils.castView(view, R.id.iv_headIcon, "field 'ivHeadIcon'", CircleImageView.class);
    ivHeadIconView = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap does not
    // trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    target.mGridViewVideo = Utils.findRequiredViewAsType(source, R.id.mGridViewVideo, "field 'mGridViewVideo'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerMsgActivityActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHeadIcon = null;
    target.tvTitle2 = null;
    target.tvContent = null;
    target.mGridView = null;
    target.mGridViewVideo = null;

    // Clearing the listeners drops the anonymous listeners, which hold references back to the
    // activity.
    ivHeadIconView.setOnClickListener(null);
    ivHeadIconView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
