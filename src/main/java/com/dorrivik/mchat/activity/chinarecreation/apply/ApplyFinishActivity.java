/*
 * Confirmation screen shown after a sign-up submit; the back key, the back icon and the tv_know
 * button each open ChinaRecreationActivity and finish this screen.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.ChinaRecreationActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;

/**
 * 提交成功界面
 */
public class ApplyFinishActivity extends MPBaseActivity
{
	@BindView(R.id.tv_title) TextView tvTitle;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_apply_finish;
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		tvTitle.setText("提交成功");
	}

	@Override
	protected void initEvent()
	{

	}

	@Override
	protected void initData()
	{

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including back after navigating away, so the event is not
		// reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			startActivity(new Intent(this,ChinaRecreationActivity.class));
			finish();
		}
		return false;
	}

	@OnClick({R.id.iv_back, R.id.tv_know})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_back:
				startActivity(new Intent(this,ChinaRecreationActivity.class));
				finish();
				break;
			case R.id.tv_know:
				startActivity(new Intent(this,ChinaRecreationActivity.class));
				finish();
				break;
		}
	}
}
