/*
 * Connects NewClassActivity's annotated fields to views found under a source view and sends clicks
 * on the back and next views to its onViewClicked. unbind reverses this so the activity no longer
 * holds the views. Each required lookup fails when the id is missing or the view has another type.
 */
package com.dorrivik.mchat.activity.information;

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

public class NewClassActivity_ViewBinding implements Unbinder {
  private NewClassActivity target;

  /**
   * Kept only so unbind can remove the click listener from the next text view.
   */
  private View view2131296735;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131296733;

  @UiThread
  public NewClassActivity_ViewBinding(NewClassActivity target) {
    // With no source given, lookups search the activity window's decor view, which contains the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewClassActivity_ViewBinding(final NewClassActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    // This single lookup serves both the icNextText field and the click method, so its error
    // description names both.
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    view2131296735 = view;
    // The debouncing listener drops a repeated click that arrives in quick succession, so a double
    // tap does not open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    view2131296733 = view;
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
    NewClassActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mGridView = null;
    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;

    // Clearing the listeners stops the views from keeping references to the unbound activity
    // through their callbacks.
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
