/*
 * Shows a pick-one list of company-type options and writes the chosen option's string resource
 * into a TextView supplied by the caller, then closes. The constructor wires every option view to
 * this one click handler. onClick maps the clicked view id to the matching string and then calls
 * dismiss. setTVSex must be called before the dialog can be tapped, so that the target exists when
 * an option is chosen.
 */
package com.dorrivik.mchat.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseDialog;

public class CmpTypeDialog extends BaseDialog implements View.OnClickListener {
	private TextView tv_sex;
	public CmpTypeDialog(Context context, int Widthratio, int HeightRatio) {
		super(context, Widthratio, HeightRatio, R.layout.dialog_select_cmptype);
		// Every id registered here has a case in onClick. An id registered without a case would
		// only close the dialog.
		view.findViewById(R.id.guoyou).setOnClickListener(this);//国有
		view.findViewById(R.id.jiti).setOnClickListener(this);//集体
		view.findViewById(R.id.siyou).setOnClickListener(this);//私有
		view.findViewById(R.id.gufen).setOnClickListener(this);//股份
		view.findViewById(R.id.lianying).setOnClickListener(this);//联营
		view.findViewById(R.id.waishang).setOnClickListener(this);//外商
		view.findViewById(R.id.gufenhezuo).setOnClickListener(this);//股份合作
		view.findViewById(R.id.other).setOnClickListener(this);//其他

	}
	@Override
	public void onClick(View v) {
		// A click from any view not listed skips every case and still reaches the dismiss below.
		switch (v.getId()) {
			case R.id.gufen:
				tv_sex.setText(context.getResources().getString(R.string.gufen));
				break;
			case R.id.gufenhezuo:
				tv_sex.setText(context.getResources().getString(R.string.gufenhezuo));
				break;
			case R.id.guoyou:
				tv_sex.setText(context.getResources().getString(R.string.guoyou));
				break;
			case R.id.jiti:
				tv_sex.setText(context.getResources().getString(R.string.jiti));
				break;
			case R.id.lianying:
				tv_sex.setText(context.getResources().getString(R.string.lianying));
				break;
			case R.id.other:
				tv_sex.setText(context.getResources().getString(R.string.other));
				break;
			case R.id.siyou:
				tv_sex.setText(context.getResources().getString(R.string.siyou));
				break;
			case R.id.waishang:
				tv_sex.setText(context.getResources().getString(R.string.waishang));
				break;
		}
		// This runs after any branch, so one tap both sets the text and closes the dialog.
		this.dismiss();
	}
	/**
	 * The target is overwritten on each call, and only the last TextView set receives later
	 * selections.
	 */
	public void setTVSex(TextView tv){
		tv_sex=tv;
	}
}
