/*
 * Binds the views of a ChinaRecreationActivity layout to the activity's fields and routes taps on
 * eight views to its single onViewClicked method. The constructor looks up each view by id under a
 * source view and casts it to the field's type. For each clickable view it keeps the view in a
 * private field and installs a debouncing listener. unbind reverses this: it nulls the activity's
 * fields, detaches the listeners and drops the kept views, and it may run only once per binding.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.EmptyView;
import com.dorrivik.mchat.widget.MyListView;
import com.dorrivik.mchat.widget.VpSwipeRefreshLayout;
import com.youth.banner.Banner;

public class ChinaRecreationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ChinaRecreationActivity target;

  /**
   * Click targets are held here only so unbind can detach their listeners; ic_back and the four
   * ll_/rl_ views have no activity field of their own.
   */
  private View viewIvApply;

  private View viewIcNextImage;

  private View viewIcBack;

  private View viewLlAdd;

  private View viewLlHotActivity;

  private View viewLlInformation;

  private View viewRlLookMore;

  private View viewRlLookMore2;

  @UiThread
  public ChinaRecreationActivity_ViewBinding(ChinaRecreationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChinaRecreationActivity_ViewBinding(final ChinaRecreationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change fails here rather than as a later null.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    target.mbanner = Utils.findRequiredViewAsType(source, R.id.mbanner, "field 'mbanner'", Banner.class);
    View view;
    // The description names both the field and the method and becomes part of the exception text
    // if iv_apply is missing.
    view = Utils.findRequiredView(source, R.id.iv_apply, "field 'ivApply' and method 'onViewClicked'");
    target.ivApply = Utils.castView(view, R.id.iv_apply, "field 'ivApply'", ImageView.class);
    viewIvApply = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts after an
    // earlier click has run, and that flag is shared by every such listener. Every tap goes to the
    // one onViewClicked, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.mListView2 = Utils.findRequiredViewAsType(source, R.id.mListView2, "field 'mListView2'", MyListView.class);
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_next_image, "field 'icNextImage' and method 'onViewClicked'");
    target.icNextImage = Utils.castView(view, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    viewIcNextImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHotActTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_act_title, "field 'tvHotActTitle'", TextView.class);
    target.tvHotActSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_act_small_title, "field 'tvHotActSmallTitle'", TextView.class);
    target.tvHotActImg = Utils.findRequiredViewAsType(source, R.id.tv_hot_act_img, "field 'tvHotActImg'", ImageView.class);
    target.tvHotInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_info_title, "field 'tvHotInfoTitle'", TextView.class);
    target.tvHotInfoSmalltitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_info_smalltitle, "field 'tvHotInfoSmalltitle'", TextView.class);
    target.tvHotInfoImg = Utils.findRequiredViewAsType(source, R.id.tv_hot_info_img, "field 'tvHotInfoImg'", ImageView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshView'", VpSwipeRefreshLayout.class);
    // This view and the five after it are needed only for clicks, so they are looked up without a
    // cast or field assignment.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    viewLlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_activity, "method 'onViewClicked'");
    viewLlHotActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_information, "method 'onViewClicked'");
    viewLlInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_look_more, "method 'onViewClicked'");
    viewRlLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_look_more2, "method 'onViewClicked'");
    viewRlLookMore2 = view;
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
    ChinaRecreationActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity instance outlives its
    // window.
    target.mEmptyView = null;
    target.mbanner = null;
    target.ivApply = null;
    target.mListView = null;
    target.mListView2 = null;
    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.tvHotActTitle = null;
    target.tvHotActSmallTitle = null;
    target.tvHotActImg = null;
    target.tvHotInfoTitle = null;
    target.tvHotInfoSmalltitle = null;
    target.tvHotInfoImg = null;
    target.mSwipeRefreshView = null;

    // Each listener holds a reference to target, so it is detached before the kept view is
    // dropped.
    viewIvApply.setOnClickListener(null);
    viewIvApply = null;
    viewIcNextImage.setOnClickListener(null);
    viewIcNextImage = null;
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewLlAdd.setOnClickListener(null);
    viewLlAdd = null;
    viewLlHotActivity.setOnClickListener(null);
    viewLlHotActivity = null;
    viewLlInformation.setOnClickListener(null);
    viewLlInformation = null;
    viewRlLookMore.setOnClickListener(null);
    viewRlLookMore = null;
    viewRlLookMore2.setOnClickListener(null);
    viewRlLookMore2 = null;
  }
}
