/*
 * Binds ActivityInformationActivity's six view fields to views found by id and sends debounced
 * back-button clicks to its onViewClicked. unbind undoes both.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;

/**
 * 活动页
 * */

public class ActivityInformationActivity_ViewBinding implements Unbinder {
  private ActivityInformationActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View icBackView;

  @UiThread
  public ActivityInformationActivity_ViewBinding(ActivityInformationActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInformationActivity_ViewBinding(final ActivityInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so a layout change fails at bind time.
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.define_sliding_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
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
    ActivityInformationActivity target = this.target;
    // A second unbind throws, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
