/*
 * Shows a sign-in dialog as soon as it is constructed. The unsigned panel shows an amount and a
 * sign-in button, and tapping sign-in swaps to the signed panel, calls Tools.signinSuccess and
 * sets isSign. Closing through the close icon or through dismiss notifies the onSignClick listener
 * only when isSign is true. setOnSignClickListen must therefore be called before the user can
 * close the dialog after signing in.
 */
package com.dorrivik.mchat.widget.hongbaoDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.utils.Tools;

public class HongbaoDialog extends Dialog {

	private Context context;
	private HongbaoDialog.onSignClick onSignClick;
	/**
	 * This is set to true by the sign-in tap and never reset, and both close paths read it.
	 */
	private boolean isSign = false ;

	public HongbaoDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		// The dialog is shown from the constructor, so callers register the listener on a dialog
		// that is already visible.
		showDialog();
	}

	public void setOnSignClickListen(HongbaoDialog.onSignClick onSignClick) {
		this.onSignClick = onSignClick;
	}

	private void showDialog() {
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_hongbao, null);
		final LinearLayout layout_unsign = view.findViewById(R.id.layout_unsign);
		final LinearLayout layout_sign = view.findViewById(R.id.layout_sign);
		final TextView tv_qiandao = view.findViewById(R.id.tv_qiandao);
		final TextView tv_money = view.findViewById(R.id.tv_money);
		ImageView iv_dismiss = view.findViewById(R.id.iv_dismiss);

		layout_unsign.setVisibility(View.VISIBLE);
		layout_sign.setVisibility(View.GONE);

		// The span from 0 to 1 styles the currency sign with text_style0. The span from 1 to
		// length, here 5, styles the digits "1.20" with text_style1.
		SpannableString styledText = new SpannableString("¥1.20");
		styledText.setSpan(new TextAppearanceSpan(context, R.style.text_style0), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(context, R.style.text_style1), 1,
				styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_money.setText(styledText);

		tv_qiandao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panels swap before the flag is set, so the signed panel is visible by the
				// time isSign becomes true.
				layout_unsign.setVisibility(View.GONE);
				layout_sign.setVisibility(View.VISIBLE);
				Tools.signinSuccess(context);
				isSign = true ;
			}
		});

		iv_dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSign) {
					onSignClick.onSignClickListening();
				}
				// This calls Dialog.dismiss directly, so the overridden dismiss below does not
				// fire the callback a second time.
				HongbaoDialog.super.dismiss();
			}
		});

		// Taps outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		show();
		// The transparent background is applied after show(), and the content view is set last.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(view);

	}


	/**
	 * Every close path except the close icon, back included, ends here; the callback fires only after
	 * sign-in was tapped.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (isSign) {
			onSignClick.onSignClickListening();
		}
	}

	public interface onSignClick{
		void onSignClickListening();
	}

}
