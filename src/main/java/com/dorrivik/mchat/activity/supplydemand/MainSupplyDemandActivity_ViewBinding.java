/*
 * Binds views of a MainSupplyDemandActivity to its fields and click handler, and later releases
 * them. The two-argument constructor finds each required view by resource id under a source view,
 * casts it, and stores it in the matching target field. The one-argument form uses the activity
 * window's decor view as that source. The next-image view and the back view get debounced click
 * listeners that call target.onViewClicked, and both are kept in fields so unbind can detach the
 * listeners. unbind may run once: it nulls each bound field and listener, and a second call
 * throws.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.EmptyView;
import com.dorrivik.mchat.widget.MyScrollView;
import com.dorrivik.mchat.widget.VpSwipeRefreshLayout;
import com.youth.banner.Banner;

public class MainSupplyDemandActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private MainSupplyDemandActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131296734;

  private View view2131296733;

  @UiThread
  public MainSupplyDemandActivity_ViewBinding(MainSupplyDemandActivity target) {
    // Searches the whole window content for the ids, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainSupplyDemandActivity_ViewBinding(final MainSupplyDemandActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field from the description string if the id is
    // missing or the view has another type.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    target.mbanner = Utils.findRequiredViewAsType(source, R.id.mbanner, "field 'mbanner'", Banner.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is found untyped, cast for the field,
    // and kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.ic_next_image, "field 'icNextImage' and method 'onViewClicked'");
    target.icNextImage = Utils.castView(view, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    view2131296734 = view;
    // The debouncing listener ignores clicks that come too soon after one already handled, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshView'", VpSwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", MyScrollView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    // The back view is bound only for its click; the target has no field for it.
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
    MainSupplyDemandActivity target = this.target;
    // Guards against a second unbind, since the target reference is gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.icTitle = null;
    target.icNextText = null;
    target.mbanner = null;
    target.mRadioGroup = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;
    target.mRecyclerView = null;
    target.icNextImage = null;
    target.mSwipeRefreshView = null;
    target.mScrollView = null;
    target.tvMore = null;
    target.mProgressBar = null;
    target.llMore = null;

    // Removing the listeners drops the anonymous classes' reference to the target, so these views
    // no longer keep the activity reachable.
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
