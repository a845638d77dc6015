/*
 * Connects OptionNumListActivity to its layout. The constructor finds the title and list views by
 * id and stores them in the activity. It also gives the back button a debounced click handler that
 * calls onViewClicked. unbind clears those fields and the handler, and throws if called again.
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

public class OptionNumListActivity_ViewBinding implements Unbinder {
  private OptionNumListActivity target;

  /**
   * Kept only so that unbind can detach the back button's listener.
   */
  private View view2131296810;

  @UiThread
  public OptionNumListActivity_ViewBinding(OptionNumListActivity target) {
    // The decor view of the activity's window is the root the views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionNumListActivity_ViewBinding(OptionNumListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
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
    OptionNumListActivity target = this.target;
    // Nulling target just below is what makes a repeated call land on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
