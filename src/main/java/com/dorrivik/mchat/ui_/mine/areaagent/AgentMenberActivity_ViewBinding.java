/*
 * Binds AgentMenberActivity's title and list fields to views under a root view and attaches a
 * debounced click listener on iv_back that calls onViewClicked. unbind clears the fields and
 * removes that listener.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class AgentMenberActivity_ViewBinding implements Unbinder {
  private AgentMenberActivity target;

  private View view2131296810;

  @UiThread
  public AgentMenberActivity_ViewBinding(AgentMenberActivity target) {
    // The window's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentMenberActivity_ViewBinding(final AgentMenberActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because this onViewClicked takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentMenberActivity target = this.target;
    // Nulling target before clearing anything makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
