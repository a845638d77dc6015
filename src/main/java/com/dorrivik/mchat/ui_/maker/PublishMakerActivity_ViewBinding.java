/*
 * Wires a PublishMakerActivity to its layout: the constructor looks up each required view under a
 * root, stores six of them in the activity's fields and sends clicks on three views to the
 * activity's single onViewClicked, and unbind undoes all of it. The binding keeps the three
 * clickable views itself so unbind can detach their listeners, and unbind may run only once per
 * binding.
 */
package com.dorrivik.mchat.ui_.maker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget_.NetstedGridView;

public class PublishMakerActivity_ViewBinding implements Unbinder {
  private PublishMakerActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners; ivBackView is the only
   * reference to the back view, because the activity has no field for it.
   */
  private View tvRightView;
  private View tvTypeView;
  private View ivBackView;

  @UiThread
  public PublishMakerActivity_ViewBinding(PublishMakerActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMakerActivity_ViewBinding(final PublishMakerActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the listener; the description string goes into the
    // exception thrown if tv_right is absent.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // All three listeners call the same method, which must tell the views apart by id; the
    // debouncing base drops a repeat click that arrives before its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", NetstedGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    PublishMakerActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.etTitle = null;
    target.etContent = null;
    target.mGridView = null;
    target.tvType = null;

    // Each anonymous listener captures the activity, so clearing them stops the views from keeping
    // it reachable.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
