/*
 * Shows an update prompt with cancel and confirm buttons. For type 1 the constructor replaces the
 * texts with update wording, and confirm opens a web address through an ACTION_VIEW intent before
 * the dialog closes. For other types both buttons simply close the dialog. context and type are
 * kept in fields because onClick needs them after construction.
 */
package com.dorrivik.mchat.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseDialog2;

public class VersionDialog extends BaseDialog2 implements View.OnClickListener {
    private int type;
    /**
     * This is set in the constructor and used to start the view intent.
     */
    private Context context;

    public VersionDialog(Context context, int Widthratio, int HeightRatio, int type) {
        super(context, Widthratio, HeightRatio, R.layout.layout_dialog_version, type);
        this.context = context;
        this.type = type;
        TextView now_update = view.findViewById(R.id.now_update);
        TextView settingCancle = view.findViewById(R.id.setting_cancle);
        TextView settingOk = view.findViewById(R.id.setting_ok);
        // Only type 1 changes the three texts. Other types keep the wording defined in the layout.
        if (type == 1) {
            now_update.setText("有新版本，是否立即下载");
            settingCancle.setText("暂不更新");
            settingOk.setText("立即更新");
        }
        settingCancle.setOnClickListener(this);
        settingOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setting_cancle has no case, so its click goes straight to the dismiss below.
        switch (v.getId()) {
            case R.id.setting_ok:
                if (type == 0) {
                    this.dismiss();
                } else if (type == 1) {
                    //跳转应用宝链接
                    Uri uri = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.dorrivik.mchat");
                    // ACTION_VIEW lets the system choose an app that can open the parsed address.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
                break;

        }
        // This runs for both buttons and for every type, so the dialog closes even after the
        // intent is launched.
        this.dismiss();
    }
}
