/*
 * Binds UnionShopDetailActivity's fourteen view fields to its layout and attaches a debouncing
 * click listener to seven views, each forwarding to the activity's onViewClicked, which switches
 * on the view id. Views that need only clicks, such as iv_back and ll_erCode, are stored here and
 * not on the activity. The view references held by this class exist so unbind can remove every
 * listener it set. unbind also nulls the activity's fields and works once, throwing if called
 * again.
 */
package com.dorrivik.mchat.ui_.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class UnionShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means this binding has already been released.
   */
  private UnionShopDetailActivity target;

  /**
   * Each of these seven views holds a listener set in the constructor and is kept so unbind can
   * detach it.
   */
  private View ivIconView;

  private View tvEnterFailView;

  private View ivBackView;

  private View llBaseInfoView;

  private View llErCodeView;

  private View tvLookDetailView;

  private View tvSeeMoreView;

  @UiThread
  public UnionShopDetailActivity_ViewBinding(UnionShopDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionShopDetailActivity_ViewBinding(final UnionShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped so the same reference serves both the cast into ivIcon and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap opens one zoom screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handling are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvVisitNum = Utils.findRequiredViewAsType(source, R.id.tv_visit_num, "field 'tvVisitNum'", TextView.class);
    target.tvWorkSatus = Utils.findRequiredViewAsType(source, R.id.tv_work_satus, "field 'tvWorkSatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter_fail, "field 'tvEnterFail' and method 'onViewClicked'");
    target.tvEnterFail = Utils.castView(view, R.id.tv_enter_fail, "field 'tvEnterFail'", TextView.class);
    tvEnterFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    target.tvDayMoney = Utils.findRequiredViewAsType(source, R.id.tv_day_money, "field 'tvDayMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvYearMoney = Utils.findRequiredViewAsType(source, R.id.tv_year_money, "field 'tvYearMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    // The remaining five ids get a listener but no activity field, so this class holds the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_base_info, "method 'onViewClicked'");
    llBaseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_erCode, "method 'onViewClicked'");
    llErCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_detail, "method 'onViewClicked'");
    tvLookDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onViewClicked'");
    tvSeeMoreView = view;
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
    UnionShopDetailActivity target = this.target;
    // A second unbind stops here instead of touching views whose references were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity no longer holding the old layout's views.
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvShopName = null;
    target.tvLikeNum = null;
    target.tvVisitNum = null;
    target.tvWorkSatus = null;
    target.tvEnterFail = null;
    target.mRecyclerView2 = null;
    target.tvShopPhone = null;
    target.tvDayMoney = null;
    target.tvMonthMoney = null;
    target.tvYearMoney = null;
    target.tvAllMoney = null;
    target.tvFee = null;

    // Each listener is removed before its reference is dropped, since afterwards nothing here
    // could reach that view.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    tvEnterFailView.setOnClickListener(null);
    tvEnterFailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llBaseInfoView.setOnClickListener(null);
    llBaseInfoView = null;
    llErCodeView.setOnClickListener(null);
    llErCodeView = null;
    tvLookDetailView.setOnClickListener(null);
    tvLookDetailView = null;
    tvSeeMoreView.setOnClickListener(null);
    tvSeeMoreView = null;
  }
}
