/*
 * Shows a two-option dialog that writes the male or female string into a TextView supplied by the
 * caller, then closes. setTVSex must be called before either option is tapped.
 */
package com.dorrivik.mchat.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseDialog;

public class SexSelectDialog extends BaseDialog implements View.OnClickListener {
	private TextView tv_sex;
	public SexSelectDialog(Context context, int Widthratio, int HeightRatio) {
		super(context, Widthratio, HeightRatio, R.layout.dialog_select_sex);
		view.findViewById(R.id.male).setOnClickListener(this);//男
		view.findViewById(R.id.female).setOnClickListener(this);//女
	}
	@Override
	public void onClick(View v) {
		// Each id maps to its sex_ string. Any other id only falls through to dismiss.
		switch (v.getId()) {
			case R.id.male:
				tv_sex.setText(context.getResources().getString(R.string.sex_male));
				break;
			case R.id.female:
				tv_sex.setText(context.getResources().getString(R.string.sex_female));
				break;
		}
		this.dismiss();
	}
	public void setTVSex(TextView tv){
		tv_sex=tv;
	}

}
