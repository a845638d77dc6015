/*
 * Shows a pick-one list of seven education levels and writes the chosen level's string resource
 * into a TextView supplied by the caller, then closes. The seven views registered in the
 * constructor match the seven cases in onClick. setTVSex must supply the target before the first
 * tap.
 */
package com.dorrivik.mchat.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseDialog;

public class EducationDialog extends BaseDialog implements View.OnClickListener {
	private TextView tv_sex;
	public EducationDialog(Context context, int Widthratio, int HeightRatio) {
		super(context, Widthratio, HeightRatio, R.layout.dialog_select_education);
		view.findViewById(R.id.primary_school).setOnClickListener(this);
		view.findViewById(R.id.Junior_high_school).setOnClickListener(this);
		view.findViewById(R.id.high_school).setOnClickListener(this);
		view.findViewById(R.id.the_university_of).setOnClickListener(this);
		view.findViewById(R.id.master).setOnClickListener(this);
		view.findViewById(R.id.dr).setOnClickListener(this);
		// R.id.other and R.string.other are also used by CmpTypeDialog, so changing that string
		// changes both dialogs.
		view.findViewById(R.id.other).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Cases are ordered differently from the registrations, but matching is by id only, so
		// order has no effect.
		switch (v.getId()) {
			case R.id.Junior_high_school:
				tv_sex.setText(context.getResources().getString(R.string.Junior_high_school));
				break;
			case R.id.dr:
				tv_sex.setText(context.getResources().getString(R.string.dr));
				break;
			case R.id.high_school:
				tv_sex.setText(context.getResources().getString(R.string.high_school));
				break;
			case R.id.master:
				tv_sex.setText(context.getResources().getString(R.string.master));
				break;
			case R.id.other:
				tv_sex.setText(context.getResources().getString(R.string.other));
				break;
			case R.id.primary_school:
				tv_sex.setText(context.getResources().getString(R.string.primary_school));
				break;
			case R.id.the_university_of:
				tv_sex.setText(context.getResources().getString(R.string.the_university_of));
				break;
		}
		// This closes the dialog after any click, including one that matched no case.
		this.dismiss();
	}
	/**
	 * This replaces any earlier target. The last TextView set receives the selection.
	 */
	public void setTVSex(TextView tv){
		tv_sex=tv;
	}
}
