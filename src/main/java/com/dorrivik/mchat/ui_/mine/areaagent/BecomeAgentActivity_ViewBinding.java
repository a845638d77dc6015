/*
 * Binds BecomeAgentActivity's views to its fields and routes clicks on four views to the
 * activity's one onViewClicked method, which tells them apart by the clicked view. The constructor
 * looks up every view by id under a root view and throws if a required one is missing. References
 * to the four clickable views are kept here, so unbind can detach their listeners after it has
 * cleared the activity's fields. A binding can be unbound only once.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

/**
 * Each click listener is a DebouncingOnClickListener, so rapid repeat clicks are filtered before
 * reaching onViewClicked.
 */
public class BecomeAgentActivity_ViewBinding implements Unbinder {
  private BecomeAgentActivity target;

  private View viewTvRight;

  private View viewTvAreaChoose;

  private View viewIvBack;

  private View viewTvCommit;

  @UiThread
  public BecomeAgentActivity_ViewBinding(BecomeAgentActivity target) {
    // With no root given, the window's decor view is used, so ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeAgentActivity_ViewBinding(BecomeAgentActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept uncast in viewTvRight.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_area_choose, "field 'tvAreaChoose' and method 'onViewClicked'");
    target.tvAreaChoose = Utils.castView(view, R.id.tv_area_choose, "field 'tvAreaChoose'", TextView.class);
    viewTvAreaChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode, "field 'etInviteCode'", EditText.class);
    // iv_back and tv_commit only receive clicks and have no activity field, so only the saved
    // views reach them again.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeAgentActivity target = this.target;
    // A second call throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvLevel = null;
    target.tvAreaChoose = null;
    target.tvMoney = null;
    target.tvBack = null;
    target.tvBackMoney = null;
    target.etInviteCode = null;

    // Listeners are detached through the saved views because the activity fields are already null,
    // and two of the views never had fields.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvAreaChoose.setOnClickListener(null);
    viewTvAreaChoose = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
