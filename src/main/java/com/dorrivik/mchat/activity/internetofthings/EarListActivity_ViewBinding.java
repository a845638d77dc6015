/*
 * Connects EarListActivity's fields to the views of its layout and sends back-button clicks to
 * onViewClicked. Each view is looked up by id under the source root and cast to its field's type.
 * Only the back button gets a listener and is kept. unbind nulls the fields and removes that
 * listener.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.MyScrollView;
import com.dorrivik.mchat.widget.VpSwipeRefreshLayout;

public class EarListActivity_ViewBinding implements Unbinder {
  private EarListActivity target;

  /**
   * Back button view, held only so unbind can clear its listener.
   */
  private View view2131296810;

  @UiThread
  public EarListActivity_ViewBinding(EarListActivity target) {
    // Binds against the decor view so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarListActivity_ViewBinding(final EarListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", MyScrollView.class);
    target.mVpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mVpSwipeRefreshLayout, "field 'mVpSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.btnIsRecommend = Utils.findRequiredViewAsType(source, R.id.btn_isRecommend, "field 'btnIsRecommend'", RadioButton.class);
    target.btnIsHighPopularity = Utils.findRequiredViewAsType(source, R.id.btn_isHighPopularity, "field 'btnIsHighPopularity'", RadioButton.class);
    target.btnIsNew = Utils.findRequiredViewAsType(source, R.id.btn_isNew, "field 'btnIsNew'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // The back button has no field in the activity, so it is looked up here only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    // Calls onViewClicked without passing the view, since that method takes no argument.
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
    EarListActivity target = this.target;
    // Throws on a second unbind, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mVpSwipeRefreshLayout = null;
    target.btnIsRecommend = null;
    target.btnIsHighPopularity = null;
    target.btnIsNew = null;
    target.mRadioGroup = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
