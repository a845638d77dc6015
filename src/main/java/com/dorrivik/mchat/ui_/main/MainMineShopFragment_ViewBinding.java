/*
 * Connects MainMineShopFragment's fields and click handlers to an inflated layout, and later
 * disconnects them. The constructor looks up each view by id, failing if one is missing or of the
 * wrong type. It sends clicks on iv_setting and ll_login to onViewClicked. unbind undoes this
 * once; a second call throws.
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
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;

public class MainMineShopFragment_ViewBinding implements Unbinder {
  private MainMineShopFragment target;

  /**
   * Kept so that unbind can remove the click listeners it attached.
   */
  private View ivSettingView;
  private View llLoginView;

  @UiThread
  public MainMineShopFragment_ViewBinding(final MainMineShopFragment target, View source) {
    this.target = target;

    View view;
    target.mNetstedGridView = Utils.findRequiredViewAsType(source, R.id.mNetstedGridView, "field 'mNetstedGridView'", NetstedGridView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivLev = Utils.findRequiredViewAsType(source, R.id.iv_lev, "field 'ivLev'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    llLoginView = view;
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
    MainMineShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.mNetstedGridView = null;
    target.tvScore = null;
    target.ivHead = null;
    target.ivLev = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvPhone = null;

    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
  }
}
