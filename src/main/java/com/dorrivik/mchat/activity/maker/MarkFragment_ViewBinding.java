/*
 * Assigns MarkFragment's mListView from a given view by id and clears it in unbind. The lookup
 * requires the id to exist as a MyListView. A second unbind throws IllegalStateException because
 * target is cleared first.
 */
package com.dorrivik.mchat.activity.maker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.MyListView;

public class MarkFragment_ViewBinding implements Unbinder {
  private MarkFragment target;

  @UiThread
  public MarkFragment_ViewBinding(MarkFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
