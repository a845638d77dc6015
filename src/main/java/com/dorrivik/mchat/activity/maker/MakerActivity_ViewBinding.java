/*
 * Binds MakerActivity's seven view fields and its three clickable views for ButterKnife, and
 * undoes both on unbind. Views that are both a field and a click target, tv_right and tv_expand,
 * are looked up once, cast for the field and given a listener; iv_back only gets a listener. Every
 * listener forwards the clicked view to the single onViewClicked, which tells the three apart by
 * id.
 */
package com.dorrivik.mchat.activity.maker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.PersonalViewpager;
import com.youth.banner.Banner;

public class MakerActivity_ViewBinding implements Unbinder {
  private MakerActivity target;

  private View view2131298192;

  private View view2131297970;

  private View view2131296810;

  @UiThread
  public MakerActivity_ViewBinding(MakerActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakerActivity_ViewBinding(final MakerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mbanner = Utils.findRequiredViewAsType(source, R.id.mbanner, "field 'mbanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", PersonalViewpager.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    // castView reuses the view already found instead of looking up the id again, and fails if that
    // view is not a TextView.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131298192 = view;
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onViewClicked'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    view2131297970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The back view is kept only so that unbind can remove its listener.
    view2131296810 = view;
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
    MakerActivity target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mbanner = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvRight = null;
    target.tvExpand = null;

    // Detaching the listeners drops their references to the activity, which they hold through
    // target.
    view2131298192.setOnClickListener(null);
    view2131298192 = null;
    view2131297970.setOnClickListener(null);
    view2131297970 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
