/*
 * Connects TreeMainActivity's fields and click handler to its layout. The constructor looks up
 * each required view by id, assigns it to the matching field, and attaches a
 * DebouncingOnClickListener to the back and shake views that forwards to onViewClicked. The two
 * clicked views are kept so unbind can detach their listeners. unbind also clears every bound
 * field and may run only once.
 */
package com.dorrivik.mchat.ui_.tree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kd.easybarrage.BarrageView;
import com.dorrivik.mchat.R;

public class TreeMainActivity_ViewBinding implements Unbinder {
  private TreeMainActivity target;

  private View view2131296810;

  private View view2131297878;

  @UiThread
  public TreeMainActivity_ViewBinding(TreeMainActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreeMainActivity_ViewBinding(final TreeMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both click views route to the same onViewClicked, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
    view2131297878 = view;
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
    TreeMainActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.ivIcon = null;
    target.tvMoney = null;
    target.barrageView = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131297878.setOnClickListener(null);
    view2131297878 = null;
  }
}
