/*
 * Finds the fragment's RecyclerView and refresh layout under the source view and assigns them to
 * its fields. unbind sets both to null, which is why NewInfoFragment's endLoading checks for null
 * before using the layout. A second unbind throws, because the target is cleared the first time.
 */
package com.dorrivik.mchat.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;

public class NewInfoFragment_ViewBinding implements Unbinder {
  private NewInfoFragment target;

  @UiThread
  public NewInfoFragment_ViewBinding(NewInfoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.define_sliding_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.define_sliding_bga, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;
  }
}
