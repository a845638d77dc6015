/*
 * Connects ClubActivity's annotated fields and its click handler to views in a layout tree. The
 * constructor looks up each required view by id, assigns the ten field views to the activity, and
 * gives five clickable views a DebouncingOnClickListener that forwards the click to onViewClicked,
 * which then switches on the view id. unbind reverses all of this and may run only once.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private ClubActivity target;

  /**
   * Holds the iv_back view so unbind can remove its click listener.
   */
  private View view2131296810;

  /**
   * Holds the iv_more view for the same reason.
   */
  private View view2131296873;

  /**
   * Holds the ll_num view for the same reason.
   */
  private View view2131297091;

  /**
   * Holds the iv_add_club view for the same reason.
   */
  private View view2131296804;

  /**
   * Holds the tv_send view for the same reason.
   */
  private View view2131298205;

  @UiThread
  public ClubActivity_ViewBinding(ClubActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubActivity_ViewBinding(final ClubActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.clubmenberRv = Utils.findRequiredViewAsType(source, R.id.clubmenberRv, "field 'clubmenberRv'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    // The debouncing listener turns a quick double tap into a single click, which keeps buttons
    // such as send from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_num, "method 'onViewClicked'");
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_club, "method 'onViewClicked'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    view2131298205 = view;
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
    ClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvNum = null;
    target.clubmenberRv = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.llComment = null;
    target.etMsg = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the activity.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131298205.setOnClickListener(null);
    view2131298205 = null;
  }
}
