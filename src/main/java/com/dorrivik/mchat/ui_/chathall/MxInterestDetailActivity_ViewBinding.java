/*
 * Connects MxInterestDetailActivity's annotated fields to views in its layout and routes clicks on
 * the back, see-more and contribute views to its onViewClicked. The one-argument constructor
 * searches from the window's decor view. unbind reverses this by clearing every field and
 * detaching the three listeners, and it can run only once.
 */
package com.dorrivik.mchat.ui_.chathall;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MxInterestDetailActivity_ViewBinding implements Unbinder {
	private MxInterestDetailActivity target;

	/**
	 * Kept only so that unbind can remove the click listeners from the same view objects they were
	 * set on.
	 */
	private View view2131296810;
	private View view2131298201;
	private View view2131297926;

	@UiThread
	public MxInterestDetailActivity_ViewBinding(MxInterestDetailActivity target) {
		// The decor view holds the whole window hierarchy, so every id in the activity's layout
		// can be found from it; the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MxInterestDetailActivity_ViewBinding(final MxInterestDetailActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup fails with an exception that names the field if the id is missing or the
		// view has another type, so a layout mismatch shows up at bind time.
		target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
		target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
		target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
		target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
		target.mbanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mbanner'", Banner.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		view2131296810 = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the click to
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onViewClicked'");
		view2131298201 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_contribute, "method 'onViewClicked'");
		view2131297926 = view;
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
		MxInterestDetailActivity target = this.target;
		// Clearing target first means a second unbind call throws instead of working on fields
		// that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSmartRefreshLayout = null;
		target.tvTitle = null;
		target.ivHead = null;
		target.tvName = null;
		target.tvContent = null;
		target.tvPeople = null;
		target.tvMoney = null;
		target.tvEndTime = null;
		target.mbanner = null;
		target.mRecyclerView = null;

		view2131296810.setOnClickListener(null);
		view2131296810 = null;
		view2131298201.setOnClickListener(null);
		view2131298201 = null;
		view2131297926.setOnClickListener(null);
		view2131297926 = null;
	}
}
