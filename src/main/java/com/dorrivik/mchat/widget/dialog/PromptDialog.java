/*
 * Shows a notice dialog with three alternative content blocks and an OK button. The constructor
 * makes exactly one block visible, chosen by type, and the OK button only closes the dialog. type
 * is also passed on to BaseDialog2.
 */
package com.dorrivik.mchat.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseDialog2;

public class PromptDialog extends BaseDialog2 implements View.OnClickListener {
    public PromptDialog(Context context, int Widthratio, int HeightRatio, int type) {
        super(context, Widthratio, HeightRatio, R.layout.dialog_prompt, type);
        LinearLayout first= (LinearLayout) view.findViewById(R.id.linefirst);
        LinearLayout second= (LinearLayout) view.findViewById(R.id.linesecond);
        LinearLayout thired= (LinearLayout) view.findViewById(R.id.linethired);
        // type 1 shows linefirst and type 2 shows linesecond. Any other value, such as 0 or 3,
        // falls to the else branch and shows linethired.
        if(type == 1){
            first.setVisibility(View.VISIBLE);
            second.setVisibility(View.GONE);
            thired.setVisibility(View.GONE);
        }else if(type==2){
            first.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
            thired.setVisibility(View.GONE);
        }else {
            first.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            thired.setVisibility(View.VISIBLE);
        }
        // Only btn_ok is registered, so it is the only view that reaches onClick.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The single case means any other id would do nothing and leave the dialog open.
        switch (v.getId()) {
            case R.id.btn_ok:
                this.dismiss();
                break;

        }
    }
}
