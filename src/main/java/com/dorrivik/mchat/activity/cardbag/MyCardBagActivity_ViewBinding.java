/*
 * Looks up the card-bag screen's views by id and stores them in the activity's fields. Clicks on
 * the back icon, the next text and the add text all go to the activity's single onViewClicked
 * handler, which receives the tapped view. The constructor has to run on the UI thread after the
 * layout is set, because every lookup is required and fails when an id is absent. unbind reverses
 * the work only once: it nulls the fields and removes the three listeners, and any later call
 * throws.
 */
package com.dorrivik.mchat.activity.cardbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class MyCardBagActivity_ViewBinding implements Unbinder {
  private MyCardBagActivity target;

  /**
   * Kept so that unbind can detach the listeners from these views after the activity's fields have
   * been cleared.
   */
  private View icBackView;
  private View icNextTextView;
  private View tvAddView;

  @UiThread
  public MyCardBagActivity_ViewBinding(MyCardBagActivity target) {
    // The window's decor view is the search root, so a view anywhere in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardBagActivity_ViewBinding(final MyCardBagActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    // Debouncing ignores further clicks until a re-enable task that it posts to the main thread
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    icNextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.mExListView, "field 'mExListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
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
    MyCardBagActivity target = this.target;
    // Clearing target first means a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.mExListView = null;
    target.tvAdd = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
    icNextTextView.setOnClickListener(null);
    icNextTextView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
