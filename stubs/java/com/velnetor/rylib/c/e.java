// Stand-in for the rylib wallet library (not served): bottom dialog that asks for the 6-digit pay password
// (arguments: "recharge" amount shown on top) and hands it to the listener.
package com.velnetor.rylib.c;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.i;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

public class e extends DialogFragment {
    public interface InputPwdDialogListener {
        void onFinish(String pwd);
    }

    private InputPwdDialogListener listener;

    public void setListener(InputPwdDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Jrmf_ActionSheetDialogStyle);
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The content set in onActivityCreated shrinks a floating window to wrap_content, so the
        // screen's width is given here, as the card chooser gives its dialog.
        Window window = getDialog().getWindow();
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.w_dialog_input_pwd, container, false);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        Bundle arguments = getArguments();
        String recharge = arguments == null ? null : arguments.getString("recharge");
        if (recharge != null) {
            tvAmount.setText(getString(R.string.w_amount, recharge));
        } else {
            tvAmount.setVisibility(View.GONE);
        }
        view.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridPasswordView gpvPswd = (GridPasswordView) view.findViewById(R.id.gpv_pswd);
        gpvPswd.setOnPasswordChangedListener(new GridPasswordView.onPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                dismiss();
                if (listener != null) listener.onFinish(psw);
            }
        });
        i.a(gpvPswd.getEditText());
        return view;
    }
}
