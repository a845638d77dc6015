/*
 * ButterKnife-style binding: the constructor finds R.id.tv_msg in the source view and stores it as
 * the holder's tvMsg TextView, and unbind clears that field again.
 */
package com.dorrivik.mchat.widget_.AutoPollRecyclerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class AutoPollAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private AutoPollAdapter.MyViewHolder target;

	@UiThread
	public AutoPollAdapter$MyViewHolder_ViewBinding(AutoPollAdapter.MyViewHolder target, View source) {
		this.target = target;

		target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AutoPollAdapter.MyViewHolder target = this.target;
		// Clearing target below means a second unbind finds null and throws, so each binding can
		// be unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMsg = null;
	}
}
