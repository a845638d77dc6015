/*
 * Connects the transfer activity's annotated fields and its click handler to views in the layout.
 * The constructor finds each required view, casts it, stores it in the target, and attaches
 * debounced click listeners on the transfer and cancel views that both forward to onViewClicked.
 * unbind reverses this by nulling the fields and removing the listeners, and may run only once per
 * binding.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class TransferAccountsActivity_ViewBinding implements Unbinder {
  private TransferAccountsActivity target;

  private View tvTransferView;
  private View tvCancelView;

  @UiThread
  public TransferAccountsActivity_ViewBinding(TransferAccountsActivity target) {
    // The single-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferAccountsActivity_ViewBinding(final TransferAccountsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The transfer view is looked up once and serves both as a field and as a click source;
    // keeping it lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'onViewClicked'");
    target.tvTransfer = Utils.castView(view, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    tvTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etMonney = Utils.findRequiredViewAsType(source, R.id.et_monney, "field 'etMonney'", EditText.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.tv_msg_lenght = Utils.findRequiredViewAsType(source, R.id.tv_msg_lenght, "field 'tv_msg_lenght'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The cancel view is bound only for its click, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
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
    TransferAccountsActivity target = this.target;
    // A second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTransfer = null;
    target.ivIcon = null;
    target.tvName = null;
    target.etMonney = null;
    target.etMsg = null;
    target.tv_msg_lenght = null;
    target.tvBalance = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    tvTransferView.setOnClickListener(null);
    tvTransferView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
