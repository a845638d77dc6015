/*
 * Connects AddNotictionActivity's annotated fields and its onViewClicked handler to the views of
 * its layout, and undoes that in unbind. The constructor looks up each view by id and stores it in
 * the activity. It routes clicks on tv_commit, tv_know and iv_back to onViewClicked. unbind clears
 * those fields and listeners and can run only once.
 */
package com.dorrivik.mchat.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

public class AddNotictionActivity_ViewBinding implements Unbinder {
  private AddNotictionActivity target;

  private View tvCommitView;
  private View tvKnowView;
  private View ivBackView;

  @UiThread
  public AddNotictionActivity_ViewBinding(AddNotictionActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNotictionActivity_ViewBinding(final AddNotictionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must contain each of these views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    target.ivPickerView = Utils.findRequiredViewAsType(source, R.id.iv_picker_view, "field 'ivPickerView'", ImageShowPickerView.class);
    target.etAuthor = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'etAuthor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onViewClicked'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
    tvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back has no field in the activity; its view is kept only in ivBackView, so that unbind
    // can remove the listener.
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
    AddNotictionActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etTitle = null;
    target.etContext = null;
    target.ivPickerView = null;
    target.etAuthor = null;
    target.tvCommit = null;
    target.tvKnow = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
