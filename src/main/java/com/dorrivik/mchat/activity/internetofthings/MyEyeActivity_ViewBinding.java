/*
 * Finds MyEyeActivity's views by id and assigns them to its fields, wires the back and submit
 * views to onViewClicked, and undoes both in unbind. The one-argument constructor uses the
 * window's decor view as the search root. If an id is missing or has the wrong view type, the
 * Utils lookup throws, quoting the field description. unbind can run only once; afterwards the
 * activity's view fields are null, which MyHandler checks before ending a refresh.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;

public class MyEyeActivity_ViewBinding implements Unbinder {
  private MyEyeActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view2131296810;

  /**
   * Holds the submit view so unbind can remove its click listener.
   */
  private View view2131298225;

  @UiThread
  public MyEyeActivity_ViewBinding(MyEyeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEyeActivity_ViewBinding(final MyEyeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.define_sliding_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296810 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.defineSlidingBga = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'defineSlidingBga'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131298225 = view;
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
    MyEyeActivity target = this.target;
    // The target is cleared first, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.ivBack = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.defineSlidingBga = null;
    target.tvSubmit = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131298225.setOnClickListener(null);
    view2131298225 = null;
  }
}
