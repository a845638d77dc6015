/*
 * Connects an AgentDetailActivity to its views. The constructor looks up each bound field under a
 * root view and attaches click listeners on iv_back and ll_num that pass the clicked view to
 * onViewClicked. unbind undoes all of this, which is why the two click views are kept in fields.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class AgentDetailActivity_ViewBinding implements Unbinder {
  private AgentDetailActivity target;

  private View view2131296810;

  private View view2131297091;

  @UiThread
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDetailActivity_ViewBinding(final AgentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.menberRv = Utils.findRequiredViewAsType(source, R.id.menberRv, "field 'menberRv'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The view is passed on so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_num, "method 'onViewClicked'");
    view2131297091 = view;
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
    AgentDetailActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.tvNum = null;
    target.menberRv = null;
    target.mRecyclerView = null;

    // Removing the listeners means the views no longer hold listeners that reference the activity.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
  }
}
