/*
 * Connects MyExChangeOutActivity to its layout. The constructor finds the title, list and refresh
 * views by id and stores them in the activity's fields. It also gives the back button a debounced
 * click handler that calls onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyExChangeOutActivity_ViewBinding implements Unbinder {
  private MyExChangeOutActivity target;

  /**
   * Kept so that unbind can remove the back button's click listener.
   */
  private View view2131296810;

  @UiThread
  public MyExChangeOutActivity_ViewBinding(MyExChangeOutActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExChangeOutActivity_ViewBinding(MyExChangeOutActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExChangeOutActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listener drops the handler's hold on the activity that target referred to.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
