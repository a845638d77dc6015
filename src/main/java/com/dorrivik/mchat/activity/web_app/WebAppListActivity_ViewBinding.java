/*
 * Connects WebAppListActivity's annotated view fields and its click handler to the views of its
 * layout, looking each id up under a root view. It fails when a required view is missing or has
 * the wrong type. Four views, namely the title-bar text, select-all, delete and back, get a
 * DebouncingOnClickListener that forwards to onViewClicked. These views are kept so that unbind
 * can detach those listeners. unbind sets the activity's view fields to null and works only once.
 */
package com.dorrivik.mchat.activity.web_app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;

public class WebAppListActivity_ViewBinding implements Unbinder {
  private WebAppListActivity target;

  /**
   * Views that carry a click listener, kept only so that unbind can remove it.
   */
  private View view2131296735;

  private View view2131298204;

  private View view2131297943;

  private View view2131296733;

  @UiThread
  public WebAppListActivity_ViewBinding(WebAppListActivity target) {
    // Uses the window's decor view as root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAppListActivity_ViewBinding(final WebAppListActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not of the given class. The string names the
    // field in that error.
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    // A view bound to both a field and onViewClicked is found once and then cast, so the field and
    // the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    view2131296735 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_selete_all, "field 'tvSeleteAll' and method 'onViewClicked'");
    target.tvSeleteAll = Utils.castView(view, R.id.tv_selete_all, "field 'tvSeleteAll'", TextView.class);
    view2131298204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131297943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This bar is bound as a field only and gets no listener; the activity toggles its visibility.
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppListActivity target = this.target;
    // target also serves as the bound flag: after the first unbind sets it to null, a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null, which is why setData checks
    // mBGARefreshLayout before using it.
    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;
    target.tvSeleteAll = null;
    target.tvDelete = null;
    target.icBack = null;
    target.llDelete = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that reference the activity.
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131298204.setOnClickListener(null);
    view2131298204 = null;
    view2131297943.setOnClickListener(null);
    view2131297943 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
