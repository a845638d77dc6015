/*
 * Shows a pick-one list of twelve constellation options and writes the chosen option's string
 * resource into a TextView supplied by the caller, then closes. The constructor registers all
 * twelve option views with this dialog as their click listener. onClick switches on the clicked
 * id, looks up the string with the same name and sets it on the stored target. setTVSex has to run
 * before any option is tapped.
 */
package com.dorrivik.mchat.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseDialog;

public class ConstellationDialog extends BaseDialog implements View.OnClickListener {
	private TextView tv_sex;
	public ConstellationDialog(Context context, int Widthratio, int HeightRatio) {
		super(context, Widthratio, HeightRatio, R.layout.dialog_select_constellation);
		// The twelve ids registered here match the twelve cases in onClick one for one. A new
		// option needs both a listener line here and a case there.
		view.findViewById(R.id.mojie).setOnClickListener(this);//魔羯
		view.findViewById(R.id.shuiping).setOnClickListener(this);//水瓶
		view.findViewById(R.id.shuangyu).setOnClickListener(this);//双鱼
		view.findViewById(R.id.baiyang).setOnClickListener(this);//白羊
		view.findViewById(R.id.jinniu).setOnClickListener(this);//金牛
		view.findViewById(R.id.shuangzi).setOnClickListener(this);//双子
		view.findViewById(R.id.juxie).setOnClickListener(this);//巨蟹
		view.findViewById(R.id.shizi).setOnClickListener(this);//狮子
		view.findViewById(R.id.chunv).setOnClickListener(this);//处女
		view.findViewById(R.id.tianping).setOnClickListener(this);//天秤
		view.findViewById(R.id.tianxie).setOnClickListener(this);//天蝎
		view.findViewById(R.id.sheshou).setOnClickListener(this);//射手
	}
	@Override
	public void onClick(View v) {
		// Each case reads its text through the context resources at click time, so the text
		// follows the current locale's strings.
		switch (v.getId()) {
			case R.id.baiyang:
				tv_sex.setText(context.getResources().getString(R.string.baiyang));
				break;
			case R.id.chunv:
				tv_sex.setText(context.getResources().getString(R.string.chunv));
				break;
			case R.id.jinniu:
				tv_sex.setText(context.getResources().getString(R.string.jinniu));
				break;
			case R.id.juxie:
				tv_sex.setText(context.getResources().getString(R.string.juxie));
				break;
			case R.id.mojie:
				tv_sex.setText(context.getResources().getString(R.string.mojie));
				break;
			case R.id.sheshou:
				tv_sex.setText(context.getResources().getString(R.string.sheshou));
				break;
			case R.id.shizi:
				tv_sex.setText(context.getResources().getString(R.string.shizi));
				break;
			case R.id.shuangyu:
				tv_sex.setText(context.getResources().getString(R.string.shuangyu));
				break;
			case R.id.shuangzi:
				tv_sex.setText(context.getResources().getString(R.string.shuangzi));
				break;
			case R.id.shuiping:
				tv_sex.setText(context.getResources().getString(R.string.shuiping));
				break;
			case R.id.tianping:
				tv_sex.setText(context.getResources().getString(R.string.tianping));
				break;
			case R.id.tianxie:
				tv_sex.setText(context.getResources().getString(R.string.tianxie));
				break;
		}
		// This is reached for every click, matched or not, so the dialog never stays open after a
		// tap.
		this.dismiss();
	}
	/**
	 * This only stores the reference. No text is written until an option is clicked.
	 */
	public void setTVSex(TextView tv){
		tv_sex=tv;
	}

}
