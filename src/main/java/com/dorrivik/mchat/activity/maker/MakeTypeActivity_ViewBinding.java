/*
 * Binds MakeTypeActivity's view fields and its back-button handler for ButterKnife, and undoes
 * both on unbind. The constructor looks up each id under the root view, casts it to the field's
 * type, and routes ic_back clicks through a debouncing listener to onViewClicked. unbind clears
 * the fields and that listener.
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

public class MakeTypeActivity_ViewBinding implements Unbinder {
  private MakeTypeActivity target;

  private View view2131296733;

  @UiThread
  public MakeTypeActivity_ViewBinding(MakeTypeActivity target) {
    // When only the activity is given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeTypeActivity_ViewBinding(final MakeTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or if the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener from the same view.
    view2131296733 = view;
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
    MakeTypeActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mGridView = null;
    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;

    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
