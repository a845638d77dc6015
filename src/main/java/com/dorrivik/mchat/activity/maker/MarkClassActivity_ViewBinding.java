/*
 * Connects MarkClassActivity's annotated view fields and its back handler to views found by id,
 * and disconnects them again. The one-argument constructor searches the activity's window decor
 * view, while the two-argument constructor searches any view given to it. The lookups use the
 * required-view helpers, which fail when an id is missing or has another type, so the layout must
 * contain all six ids. unbind clears target first, so a second call throws IllegalStateException
 * before it touches anything; it then nulls the fields and the back view's listener.
 */
package com.dorrivik.mchat.activity.maker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class MarkClassActivity_ViewBinding implements Unbinder {
  private MarkClassActivity target;

  /**
   * Kept so that unbind can remove the listener set on the back view.
   */
  private View viewIcBack;

  @UiThread
  public MarkClassActivity_ViewBinding(MarkClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkClassActivity_ViewBinding(final MarkClassActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    viewIcBack = view;
    // The debouncing listener ignores a click that follows another too closely and passes the rest
    // on to onViewClicked, which finishes the activity.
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
    MarkClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mGridView = null;
    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;

    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
