/*
 * Looks up the four text views of one MyEcChangeAdapter row inside that row's view, stores them in
 * the holder's fields, and nulls them again in unbind. No click bindings are made here; the
 * adapter sets the delete view's listener each time it binds a row.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class MyEcChangeAdapter$FullDelDemoVH_ViewBinding implements Unbinder {
	private MyEcChangeAdapter.FullDelDemoVH target;

	@UiThread
	public MyEcChangeAdapter$FullDelDemoVH_ViewBinding(MyEcChangeAdapter.FullDelDemoVH target,
			View source) {
		this.target = target;

		target.tv_mjl_num = Utils.findRequiredViewAsType(source, R.id.tv_mjl_num, "field 'tv_mjl_num'", TextView.class);
		target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
		target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
		target.itemSlidingDelete = Utils.findRequiredViewAsType(source, R.id.item_sliding_delete, "field 'itemSlidingDelete'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyEcChangeAdapter.FullDelDemoVH target = this.target;
		// A second call throws, because the first call has already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_mjl_num = null;
		target.tv_rate = null;
		target.tv_price = null;
		target.itemSlidingDelete = null;
	}
}
