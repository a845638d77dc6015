/*
 * Connects MainWealthFragment to its layout. The constructor looks up each annotated view by id in
 * source, assigns it to the fragment's field, and routes clicks on six views to onViewClicked.
 * unbind then clears those fields and listeners.
 */
package com.dorrivik.mchat.ui_.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the fragment and each clicked view so that unbind can detach the listeners later.
 */
public class MainWealthFragment_ViewBinding implements Unbinder {
  private MainWealthFragment target;

  /**
   * References to the six clickable views, kept only so unbind can clear their listeners and drop
   * them.
   */
  private View view2131296911;

  private View view2131297046;

  private View view2131297047;

  private View view2131297594;

  private View view2131297590;

  private View view2131297591;

  /**
   * findRequiredViewAsType throws when an id is missing from source or has the wrong type, so
   * binding fails at once rather than leaving a null field.
   */
  @UiThread
  public MainWealthFragment_ViewBinding(final MainWealthFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mbanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mbanner'", Banner.class);
    target.tvPlatWealthMJL = Utils.findRequiredViewAsType(source, R.id.tv_platWealthMJL, "field 'tvPlatWealthMJL'", TextView.class);
    target.tvPlatWealthYJL = Utils.findRequiredViewAsType(source, R.id.tv_platWealthYJL, "field 'tvPlatWealthYJL'", TextView.class);
    target.tvBowlMJL = Utils.findRequiredViewAsType(source, R.id.tv_bowlMJL, "field 'tvBowlMJL'", TextView.class);
    target.tvBowlYJL = Utils.findRequiredViewAsType(source, R.id.tv_bowlYJL, "field 'tvBowlYJL'", TextView.class);
    target.tvBoxMJL = Utils.findRequiredViewAsType(source, R.id.tv_boxMJL, "field 'tvBoxMJL'", TextView.class);
    target.tvBalanceMJL = Utils.findRequiredViewAsType(source, R.id.tv_balanceMJL, "field 'tvBalanceMJL'", TextView.class);
    target.tvBalanceYJL = Utils.findRequiredViewAsType(source, R.id.tv_balanceYJL, "field 'tvBalanceYJL'", TextView.class);
    // The rain icon is both a field and a click target, so it is found once and then cast, rather
    // than looked up twice.
    View view = Utils.findRequiredView(source, R.id.iv_redpacket_rain, "field 'ivRedpacketRain' and method 'onViewClicked'");
    target.ivRedpacketRain = Utils.castView(view, R.id.iv_redpacket_rain, "field 'ivRedpacketRain'", ImageView.class);
    view2131296911 = view;
    // DebouncingOnClickListener drops a click that follows another before its re-enable is posted
    // to the main thread, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five targets have no field; only their listener and stored reference are kept.
    view = Utils.findRequiredView(source, R.id.ll_bow_mjl, "method 'onViewClicked'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bow_yjl, "method 'onViewClicked'");
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_box, "method 'onViewClicked'");
    view2131297594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balanceMJL, "method 'onViewClicked'");
    view2131297590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balanceYJL, "method 'onViewClicked'");
    view2131297591 = view;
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
    MainWealthFragment target = this.target;
    // A second unbind throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to views after unbinding.
    target.mSmartRefreshLayout = null;
    target.mbanner = null;
    target.tvPlatWealthMJL = null;
    target.tvPlatWealthYJL = null;
    target.tvBowlMJL = null;
    target.tvBowlYJL = null;
    target.tvBoxMJL = null;
    target.tvBalanceMJL = null;
    target.tvBalanceYJL = null;
    target.ivRedpacketRain = null;

    // Removing each listener drops the reference to the fragment held by its anonymous listener.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131297594.setOnClickListener(null);
    view2131297594 = null;
    view2131297590.setOnClickListener(null);
    view2131297590 = null;
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
  }
}
