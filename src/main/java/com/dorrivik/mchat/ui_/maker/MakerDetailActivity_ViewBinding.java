/*
 * Connects MakerDetailActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's matching field, and routes clicks on the back, call and
 * contact-request views into onViewClicked. unbind reverses this by nulling those fields and
 * removing the listeners, and it may run only once per binding.
 */
package com.dorrivik.mchat.ui_.maker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;

public class MakerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null state to detect a second call.
   */
  private MakerDetailActivity target;

  /**
   * These click-source views are kept only so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvCallPhoneView;

  private View tvChangeMpView;

  @UiThread
  public MakerDetailActivity_ViewBinding(MakerDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakerDetailActivity_ViewBinding(final MakerDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, and names the quoted field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntrol = Utils.findRequiredViewAsType(source, R.id.tv_introl, "field 'tvIntrol'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", NetstedGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap does not, for example, start two contact requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onViewClicked'");
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_mp, "method 'onViewClicked'");
    tvChangeMpView = view;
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
    MakerDetailActivity target = this.target;
    // A second unbind fails here instead of trying to clear everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvUserName = null;
    target.tvLookNum = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvIntrol = null;
    target.tvType = null;
    target.mGridView = null;

    // Removing each listener drops its reference to target, so the views no longer reach the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
    tvChangeMpView.setOnClickListener(null);
    tvChangeMpView = null;
  }
}
