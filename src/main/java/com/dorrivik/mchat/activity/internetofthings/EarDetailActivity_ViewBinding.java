/*
 * Connects the views of the detail layout to EarDetailActivity's fields and routes clicks on the
 * back button and the message trigger to its onClick. The constructor looks up each required view
 * under the source root, casts it to the field's type, and keeps the two clickable views. This
 * lets unbind detach their listeners. unbind clears every field and may run only once.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.MyListView;

public class EarDetailActivity_ViewBinding implements Unbinder {
  private EarDetailActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131296810;

  /**
   * Message trigger view, kept for the same reason.
   */
  private View view2131297901;

  @UiThread
  public EarDetailActivity_ViewBinding(EarDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarDetailActivity_ViewBinding(final EarDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvEarTitle = Utils.findRequiredViewAsType(source, R.id.tv_ear_title, "field 'tvEarTitle'", TextView.class);
    target.tvEarTime = Utils.findRequiredViewAsType(source, R.id.tv_ear_time, "field 'tvEarTime'", TextView.class);
    target.lvEarVideos = Utils.findRequiredViewAsType(source, R.id.lv_ear_videos, "field 'lvEarVideos'", MyListView.class);
    target.tvEarContent = Utils.findRequiredViewAsType(source, R.id.tv_ear_content, "field 'tvEarContent'", TextView.class);
    target.lvEarImages = Utils.findRequiredViewAsType(source, R.id.lv_ear_images, "field 'lvEarImages'", MyListView.class);
    // findRequiredView fails when the id is absent from the layout. The description names both the
    // field and the method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296810 = view;
    // The debouncing listener filters clicks that arrive back to back, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_changeMp, "field 'tvChangeMp' and method 'onClick'");
    target.tvChangeMp = Utils.castView(view, R.id.tv_changeMp, "field 'tvChangeMp'", TextView.class);
    view2131297901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarDetailActivity target = this.target;
    // A second call throws, since target is set to null here on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEarTitle = null;
    target.tvEarTime = null;
    target.lvEarVideos = null;
    target.tvEarContent = null;
    target.lvEarImages = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvChangeMp = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131297901.setOnClickListener(null);
    view2131297901 = null;
  }
}
