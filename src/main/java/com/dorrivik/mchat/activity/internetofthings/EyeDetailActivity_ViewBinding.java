/*
 * Butter Knife binding for EyeDetailActivity. The constructor looks up the five annotated views in
 * the source view, failing if any is absent, and routes clicks on iv_back and tv_changeMp to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners and works
 * once only.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.MyGridView;

public class EyeDetailActivity_ViewBinding implements Unbinder {
  private EyeDetailActivity target;

  private View ivBackView;
  private View tvChangeMpView;

  @UiThread
  public EyeDetailActivity_ViewBinding(EyeDetailActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeDetailActivity_ViewBinding(final EyeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvDeceiveNum = Utils.findRequiredViewAsType(source, R.id.tv_deceive_num, "field 'tvDeceiveNum'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // The listener field is kept so unbind can detach it later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked picks the action by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changeMp, "method 'onViewClicked'");
    tvChangeMpView = view;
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
    EyeDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAddress = null;
    target.tvIntroduce = null;
    target.tvDeceiveNum = null;
    target.mGridView = null;

    // Listeners are removed so the views no longer reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChangeMpView.setOnClickListener(null);
    tvChangeMpView = null;
  }
}
