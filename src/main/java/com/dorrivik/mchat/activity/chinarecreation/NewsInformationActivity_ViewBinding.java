/*
 * Binds the NewsInformationActivity header, filter radio buttons, list and refresh layout to the
 * activity's fields. It routes taps on ic_next_text and ic_back to the activity's onViewClicked.
 * unbind nulls the fields, detaches both listeners and can run only once.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;

public class NewsInformationActivity_ViewBinding implements Unbinder {
  private NewsInformationActivity target;

  /**
   * Held only so unbind can remove the listener; ic_back has no field in the activity.
   */
  private View viewIcNextText;

  private View viewIcBack;

  @UiThread
  public NewsInformationActivity_ViewBinding(NewsInformationActivity target) {
    // Searches from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsInformationActivity_ViewBinding(final NewsInformationActivity target, View source) {
    this.target = target;

    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    View view;
    // ic_next_text is both a field and a click target, so the view is found once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.ic_next_text, "field 'icNextText' and method 'onViewClicked'");
    target.icNextText = Utils.castView(view, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    viewIcNextText = view;
    // Debounced, so a tap that comes before the re-enable posted after an earlier bound click is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.define_sliding_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    target.btnIsRecommend = Utils.findRequiredViewAsType(source, R.id.btn_isRecommend, "field 'btnIsRecommend'", RadioButton.class);
    target.btnIsHighPopularity = Utils.findRequiredViewAsType(source, R.id.btn_isHighPopularity, "field 'btnIsHighPopularity'", RadioButton.class);
    target.btnIsNew = Utils.findRequiredViewAsType(source, R.id.btn_isNew, "field 'btnIsNew'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    viewIcBack = view;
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
    NewsInformationActivity target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;
    target.btnIsRecommend = null;
    target.btnIsHighPopularity = null;
    target.btnIsNew = null;

    // Detaching the listeners releases their captured reference to the activity.
    viewIcNextText.setOnClickListener(null);
    viewIcNextText = null;
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
